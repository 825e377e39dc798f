// Stand-in for Minecraft's FontRenderer (host): text width is 6 pixels per character; drawing draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
    public int func_78256_a(String text) {
        // Counts § codes too; Minecraft gives them no width.
        return text.length() * 6;
    }

    /** getStringPropertyWidth */
    public int func_238414_a_(ITextComponent text) {
        return func_78256_a(text.getString());
    }

    /** drawStringWithShadow; returns the x after the text */
    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return (int) x + func_78256_a(text) + 1;
    }

    /** renderString into a buffer; returns the x after the text */
    public int func_243247_a(ITextComponent text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
            IRenderTypeBuffer buffer, boolean transparent, int backgroundColor, int packedLight) {
        return (int) x + func_238414_a_(text) + (dropShadow ? 1 : 0);
    }
}
