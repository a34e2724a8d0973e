// Stand-in for Minecraft's options: one volume option per sound category, starting at 1.0.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_315 {
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);

    public synchronized class_7172<Double> method_45578(class_3419 category) {
        return volumes.computeIfAbsent(category, key -> new class_7172<>(1.0));
    }
}
