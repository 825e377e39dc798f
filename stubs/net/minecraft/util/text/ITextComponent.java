// Stand-in for Minecraft's ITextComponent (host): text with a style and appended siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    Style func_150256_b();

    List<ITextComponent> func_150253_a();

    /** This component's own text, without siblings. */
    String func_150261_e();

    /** Own text followed by every sibling's text. */
    default String getString() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent sibling : func_150253_a()) sb.append(sibling.getString());
        return sb.toString();
    }
}
