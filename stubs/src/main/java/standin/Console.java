// Stand-in host: the console's Java API for tests (start on a game folder, send a line, read what it printed).
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import standin.mixin.GameClassLoader;

public final class Console implements AutoCloseable {
    private final List<String> lines = new ArrayList<>();

    private Console() {}

    /**
     * Starts the game on this folder; one console per JVM. The JVM runs with
     * -Djava.system.class.loader=standin.mixin.GameClassLoader (the build's surefire setting), so the game's classes,
     * with the mods' mixins applied, are the ones the tests see.
     */
    public static Console start(Path gameDir) {
        if (!(Console.class.getClassLoader() instanceof GameClassLoader)) {
            throw new IllegalStateException("the JVM needs -Djava.system.class.loader=" + GameClassLoader.class.getName());
        }
        Console c = new Console();
        Out.listen(line -> {
            synchronized (c.lines) {
                c.lines.add(line);
            }
        });
        Game.start(gameDir);
        return c;
    }

    /** Handles one input line as the console does and returns the lines it printed. */
    public List<String> send(String line) {
        int from = output().size();
        Game.handle(line);
        List<String> all = output();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /** Everything printed since the start. */
    public List<String> output() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    @Override
    public void close() {
        Game.stop();
    }
}
