// Stand-in for Fabric Loader: boots Mixin, reads fabric.mod.json and runs the mod's entrypoints.
package standin.boot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

public final class Boot {
    static ClassLoader loader;

    public static synchronized ClassLoader boot() {
        if (loader != null) {
            return loader;
        }
        System.setProperty("mixin.service", StandinMixinService.class.getName());
        MixinBootstrap.init();
        ClassLoader created = new StandinClassLoader(Boot.class.getClassLoader());
        List<String> main = new ArrayList<>();
        List<String> client = new ArrayList<>();
        try {
            for (URL url : Collections.list(created.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject entrypoints = json.getAsJsonObject("entrypoints");
                    if (entrypoints != null) {
                        add(entrypoints.get("main"), main::add);
                        add(entrypoints.get("client"), client::add);
                    }
                    add(json.get("mixins"), Mixins::addConfiguration);
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, Phase.DEFAULT);
            loader = created;
            for (String name : main) {
                run(name, "onInitialize");
            }
            for (String name : client) {
                run(name, "onInitializeClient");
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return loader;
    }

    private static void add(JsonElement array, Consumer<String> action) {
        if (array != null) {
            // Entries must be plain strings here; Fabric Loader also accepts objects, such as an
            // entrypoint with an adapter and value, which fail in this stub.
            array.getAsJsonArray().forEach(element -> action.accept(element.getAsString()));
        }
    }

    private static void run(String className, String method) throws ReflectiveOperationException {
        Class<?> entrypoint = Class.forName(className, true, loader);
        // Only a class with a public no-argument constructor works here; Fabric Loader also
        // accepts a static field or method named after "::".
        entrypoint.getMethod(method).invoke(entrypoint.getConstructor().newInstance());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        boot().loadClass("standin.game.GameWindow").getMethod("open", String.class)
                .invoke(null, args.length > 0 ? args[0] : "survival");
    }
}
