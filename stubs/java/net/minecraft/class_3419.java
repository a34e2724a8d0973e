// Stand-in for Minecraft's sound categories: master (interface sounds) and music.
package net.minecraft;

public enum class_3419 {
    MASTER,
    field_15253
}
