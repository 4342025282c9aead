/*
 * Blocks the calling thread until a task completes or a short timeout passes, then turns the
 * task's state into a return value or an exception. The completion listener runs on a shared,
 * dedicated executor, so its callback does not need the thread that is blocked in await, which may
 * be the main thread.
 */
package app.tasks;

import android.os.Looper;

import executors.ExecutorUtils;
import listeners.CompletionListener;
import tasks.CompletableTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskUtils {

    public static final ExecutorService executor = ExecutorUtils.newExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static Object await(final CompletableTask task) throws InterruptedException, TimeoutException {
        final CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(executor, new CompletionListener(14, latch));

        // Shorter wait when blocking the main thread
        int timeoutSecods = Looper.getMainLooper() == Looper.myLooper() ? 3 : 4;
        // await returns false on timeout, but that result is ignored; the task-state checks below
        // decide the outcome.
        latch.await(timeoutSecods, TimeUnit.SECONDS);
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        }
        // Reached when the task is still not complete after the wait.
        throw new TimeoutException();
    }


}
