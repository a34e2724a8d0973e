// Stand-in for Minecraft's simple option: a value to get and set.
package net.minecraft;

public final class class_7172<T> {
    private volatile T value;

    class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        // Only stores the value; Minecraft's option also validates it and runs its change
        // callback.
        this.value = value;
    }
}
