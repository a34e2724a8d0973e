/*
 * Post-processes the class_5195 that class_310.method_1544 returns. Three guards run in order, and
 * if any of them fails the original result stands.
 */
package net.galrabex.openair.mixin;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1143;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_5195;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MusicTrackerMixin {
    @Shadow
    public class_636 field_1761;

    @Shadow
    public class_746 field_1724;

    // In survival, half of the regular game music picks are swapped for creative music.
    @Inject(method = "method_1544", at = @At("RETURN"), cancellable = true)
    private void openair$mixCreativeMusicIntoSurvival(CallbackInfoReturnable<class_5195> cir) {
        // This guard must run first, because the fallback in openair$isSurvivalMode reads
        // field_1724 directly.
        if (field_1724 == null) {
            return;
        }

        if (!openair$isSurvivalMode()) {
            return;
        }

        if (cir.getReturnValue() != class_1143.field_5586) {
            return;
        }

        // A new roll is made on every return, so repeated calls in the same situation can give
        // different results.
        if (ThreadLocalRandom.current().nextBoolean()) {
            cir.setReturnValue(class_1143.field_5581);
        }
    }

    /**
     * This uses field_1761.method_2920() when both are non-null, and only class_1934.field_9215
     * counts as survival. Otherwise the player counts as survival when method_68878() and
     * method_7325() are both false.
     */
    private boolean openair$isSurvivalMode() {
        if (field_1761 != null && field_1761.method_2920() != null) {
            return field_1761.method_2920() == class_1934.field_9215;
        }

        return !field_1724.method_68878() && !field_1724.method_7325();
    }
}
