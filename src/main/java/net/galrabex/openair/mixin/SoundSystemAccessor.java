/*
 * Reads class_1140's field_18950 through a Mixin-generated getter. That field is a map from
 * class_1113 to class_4235.class_4236, and callers cast a class_1140 to this interface to reach
 * it.
 */
package net.galrabex.openair.mixin;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public interface SoundSystemAccessor {
    @Accessor("field_18950")
    Map<class_1113, class_4235.class_4236> openair$getSources();
}
