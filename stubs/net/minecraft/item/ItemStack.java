// Stand-in for Minecraft's ItemStack (host): item, count, tag and damage (kept in the tag's "Damage").
package net.minecraft.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack field_190927_a = new ItemStack((IItemProvider) null);

    private final Item item;
    private int count;
    @Nullable private CompoundNBT tag;

    public ItemStack(IItemProvider item) {
        this(item, 1);
    }

    /**
     * Minecraft's constructor also writes Damage 0 into a damageable item's tag, so a fresh sword
     * there reports a tag while here its tag stays null.
     */
    public ItemStack(IItemProvider item, int count) {
        super(ItemStack.class);
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
        // A new non-empty stack gathers its capabilities, as Forge's does.
        if (this.item != null && this.item != Items.field_190931_a) gatherCapabilities();
    }

    /** Reads {id, Count, tag}; an unknown id gives the empty stack. */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        if (item == null || item == Items.field_190931_a) return field_190927_a;
        ItemStack stack = new ItemStack(item, nbt.func_74771_c("Count"));
        if (nbt.func_150297_b("tag", 10)) stack.tag = nbt.func_74775_l("tag").func_74737_b();
        return stack;
    }

    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) count);
        // Writes no ForgeCaps capability data, which Forge's stack saves next to the tag.
        if (tag != null) nbt.func_218657_a("tag", tag.func_74737_b());
        return nbt;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    /** The item; AIR for an empty stack. */
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }

    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    public void func_190920_e(int count) { this.count = count; }

    public void func_190917_f(int amount) { func_190920_e(count + amount); }

    public void func_190918_g(int amount) { func_190917_f(-amount); }

    public int func_77976_d() { return func_77973_b().func_77639_j(); }

    /** Splits off up to amount items into a new stack. */
    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, count);
        ItemStack split = func_77946_l();
        split.func_190920_e(n);
        func_190918_g(n);
        return split;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.func_74737_b();
        return copy;
    }

    public boolean func_77942_o() { return !func_190926_b() && tag != null && !tag.isEmpty(); }

    @Nullable
    public CompoundNBT func_77978_p() { return tag; }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    public void func_77982_d(@Nullable CompoundNBT nbt) { this.tag = nbt; }

    public boolean func_77962_s() {
        return tag != null && tag.func_150297_b("Enchantments", 9) && !tag.func_150295_c("Enchantments", 10).isEmpty();
    }

    public boolean func_77984_f() {
        return !func_190926_b() && item.func_77612_l() > 0 && (tag == null || !tag.func_74767_n("Unbreakable"));
    }

    public int func_77952_i() { return tag == null ? 0 : tag.func_74762_e("Damage"); }

    public int func_77958_k() { return func_77973_b().func_77612_l(); }

    public boolean func_77951_h() { return func_77984_f() && func_77952_i() > 0; }

    /** Tags equal (both absent counts as equal). */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        // Compares tags only; Forge's version also requires the stacks' capabilities to match.
        return Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() { return func_190916_E() + " " + func_77973_b(); }
}
