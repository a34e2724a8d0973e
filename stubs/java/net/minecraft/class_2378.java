// Stand-in for Minecraft's registry: ids mapped to registered references, each id once.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new ConcurrentHashMap<>();

    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        class_6880.class_6883<T> reference = new class_6880.class_6883<>(id, value);
        // There is no freezing, so late registration works, unlike Minecraft's frozen registries,
        // which throw.
        if (registry.entries.putIfAbsent(id, reference) != null) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        return reference;
    }

    public class_6880.class_6883<T> get(class_2960 id) {
        return entries.get(id);
    }
}
