// Stand-in for Fabric Loader: the child-first class loader that passes each class through Mixin.
package standin.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

public class StandinClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "org.lwjgl.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.maven.surefire.", "standin.boot."};

    static {
        registerAsParallelCapable();
    }

    StandinClassLoader(ClassLoader parent) {
        super("standin", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && Arrays.stream(PARENT_FIRST).noneMatch(name::startsWith)) {
                String path = name.replace('.', '/') + ".class";
                URL url = getParent().getResource(path);
                if (url != null && (url.getProtocol().equals("file") || url.getProtocol().equals("jar"))) {
                    loaded = define(name, url);
                }
            }
            if (loaded == null) {
                return super.loadClass(name, resolve);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private Class<?> define(String name, URL url) throws ClassNotFoundException {
        try (InputStream in = url.openStream()) {
            // Only Mixin transforms the bytes here; Fabric Loader also applies access wideners and
            // strips code marked for the other environment.
            byte[] bytes = StandinMixinService.transformer().transformClassBytes(name, name, in.readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
