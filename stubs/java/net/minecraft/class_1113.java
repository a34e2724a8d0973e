// Stand-in for Minecraft's sound instance: an event played in a category, with the sound chosen when it starts.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_1111 method_4776();

    class_3419 category();

    void choose(class_1111 sound);

    final class Simple implements class_1113 {
        private final class_2960 id;
        private final class_3419 category;
        private class_1111 sound;

        public Simple(class_2960 id, class_3419 category) {
            this.id = id;
            this.category = category;
        }

        @Override
        public class_2960 method_4775() {
            return id;
        }

        @Override
        public class_1111 method_4776() {
            return sound;
        }

        @Override
        public class_3419 category() {
            return category;
        }

        @Override
        public void choose(class_1111 sound) {
            this.sound = sound;
        }
    }
}
