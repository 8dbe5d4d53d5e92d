/*
 * Runs tasks on a pool of 10 core and up to 15 threads with a 10-slot queue, and tracks the tasks
 * currently executing in a shared static queue. beforeExecute adds each task as it starts, and
 * afterExecute removes it once run returns.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {

	protected static int corePoolSize = 10; 
	protected static int maxPoolSize = 15;
	protected static int queueCapacity = 10;
	
	// tasks that have started running, oldest first
	static final BlockingQueue runningTasks = new ArrayBlockingQueue((maxPoolSize + queueCapacity));

	private static ThreadPoolExecutor.DiscardOldestPolicy rejectionPolicy = new OldestTaskDiscardPolicy();

	public TaskExecutor() {
		// Threads beyond the core count stay alive for only 1 millisecond when idle.
		super(corePoolSize, maxPoolSize, 1, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(queueCapacity), rejectionPolicy);
	}

	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		runningTasks.remove(r);//make sure this is occured after all run's operations is done
	}

	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		// add throws if runningTasks is full, and its 25 slots exceed the 15 tasks that can run at
		// once.
		runningTasks.add(r);
	}

	public void execute(Runnable command) {
		super.execute(command);
	}
}
