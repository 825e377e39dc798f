// Stand-in for FML's ParallelDispatchEvent (host): enqueued work runs at once, on the calling thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class ParallelDispatchEvent extends ModLifecycleEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Forge defers this work to the main thread instead of running it here.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
