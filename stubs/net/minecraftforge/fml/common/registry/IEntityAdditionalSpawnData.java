// Stand-in for FML's IEntityAdditionalSpawnData (host): extra spawn bytes written and read by the entity.
package net.minecraftforge.fml.common.registry;

import net.minecraft.network.PacketBuffer;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(PacketBuffer buffer);

    void readSpawnData(PacketBuffer additionalData);
}
