/*
 * Reads class_4224's int field field_18893 through a Mixin-generated getter, for callers that cast
 * a class_4224 to this interface.
 */
package net.galrabex.openair.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4224;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4224.class)
public interface SourceAccessor {
    @Accessor("field_18893")
    int openair$getPointer();
}
