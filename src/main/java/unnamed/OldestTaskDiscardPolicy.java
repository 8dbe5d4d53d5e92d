package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

final class OldestTaskDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    /**
     * Unless the executor is shut down, takes the oldest running task of a
     * {@link TaskExecutor} (or else the oldest queued task), cancels it if it
     * is a {@link CancellableTask}, and retries execution of task r.
     *
     * @param r the runnable task requested to be executed
     * @param e the executor attempting to execute this task
     */
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if (!e.isShutdown()) {
            Runnable polled;
            // A running task is chosen as the victim first. The queue is used only when none is
            // running or the executor is not a TaskExecutor.
            if (e instanceof TaskExecutor && !TaskExecutor.runningTasks.isEmpty()) {
                polled = (Runnable) TaskExecutor.runningTasks.remove();
            } else {
                // remove throws NoSuchElementException on an empty queue. Rejection normally means
                // the queue is full.
                polled = e.getQueue().remove();
            }
    		if (polled instanceof CancellableTask) {
    			((CancellableTask) polled).cancel();
    		}
            // If the executor is still saturated, this retry can come back through this policy.
            // After shutdown, r is dropped silently.
            e.execute(r);
        }
    }
    
}
