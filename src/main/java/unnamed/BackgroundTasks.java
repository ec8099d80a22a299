/*
 * Holds one process-wide cached thread pool, created when the class first loads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor every screen submits its work to. It grows with the work, because a task may wait
 * on an image load that is submitted here too.
 */
public final class BackgroundTasks {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
