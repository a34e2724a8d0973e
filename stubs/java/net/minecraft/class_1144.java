// Stand-in for Minecraft's sound manager: the sound index from each namespace's sounds.json, and play, stop, pause and resume.
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_1144 {
    private final class_1140 field_5590;
    private final Map<String, Map<class_2960, List<class_1111>>> indexes = new HashMap<>();
    private final Random random = new Random();

    class_1144(class_315 options) {
        field_5590 = new class_1140(options);
    }

    public void method_4880() {
        field_5590.resumeAll();
    }

    public void method_71939(class_3419... keptPlaying) {
        field_5590.pauseAllExcept(List.of(keptPlaying));
    }

    void play(class_1113 sound) {
        class_2960 id = sound.method_4775();
        List<class_1111> sounds = indexes.computeIfAbsent(id.namespace(), this::readIndex).get(id);
        if (sounds == null) {
            System.err.println("[stand-in] Unable to play unknown sound event: " + id);
            return;
        }
        // The file is chosen uniformly, ignoring any weight in sounds.json, which Minecraft uses
        // to favour entries.
        sound.choose(sounds.get(random.nextInt(sounds.size())));
        field_5590.play(sound);
    }

    void stop(class_1113 sound) {
        field_5590.stop(sound);
    }

    boolean isPlaying(class_1113 sound) {
        return field_5590.isPlaying(sound);
    }

    void tick() {
        field_5590.tick();
    }

    private Map<class_2960, List<class_1111>> readIndex(String namespace) {
        Map<class_2960, List<class_1111>> index = new HashMap<>();
        // Only the first sounds.json found on the class path is read, whereas Minecraft merges
        // those of every resource pack.
        URL url = class_1144.class.getClassLoader().getResource("assets/" + namespace + "/sounds.json");
        if (url == null) {
            return index;
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(event -> {
                List<class_1111> sounds = new ArrayList<>();
                for (JsonElement sound : event.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                    // Each entry must be an object here, while Minecraft also accepts plain string
                    // entries.
                    String name = sound.getAsJsonObject().get("name").getAsString();
                    int colon = name.indexOf(':');
                    sounds.add(new class_1111(colon < 0
                            ? class_2960.method_60655(namespace, name)
                            : class_2960.method_60655(name.substring(0, colon), name.substring(colon + 1))));
                }
                index.put(class_2960.method_60655(namespace, event.getKey()), sounds);
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return index;
    }
}
