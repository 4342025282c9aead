package listeners;

import java.util.concurrent.CountDownLatch;

import tasks.Task;

/** Replacement of play-services' completion listener for await: counts its latch down. */
public final class CompletionListener {
    public final int kind;
    public final CountDownLatch latch;

    public CompletionListener(int kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    public void onComplete(Task task) {
        latch.countDown();
    }
}
