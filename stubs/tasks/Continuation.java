package tasks;

/** Replacement of play-services' Continuation: work that follows a finished task. */
public interface Continuation {
    Object runContinuation(Task task);
}
