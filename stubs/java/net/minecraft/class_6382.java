// Stand-in for Minecraft's narration builder: narration is not spoken here.
package net.minecraft;

public interface class_6382 {
}
