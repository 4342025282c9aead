package tasks;

/** Replacement of play-services' TaskCompletionSource: the producer's side of its task. */
public final class TaskCompletionSource {
    public final CompletableTask task = new CompletableTask();

    public void setResult(Object value) {
        if (!task.trySetResult(value)) {
            // Plain IllegalStateException; the library throws its DuplicateTaskCompletionException
            // subclass.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception error) {
        if (!task.trySetException(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object value) {
        return task.trySetResult(value);
    }
}
