package tasks;

import listeners.CompletionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Replacement of play-services' task implementation: completes once, with a result, an exception
 * or as canceled, and then runs its completion listeners on their executors.
 */
public final class CompletableTask extends Task {
    public volatile boolean canceled;
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        // Returns null before completion, on failure or on cancel, where the library throws
        // IllegalStateException, CancellationException or RuntimeExecutionException instead.
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    public boolean trySetResult(Object value) {
        return finish(value, null, false);
    }

    public boolean trySetException(Exception error) {
        return finish(null, error, false);
    }

    public boolean trySetCanceled() {
        return finish(null, null, true);
    }

    public CompletableTask addOnCompleteListener(Executor executor, CompletionListener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                listeners.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    private boolean finish(Object value, Exception error, boolean cancel) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable call : waiting) {
            call.run();
        }
        return true;
    }
}
