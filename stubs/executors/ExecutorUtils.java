package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Replacement of play-services' executor factory: one named daemon thread. */
public final class ExecutorUtils {
    public static ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
