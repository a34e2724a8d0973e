// Stand-in for Minecraft's registry entry and its reference.
package net.minecraft;

public interface class_6880<T> {
    T value();

    record class_6883<T>(class_2960 id, T value) implements class_6880<T> {
    }
}
