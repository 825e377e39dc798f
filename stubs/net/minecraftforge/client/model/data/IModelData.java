// Stand-in for Forge's IModelData (host): extra model data passed to block rendering; nothing is read here.
package net.minecraftforge.client.model.data;

public interface IModelData {
}
