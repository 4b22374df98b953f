// Stand-in host: what the player would see, printed one line at a time as "[kind] text".
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Out {
    private static PrintStream stream = System.out;
    private static final List<Consumer<String>> listeners = new ArrayList<>();

    private Out() {}

    /** Prints "[kind] text" with § codes dropped; kinds: chat, actionbar, toast, screen, sound, log, error, cef, hud, "chat>Name". */
    public static synchronized void print(String kind, String text) {
        String line = "[" + kind + "] " + (text == null ? "" : text.replaceAll("\u00a7.", ""));
        stream.println(line);
        stream.flush();
        for (Consumer<String> l : listeners) l.accept(line);
    }

    public static synchronized void listen(Consumer<String> listener) {
        listeners.add(listener);
    }
}
