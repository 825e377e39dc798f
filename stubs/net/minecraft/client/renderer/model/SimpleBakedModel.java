// Stand-in for Minecraft's SimpleBakedModel (host): a model holding a quad list; the host hands out empty ones as block models.
package net.minecraft.client.renderer.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

public class SimpleBakedModel implements IBakedModel {
    public final List<BakedQuad> quads = new ArrayList<>();
    private final TextureAtlasSprite sprite;

    public SimpleBakedModel(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Any non-null side gives a new empty list here, whereas Minecraft returns the quads stored
     * for that face.
     */
    @Override
    public List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random rand) {
        return side == null ? quads : new ArrayList<BakedQuad>();
    }

    /**
     * These flags are fixed here, whereas Minecraft takes ambient occlusion, GUI depth and side
     * lighting from the constructor.
     */
    @Override
    public boolean func_177555_b() {
        return true;
    }

    @Override
    public boolean func_177556_c() {
        return false;
    }

    @Override
    public boolean func_230044_c_() {
        return true;
    }

    @Override
    public boolean func_188618_c() {
        return false;
    }

    @Override
    public TextureAtlasSprite func_177554_e() {
        return sprite;
    }

    @Override
    public ItemCameraTransforms func_177552_f() {
        return ItemCameraTransforms.field_178357_a;
    }

    @Override
    public ItemOverrideList func_188617_f() {
        return ItemOverrideList.field_188022_a;
    }
}
