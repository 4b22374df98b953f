// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: a setup event whose enqueued work runs after it, on the host thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> {
            try {
                runnable.run();
                f.complete(null);
            } catch (Throwable t) {
                failed(t);
                f.completeExceptionally(t);
            }
        });
        return f;
    }

    private static void failed(Throwable t) {
        System.err.println("[LOADING] Deferred work failed: " + t);
        t.printStackTrace();
    }

    /** Host: runs the work enqueued so far, in order; a failure is logged and completes its future exceptionally. */
    public void standin$runWork() {
        List<Runnable> todo = new ArrayList<>(work);
        work.clear();
        for (Runnable r : todo) r.run();
    }
}
