// Stand-in for Minecraft's sound: one file of a sound event, chosen when the event starts.
package net.minecraft;

public record class_1111(class_2960 id) {
    public class_2960 method_4766() {
        return id;
    }

    public class_2960 method_4767() {
        return class_2960.method_60655(id.namespace(), "sounds/" + id.path() + ".ogg");
    }
}
