// Stand-in for Minecraft's sound channel: holds the source manager of each playing sound.
package net.minecraft;

import java.util.function.Consumer;

public final class class_4235 {
    private class_4235() {
    }

    public static final class class_4236 {
        final class_4224 source;

        class_4236(class_4224 source) {
            this.source = source;
        }

        public boolean method_19732() {
            return source.stopped();
        }

        public void method_19735(Consumer<class_4224> action) {
            // Runs at once on the calling thread; Minecraft queues the action on its sound
            // executor.
            action.accept(source);
        }
    }
}
