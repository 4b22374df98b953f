// Stand-in host: the class loader that sends the stand-in's and the mod's classes through Sponge Mixin's transformer, as Forge's does.
package standin.mixin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;

/**
 * Defines every class that lives in a project root of the class path (a directory, or a jar holding the stand-in or a
 * mod: META-INF/mods.toml), after Mixin has applied the mods' mixins to it; libraries and the JDK stay on the parent.
 * It is either the JVM's system class loader ({@code -Djava.system.class.loader=standin.mixin.GameClassLoader}, as the
 * tests run, so a test and the game share one copy of each class) or a child made by {@link #relaunch}.
 */
public final class GameClassLoader extends ClassLoader {
    private static volatile GameClassLoader instance;
    private final Map<String, ProtectionDomain> roots = new ConcurrentHashMap<>();
    private final Map<String, Boolean> projectJars = new ConcurrentHashMap<>();
    private final Set<String> defined = ConcurrentHashMap.newKeySet();

    public GameClassLoader(ClassLoader parent) {
        super("game", parent);
        instance = this;
    }

    /** The loader the game runs in. */
    static GameClassLoader get() {
        return instance;
    }

    /** Runs main(args) of this class again inside a new game loader (for a JVM started without the system property). */
    public static void relaunch(Class<?> main, String[] args) throws Throwable {
        GameClassLoader loader = new GameClassLoader(main.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        try {
            loader.loadClass(main.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    boolean isDefined(String name) {
        return defined.contains(name.replace('/', '.'));
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                // This package is the host's Mixin service: one copy, with Mixin, on the parent.
                String path = name.replace('.', '/') + ".class";
                URL url = name.startsWith("standin.mixin.") ? null : getParent().getResource(path);
                ProtectionDomain domain = url == null ? null : domain(url, path);
                if (domain == null) return super.loadClass(name, resolve);
                c = define(name, url, domain);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> define(String name, URL url, ProtectionDomain domain) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = HostMixinService.transform(name, bytes);
        int dot = name.lastIndexOf('.');
        if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
            definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
        }
        defined.add(name);
        return defineClass(name, bytes, 0, bytes.length, domain);
    }

    /** The protection domain of the project root this class file lies in, or null for a library or the JDK. */
    private ProtectionDomain domain(URL url, String path) {
        String s = url.toString();
        String root;
        if (s.startsWith("file:")) {
            root = s.substring(0, s.length() - path.length());
        } else if (s.startsWith("jar:file:")) {
            root = s.substring(4, s.indexOf("!/"));
            if (!projectJars.computeIfAbsent(root, GameClassLoader::isProjectJar)) return null;
        } else {
            return null;
        }
        return roots.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static boolean isProjectJar(String fileUrl) {
        try (JarFile jar = new JarFile(new File(new URL(fileUrl).toURI()))) {
            return jar.getEntry("META-INF/mods.toml") != null || jar.getEntry("standin/Game.class") != null;
        } catch (Exception e) {
            return false;
        }
    }
}
