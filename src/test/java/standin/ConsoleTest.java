package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Base of the job tests: one console per test class, on a fresh game folder, driven as a player would. */
public abstract class ConsoleTest {
    @TempDir
    static Path gameDir;
    protected static Console console;

    @BeforeAll
    static void startConsole() {
        console = Console.start(gameDir);
    }

    @AfterAll
    static void stopConsole() {
        console.close();
    }

    protected static List<String> send(String line) {
        return console.send(line);
    }

    /** Sends the line and checks that one printed line contains the text; returns the output. */
    protected static List<String> expect(String line, String text) {
        List<String> out = send(line);
        assertTrue(out.stream().anyMatch(l -> l.contains(text)), () -> "\"" + line + "\" printed no \"" + text + "\" in " + out);
        return out;
    }
}
