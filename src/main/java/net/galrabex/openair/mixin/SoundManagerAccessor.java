/*
 * Reads class_1144's class_1140 field field_5590 through a Mixin-generated getter, for callers
 * that cast a class_1144 to this interface.
 */
package net.galrabex.openair.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public interface SoundManagerAccessor {
    @Accessor("field_5590")
    class_1140 openair$getSoundSystem();
}
