/*
 * Reads class_1142's field_5574 and reads or writes its field_5572 through Mixin-generated
 * accessors. Callers cast a class_1142 instance to this interface to use them.
 */
package net.galrabex.openair.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1142;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1142.class)
public interface MusicTrackerAccessor {
    @Accessor("field_5574")
    class_1113 openair$getCurrent();

    @Accessor("field_5572")
    int openair$getTimeUntilNextSong();

    @Accessor("field_5572")
    void openair$setTimeUntilNextSong(int value);
}
