// Stand-in for Minecraft's Minecraft (host): the client singleton with the world, player, screen and client services a test sets up; runTick posts ClientTickEvent around one client tick.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.profiler.IProfiler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public ClientWorld field_71441_e;
    @Nullable
    public ClientPlayerEntity field_71439_g;
    @Nullable
    public Screen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameRenderer field_71460_t = new GameRenderer();
    public final ParticleManager field_71452_i = new ParticleManager();
    public final IngameGui field_71456_v = new IngameGui();
    public final MouseHelper field_71417_B = new MouseHelper(this);
    /** host-side: paused state and frame partial ticks */
    public boolean paused;
    public boolean demo;
    public float renderPartialTicks;
    @Nullable
    private Entity renderViewEntity;
    private final MainWindow mainWindow = new MainWindow();
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final FirstPersonRenderer firstPersonRenderer = new FirstPersonRenderer();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final BlockRendererDispatcher blockRenderDispatcher = new BlockRendererDispatcher();
    private final RenderTypeBuffers renderTypeBuffers = new RenderTypeBuffers();
    private final IProfiler profiler = new IProfiler() {
        @Override
        public void func_76320_a(String name) {
        }

        @Override
        public void func_76319_b() {
        }
    };

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft func_71410_x() {
        // The instance is created lazily on the first call. In Minecraft, the game's constructor
        // sets it at start-up.
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** runTick: ClientTickEvent START, the client world's entities and particles, ClientTickEvent END */
    public void func_71407_l() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71441_e != null && !paused) {
            field_71441_e.tickEntities();
            field_71452_i.func_187341_a();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** displayGuiScreen: GuiOpenEvent (cancel keeps the current screen), then init with the window's scaled size */
    public void func_147108_a(@Nullable Screen screen) {
        // Unlike Minecraft, a null screen is never replaced by the main menu or death screen. The
        // old screen is not closed, and the mouse is neither grabbed nor released.
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        field_71462_r = event.getGui();
        if (field_71462_r != null) {
            field_71462_r.func_231158_b_(this, mainWindow.func_198107_o(), mainWindow.func_198087_p());
        }
    }

    /** isGamePaused */
    public boolean func_147113_T() {
        return paused;
    }

    /** getRenderPartialTicks */
    public float func_184121_ak() {
        return renderPartialTicks;
    }

    /** getRenderViewEntity: the real game points it at the player when the player joins, so an unset camera is the player */
    @Nullable
    public Entity func_175606_aa() {
        return renderViewEntity != null ? renderViewEntity : field_71439_g;
    }

    /** setRenderViewEntity */
    public void func_175607_a(@Nullable Entity entity) {
        // The entity is only stored here. Minecraft also has the game renderer load the entity's
        // shader.
        this.renderViewEntity = entity;
    }

    /** isDemo */
    public boolean func_71355_q() {
        return demo;
    }

    public MainWindow func_228018_at_() {
        return mainWindow;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public FirstPersonRenderer func_175597_ag() {
        return firstPersonRenderer;
    }

    public EntityRendererManager func_175598_ae() {
        return renderManager;
    }

    public BlockRendererDispatcher func_175602_ab() {
        return blockRenderDispatcher;
    }

    public RenderTypeBuffers func_228019_au_() {
        return renderTypeBuffers;
    }

    public IProfiler func_213239_aq() {
        return profiler;
    }
}
