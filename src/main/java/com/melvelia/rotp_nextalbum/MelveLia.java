/*
 * Entry point of the mod. The constructor hooks every deferred register and both config specs to
 * the game, then subscribes the setup handlers to the mod event bus. Forge calls commonSetup,
 * registerParticleFactories and clientSetup at their lifecycle stages, and the last two fire only
 * on a client. Work that touches the game's shared state goes through enqueueWork, so it runs on
 * the main thread after the parallel setup stage.
 */
package com.melvelia.rotp_nextalbum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.melvelia.rotp_nextalbum.client.JojoSoundManager;
import com.melvelia.rotp_nextalbum.client.ProsciuttoSuitClientEvents;
import com.melvelia.rotp_nextalbum.client.particle.AgingMistParticle;
import com.melvelia.rotp_nextalbum.client.particle.JojoSoundParticle;
import com.melvelia.rotp_nextalbum.client.render.BeachBoyHookRenderer;
import com.melvelia.rotp_nextalbum.client.render.BeachBoyStandRenderer;
import com.melvelia.rotp_nextalbum.client.render.ThrownGrabBlockRenderer;
import com.melvelia.rotp_nextalbum.client.render.model.PesciSuitArmorModel;
import com.melvelia.rotp_nextalbum.client.render.model.ProsciuttoSuitArmorModel;
import com.melvelia.rotp_nextalbum.client.render.layer.CigaretteMouthLayer;
import com.melvelia.rotp_nextalbum.client.ui.marker.BeachBoyEmbedMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.BeachBoyTrapMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.SexPistolsForcedTargetMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.SexPistolsRemoteNumberMarker;
import com.melvelia.rotp_nextalbum.client.ui.marker.TheGratefulDeadGrabMarker;
import com.melvelia.rotp_nextalbum.init.InitEffects;
import com.melvelia.rotp_nextalbum.init.InitEntities;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.melvelia.rotp_nextalbum.init.InitParticles;
import com.melvelia.rotp_nextalbum.init.InitSounds;
import com.melvelia.rotp_nextalbum.init.InitStandEffects;
import com.melvelia.rotp_nextalbum.init.InitStands;
import com.melvelia.rotp_nextalbum.item.AjaStoneNecklaceCurios;
import com.melvelia.rotp_nextalbum.item.PesciSuitArmorItem;
import com.melvelia.rotp_nextalbum.item.ProsciuttoSuitArmorItem;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;

import com.github.standobyte.jojo.client.ui.marker.MarkerRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

@Mod(MelveLia.MOD_ID)
public class MelveLia {
    public static final String MOD_ID = "rotp_nextalbum";
    public static final Logger LOGGER = LogManager.getLogger();

    public MelveLia() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register call attaches a deferred register to the mod bus. Its entries are created
        // only when the matching registry event fires, so no RegistryObject.get() can succeed
        // inside this constructor.
        InitItems.ITEMS.register(modBus);
        InitEntities.ENTITIES.register(modBus);
        InitEffects.EFFECTS.register(modBus);
        InitSounds.SOUNDS.register(modBus);
        InitParticles.PARTICLES.register(modBus);
        InitStands.ACTIONS.register(modBus);
        InitStands.STANDS.register(modBus);
        InitStands.STAND_ENTITIES.register(modBus);
        InitStandEffects.STAND_EFFECTS.register(modBus);

        // Reading COMMON_SPEC here runs NextAlbumConfig's static block, which builds both specs.
        // Forge loads a COMMON config on both physical sides and a CLIENT config only on the
        // physical client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, NextAlbumConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, NextAlbumConfig.CLIENT_SPEC);

        // Each listener names its event class explicitly, so the method references need no generic
        // inference, and none of them receives cancelled events.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
        modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, this::clientSetup);
        modBus.addListener(EventPriority.NORMAL, false, ParticleFactoryRegisterEvent.class, this::registerParticleFactories);
        // The necklace sends its inter-mod messages from its own listener at the enqueue stage,
        // while its register call runs right away in the constructor.
        modBus.addListener(EventPriority.NORMAL, false, InterModEnqueueEvent.class, AjaStoneNecklaceCurios::onEnqueueIMC);
        AjaStoneNecklaceCurios.register();
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Network init runs on the main thread after the parallel setup work.
        event.enqueueWork(NetworkHandler::init);
    }

    private void registerParticleFactories(ParticleFactoryRegisterEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Binds each particle type to the factory that builds its client particles; the types are
        // already registered by the time this event fires, so get() returns them.
        mc.field_71452_i.func_215234_a(InitParticles.AGING_MIST.get(), AgingMistParticle.Factory::new);
        mc.field_71452_i.func_215234_a(InitParticles.ONOMATOPOEIA.get(), JojoSoundParticle.Factory::new);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        ProsciuttoSuitClientEvents.onClientSetup(event);
        // Entity renderers are bound per entity type; the RegistryObjects here are already filled
        // by the time client setup runs.
        RenderingRegistry.registerEntityRenderingHandler(InitEntities.BEACH_BOY_HOOK.get(), BeachBoyHookRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(InitEntities.THROWN_GRAB_BLOCK.get(), ThrownGrabBlockRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(InitStands.BEACH_BOY_ENTITY.get(), BeachBoyStandRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(PesciSuitArmorItem.class, new GeoArmorRenderer<>(new PesciSuitArmorModel()));
        GeoArmorRenderer.registerArmorRenderer(ProsciuttoSuitArmorItem.class, new GeoArmorRenderer<>(new ProsciuttoSuitArmorModel()));
        event.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            // The skin map holds one player renderer per skin model, so the layer is added to each
            // of them.
            for (PlayerRenderer renderer : mc.func_175598_ae().getSkinMap().values()) {
                renderer.func_177094_a(new CigaretteMouthLayer(renderer));
            }
            MarkerRenderer.Handler.addRenderer(new SexPistolsForcedTargetMarker(mc));
            // Adds one number marker per entry of SEX_PISTOLS_NUMBERS, each given its own index i,
            // counting from 0.
            for (int i = 0; i < InitStands.SEX_PISTOLS_NUMBERS.length; i++) {
                MarkerRenderer.Handler.addRenderer(new SexPistolsRemoteNumberMarker(mc, i));
            }
            MarkerRenderer.Handler.addRenderer(new BeachBoyEmbedMarker(mc));
            MarkerRenderer.Handler.addRenderer(new BeachBoyTrapMarker(mc));
            MarkerRenderer.Handler.addRenderer(new TheGratefulDeadGrabMarker(mc));
            // Footstep sounds of every block get an onomatopoeia particle.
            JojoSoundManager.registerSuffix(".step", InitParticles.ONOMATOPOEIA.get());
        });
    }
}
