package tasks;

/** Replacement of play-services' Task: the outcome of an asynchronous operation. */
public abstract class Task {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();
}
