// Stand-in host: Sponge Mixin's service for the host (class bytes, class loading, resources), and Mixin's start as Forge does it.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleURI;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.ITransformer;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * The client side's Mixin service. Mixin starts at the first class the game loader defines: the mod files (the class
 * path roots holding META-INF/mods.toml) are Mixin's containers, so their manifests' MixinConfigs are read by Mixin's
 * default agent, and each {@code [[mixins]] config="..."} of a mods.toml is added too. Refmaps are read in the
 * "searge" context, Forge's: a refmap's {@code data.searge} block if it has one, else its {@code mappings}.
 */
public final class HostMixinService implements IMixinService, IClassProvider, IClassBytecodeProvider, ITransformerProvider, IClassTracker {
    private static final Pattern MIXINS_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static IMixinTransformer transformer;
    private static boolean started;
    private final ReEntranceLock lock = new ReEntranceLock(1);

    /** Mixin's transformer applied to one class about to be defined; Mixin starts on the first call. */
    static byte[] transform(String name, byte[] bytes) {
        synchronized (HostMixinService.class) {
            if (transformer == null) {
                if (started) throw new IllegalStateException("Mixin did not start, or " + name + " was loaded while it starts");
                started = true;
                start();
            }
        }
        return transformer.transformClassBytes(name, name, bytes);
    }

    private static void start() {
        // This service, whatever the order of the class path (Mixin's jar names its LaunchWrapper and ModLauncher ones).
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setObfuscationContext("searge");
        try {
            for (URL toml : Collections.list(loader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    Matcher m = MIXINS_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) Mixins.addConfiguration(m.group(1));
                }
            }
            // Mixin's phases: the configs are selected for DEFAULT, the phase the game's classes load in.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin did not start", e);
        }
        if (transformer == null) throw new IllegalStateException("Mixin offered no transformer");
    }

    /** The parent of the game loader: it holds the class files and resources. */
    private static ClassLoader loader() {
        return HostMixinService.class.getClassLoader();
    }

    @Override public String getName() { return "Stand-in host"; }
    @Override public boolean isValid() { return true; }
    @Override public void prepare() {}
    @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.PREINIT; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }

    @Override public void init() {}
    @Override public void beginPhase() {}
    @Override public void checkEnv(Object bootSource) {}
    @Override public ReEntranceLock getReEntranceLock() { return lock; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return this; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault");
    }

    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    /** The mod files: each class path root holding a META-INF/mods.toml. */
    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        List<IContainerHandle> mods = new ArrayList<>();
        try {
            for (URL toml : Collections.list(loader().getResources("META-INF/mods.toml"))) {
                String s = toml.toString();
                String root = s.startsWith("jar:") ? s.substring(4, s.indexOf("!/")) : s.substring(0, s.length() - "META-INF/mods.toml".length());
                mods.add(new ContainerHandleURI(new URI(root)));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return mods;
    }

    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }
    @Override public String getSideName() { return "CLIENT"; }
    @Override public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_8; }
    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }
    /** Mixin logs through java.util.logging, to standard error: standard output is what the player sees. */
    @Override public ILogger getLogger(String name) { return new LoggerAdapterJava(name); }

    // IClassProvider
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, GameClassLoader.get());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    // IClassBytecodeProvider: the class file as it is on the class path, before any mixin.
    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        try (InputStream in = loader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, 0);
            return node;
        }
    }

    // ITransformerProvider: the host has no other transformers.
    @Override public Collection<ITransformer> getTransformers() { return List.of(); }
    @Override public Collection<ITransformer> getDelegatedTransformers() { return List.of(); }
    @Override public void addTransformerExclusion(String name) {}

    // IClassTracker
    @Override public void registerInvalidClass(String className) {}
    @Override public boolean isClassLoaded(String className) { return GameClassLoader.get().isDefined(className); }
    @Override public String getClassRestrictions(String className) { return ""; }
}
