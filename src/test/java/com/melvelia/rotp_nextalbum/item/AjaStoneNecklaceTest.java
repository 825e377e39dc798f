/*
 * Checks three things in one test. First, the Curios item capability is present on a necklace
 * stack but not on an ice cube stack. Second, the first inter-mod message sent to "curios"
 * registers a "necklace" slot type of size 1. Third, rendering the curio for a crouching player
 * sets the flag the test reads on the necklace's client renderer. The steps run in that order on
 * one TestGame, and the player's pose is set before the render call.
 */
package com.melvelia.rotp_nextalbum.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.melvelia.rotp_nextalbum.TestGame;
import com.melvelia.rotp_nextalbum.client.render.AjaStoneNecklaceRenderer;
import com.melvelia.rotp_nextalbum.init.InitItems;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Pose;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.InterModComms;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.type.capability.ICurio;

class AjaStoneNecklaceTest {

    // Necklace stacks get the curio capability, other stacks don't; Curios is asked for one necklace slot;
    // the curio's render reaches the necklace model, posed like the wearer.
    @Test
    void necklaceIsACurioInOneNecklaceSlotAndRendersThroughItsModel() {
        TestGame game = new TestGame();
        ItemStack necklace = new ItemStack(InitItems.AJA_STONE_NECKLACE.get());
        assertFalse(new ItemStack(InitItems.ICE_CUBE.get()).getCapability(CuriosCapability.ITEM).isPresent());
        // If the capability were absent, curio would be null and the render call below would fail
        // with a NullPointerException.
        ICurio curio = necklace.getCapability(CuriosCapability.ITEM).orElse(null);

        // findFirst().get() throws if no message addressed to "curios" was sent, which also fails
        // the test.
        InterModComms.IMCMessage message = InterModComms.getSentMessages().stream()
                .filter(m -> m.getModId().equals("curios")).findFirst().get();
        assertEquals("register_type", message.getMethod());
        // The message supplier yields the SlotTypeMessage whose identifier and size are checked
        // next.
        SlotTypeMessage slot = (SlotTypeMessage) message.getMessageSupplier().get();
        assertEquals("necklace", slot.getIdentifier());
        assertEquals(1, slot.getSize());

        // The player is put in the crouching pose before rendering, so the renderer's flag can be
        // compared with the wearer's pose.
        game.player.func_213301_b(Pose.CROUCHING);
        // Renders slot "necklace" at index 0 into a fresh matrix stack and an immediate buffer
        // over a 256-byte BufferBuilder. The remaining floats are limb swing 0, limb swing amount
        // 0, partial ticks 1, age in ticks 10, head yaw 0 and head pitch 0.
        curio.render("necklace", 0, new MatrixStack(), IRenderTypeBuffer.func_228455_a_(new BufferBuilder(256)),
                15728880, game.player, 0F, 0F, 1F, 10F, 0F, 0F);
        // The item's client renderer must be an AjaStoneNecklaceRenderer, and assertInstanceOf
        // returns it cast so its field can be read.
        AjaStoneNecklaceRenderer model = assertInstanceOf(AjaStoneNecklaceRenderer.class,
                InitItems.AJA_STONE_NECKLACE.get().getClientRenderer());
        assertTrue(model.field_228270_o_);
    }
}
