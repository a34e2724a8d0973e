// Stand-in for Minecraft's client world: only its presence matters.
package net.minecraft;

public final class class_638 {
}
