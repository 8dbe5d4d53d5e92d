/*
 * Wraps a decode task for the executor: run waits 20 ms, then decodes with its own Options unless
 * cancelled. cancel sets the Options cancel flag, interrupts the worker, which can end the wait
 * early, and calls onPrepare so the path stops being pending.
 */
package unnamed;

import android.graphics.BitmapFactory;

class LoadRunnable implements CancellableTask {
	
	final BitmapLoader owner;
	BitmapFactory.Options options;
	BitmapDecodeCallback task;
	volatile Thread worker;

	public LoadRunnable(BitmapLoader owner, BitmapDecodeCallback task) {
		this.owner = owner;
		this.options = new BitmapFactory.Options();
		this.task = task;
	}

	public void cancel()
	{
		options.requestCancelDecode();
		if (worker != null)
			worker.interrupt();
		task.onPrepare();
	}

	public void run()
	{
		worker = Thread.currentThread();
		try
		{
			Thread.sleep(20L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (options.mCancel)
			return;
		
		task.decode(options);
	}
}
