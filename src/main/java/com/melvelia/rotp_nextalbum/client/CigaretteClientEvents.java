/*
 * Client-only hooks on the mod event bus that prepare the spirit cigarette for rendering. Client
 * setup registers a lit item property and a per-tick listener. Model registration asks for five
 * extra models to be baked. The bake event hands off to CigaretteModels, which looks those extra
 * models up in the registry.
 */
package com.melvelia.rotp_nextalbum.client;

import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.item.SpiritCigaretteItem;

import net.minecraft.item.ItemModelsProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * MOD 总线：仅客户端。
 */
@Mod.EventBusSubscriber(modid = "rotp_nextalbum", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CigaretteClientEvents {

    private CigaretteClientEvents() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Property registration is queued onto the main thread because client setup may run in
        // parallel. The lit property reads 1 when SpiritCigaretteItem.isLit is true and 0
        // otherwise, so item models can switch on it.
        event.enqueueWork(() -> ItemModelsProperties.func_239418_a_(
                InitItems.SPIRIT_CIGARETTE.get(),
                new ResourceLocation("rotp_nextalbum", "lit"),
                (stack, world, entity) -> SpiritCigaretteItem.isLit(stack) ? 1F : 0F
        ));
        // The mouth wisps run once per client tick.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class,
                e -> { if (e.phase == TickEvent.Phase.END) ClientCigaretteState.tick(); });
    }

    @SubscribeEvent
    public static void onModelRegistry(ModelRegistryEvent event) {
        // These models belong to no item, so they are only baked into the registry, where
        // CigaretteModels.find can look them up by path, if they are added here.
        ModelLoader.addSpecialModel(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_2d"));
        ModelLoader.addSpecialModel(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_burning_2d"));
        ModelLoader.addSpecialModel(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_3d"));
        ModelLoader.addSpecialModel(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_burning_3d"));
        ModelLoader.addSpecialModel(new ResourceLocation("rotp_nextalbum", "item/spirit_cigarette_burning_3d_glowing"));
    }

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event) {
        CigaretteModels.bake(event);
    }
}
