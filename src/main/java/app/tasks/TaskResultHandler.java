/*
 * Forwards a finished task's outcome into a TaskCompletionSource, choosing the completion calls by
 * kind. Kind 1 uses trySetResult and the source task's trySetException. Kind 0 and every other
 * kind use setResult and setException. A task that is neither successful nor carrying an exception
 * leaves the source untouched.
 */
package app.tasks;

import tasks.Continuation;
import tasks.Task;
import tasks.TaskCompletionSource;

public final class TaskResultHandler implements Continuation {
    /**
     * Selects the branch in runContinuation: 1 picks the try- calls, and any other value picks the
     * plain set calls.
     */
    public final int kind;
    public final TaskCompletionSource source;

    public TaskResultHandler(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object runContinuation(Task task) {

        int currentKind = kind;
        TaskCompletionSource completionSource = source;

        Exception error = null;
        switch (currentKind) {
            case 0:
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    completionSource.setResult(result);
                } else if (task.getException() != null) {
                    error = task.getException();
                    completionSource.setException(error);
                }

                // The continuation's own value is always null, so callers must read the outcome
                // from the source.
                return null;
            case 1:
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    completionSource.trySetResult(result);
                } else if (task.getException() != null) {
                    error = task.getException();
                    completionSource.task.trySetException(error);
                }

                return null;
            default:
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    completionSource.setResult(result);
                } else if (task.getException() != null) {
                    error = task.getException();
                    completionSource.setException(error);
                }

                return null;
        }
    }
}
