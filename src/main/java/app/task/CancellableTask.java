/*
 * Contract for tasks that can be cancelled or given a timeout.
 */
package app.task;

public interface CancellableTask {
    void cancel();

    void setTimeout(long timeout);
}
