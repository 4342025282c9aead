/*
 * Robolectric tests for TaskUtils.await and TaskResultHandler.runContinuation. The helpers failed
 * and done build tasks that are already complete, while a TaskCompletionSource gives a task that
 * completes later. await has to return a result, throw CancellationException for a cancelled task,
 * wrap a failure in IllegalStateException and time out on a task that never completes.
 * runContinuation has to copy a result or an exception into a source for kinds 0, 1 and 2.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.elrivio.distanceareacalculator.Host;

import tasks.CompletableTask;
import tasks.TaskCompletionSource;

/** Jobs 18 and 19: awaiting a task and copying a task's outcome. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @After
    public void end() throws Exception {
        // Resetting the process lifecycle after every test keeps one test's state out of the next.
        Host.endProcess();
    }

    static CompletableTask failed(Exception error) {
        CompletableTask task = new CompletableTask();
        task.trySetException(error);
        return task;
    }

    static CompletableTask done(Object result) {
        CompletableTask task = new CompletableTask();
        task.trySetResult(result);
        return task;
    }

    @Test
    public void awaitGivesTheResultAlsoWhenItComesLaterFromAnotherThread() throws Exception {
        assertEquals("done", TaskUtils.await(done("done")));
        TaskCompletionSource source = new TaskCompletionSource();
        // The value arrives 200 ms later from a second thread, so await must block until then
        // instead of reading a finished task.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            source.setResult(42);
        }).start();
        assertEquals(42, TaskUtils.await(source.task));
    }

    @Test
    public void awaitThrowsForACancelledOrFailedTask() {
        CompletableTask cancelled = new CompletableTask();
        cancelled.trySetCanceled();
        assertThrows(CancellationException.class, () -> TaskUtils.await(cancelled));
        Exception cause = new Exception("no connection");
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> TaskUtils.await(failed(cause)));
        // The cause is the very exception the task failed with, not a copy.
        assertSame(cause, error.getCause());
    }

    @Test
    public void awaitGivesUpAfterThreeSecondsOnTheMainThreadAndFourElsewhere() throws Exception {
        long start = System.nanoTime();
        // This runs on the main thread, so the shorter limit applies: elapsed time must fall
        // between 3000 and 3999 ms.
        assertThrows(TimeoutException.class, () -> TaskUtils.await(new CompletableTask()));
        long main = (System.nanoTime() - start) / 1000000;
        assertTrue(main >= 3000 && main < 4000);
        // supplyAsync repeats the wait on a pool thread, where at least 4000 ms must pass.
        long elsewhere = CompletableFuture.supplyAsync(() -> {
            long begin = System.nanoTime();
            assertThrows(TimeoutException.class, () -> TaskUtils.await(new CompletableTask()));
            return (System.nanoTime() - begin) / 1000000;
        }).get();
        assertTrue(elsewhere >= 4000);
    }

    @Test
    public void everyKindCopiesTheResultOrTheException() {
        for (int kind : new int[]{0, 1, 2}) {
            TaskCompletionSource source = new TaskCompletionSource();
            // runContinuation returns null once the result is copied.
            assertNull(new TaskResultHandler(kind, source).runContinuation(done("value")));
            assertEquals("value", source.task.getResult());
            Exception cause = new Exception("failed");
            TaskCompletionSource other = new TaskCompletionSource();
            new TaskResultHandler(kind, other).runContinuation(failed(cause));
            assertSame(cause, other.task.getException());
        }
    }

    @Test
    public void onlyKindOneLeavesAnAlreadyCompleteSourceAlone() {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult("first");
        // Kind 1 leaves a source that already holds "first" alone, for both a later result and a
        // later exception; kinds 0 and 2 throw instead.
        new TaskResultHandler(1, source).runContinuation(done("second"));
        new TaskResultHandler(1, source).runContinuation(failed(new Exception("late")));
        assertEquals("first", source.task.getResult());
        assertThrows(IllegalStateException.class, () -> new TaskResultHandler(0, source).runContinuation(done("second")));
        assertThrows(IllegalStateException.class, () -> new TaskResultHandler(2, source).runContinuation(failed(new Exception())));
    }

    @Test
    public void aFailedTaskWithoutAnExceptionLeavesTheSourceUntouched() {
        for (int kind : new int[]{0, 1, 2}) {
            CompletableTask cancelled = new CompletableTask();
            cancelled.trySetCanceled();
            TaskCompletionSource source = new TaskCompletionSource();
            // A cancelled task has neither a result nor an exception, so no kind completes the
            // source.
            new TaskResultHandler(kind, source).runContinuation(cancelled);
            assertFalse(source.task.isComplete());
        }
    }
}
