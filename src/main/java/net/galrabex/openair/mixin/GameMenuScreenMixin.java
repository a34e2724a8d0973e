/*
 * Adds a small "♪" button to the class_433 screen once that screen's method_25426 has finished.
 * Clicking it swaps to a MusicPlayerScreen that gets this same screen as its parent, so closing
 * the player comes back here.
 */
package net.galrabex.openair.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import net.galrabex.openair.screen.MusicPlayerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {
    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void openair$addMusicButton(CallbackInfo ci) {
        class_4185 musicButton = class_4185.method_46430(class_2561.method_43470("♪"), button -> {
                    if (field_22787 != null) {
                        // The cast through Object is needed because the compiler only sees the
                        // mixin type. At runtime this is the class_433 instance.
                        field_22787.method_1507(new MusicPlayerScreen((class_433) (Object) this));
                    }
                })
                .method_46434(field_22789 - 24, 4, 20, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Open the OpenAir music player")))
                .method_46431();

        method_37063(musicButton);
    }
}
