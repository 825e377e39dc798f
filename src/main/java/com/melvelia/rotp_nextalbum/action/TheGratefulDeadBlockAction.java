/*
 * The grab check runs before the parent's checks, so while TheGratefulDeadGrabUtil reports
 * grabbing the user gets the grateful_dead_holding message rather than any other failure. When not
 * grabbing, the standard StandEntityBlock rules decide as usual. The icon path is built lazily
 * once per instance.
 */
package com.melvelia.rotp_nextalbum.action;

import com.github.standobyte.jojo.action.ActionConditionResult;
import com.github.standobyte.jojo.action.ActionTarget;
import com.github.standobyte.jojo.action.stand.StandEntityBlock;
import com.github.standobyte.jojo.entity.stand.StandEntity;
import com.github.standobyte.jojo.power.impl.stand.IStandPower;
import com.github.standobyte.jojo.util.general.LazySupplier;
import com.melvelia.rotp_nextalbum.util.TheGratefulDeadGrabUtil;

import net.minecraft.util.ResourceLocation;

/**
 * 死霸装防御动作，重写条件以阻止抓取期间格挡。
 */
public class TheGratefulDeadBlockAction extends StandEntityBlock {
    // 延迟加载动作图标。
    private final LazySupplier<ResourceLocation> iconTexture = new LazySupplier<>(() ->
            new ResourceLocation("rotp_nextalbum", "textures/action/the_grateful_dead_block.png"));

    @Override
    public ResourceLocation getIconTexturePath(IStandPower power) {
        return iconTexture.get();
    }

    @Override
    protected ActionConditionResult checkStandConditions(StandEntity stand, IStandPower power,
                                                         ActionTarget target) {
        // 先拒绝抓取期间的格挡输入，再执行父类条件。
        if (TheGratefulDeadGrabUtil.isGrabbing(power)) {
            // Returns a failed result carrying the grateful_dead_holding message key.
            return conditionMessage("grateful_dead_holding");
        }
        return super.checkStandConditions(stand, power, target);
    }
}
