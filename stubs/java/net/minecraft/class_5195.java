// Stand-in for Minecraft's music sound: an event with the delay range after it and whether it replaces current music.
package net.minecraft;

public record class_5195(class_6880<class_3414> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}
