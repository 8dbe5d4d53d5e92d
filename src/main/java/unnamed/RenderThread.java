/*
 * Background loop for a SurfaceRenderer. It polls every 100 ms until the remote view has a nonzero
 * connection id or the renderer is destroyed, then repaints the shared dirty rectangle until
 * destroyed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

class RenderThread extends Thread {
	final SurfaceRenderer renderer;

	RenderThread(SurfaceRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	public void run() {
		do {
			if (renderer.remoteView.getConnId() != 0 || renderer.destroyed) {
				Rect rect = new Rect();
				do {
					try {
						while (!renderer.destroyed) {
							if (renderer.dirtyRect.isEmpty()) {
								try {
									sleep(100);
								} catch (InterruptedException interruptedexception) {
									interruptedexception.printStackTrace();
								}
							} else {
								synchronized (renderer.dirtyRect) {
									// Takes and clears the shared region only once the last one
									// was drawn, because drawFrame empties rect after posting. A
									// null canvas leaves rect set, so it is retried.
									if (rect.isEmpty()) {
										rect = new Rect(renderer.dirtyRect);
										(renderer.dirtyRect).setEmpty();
									}
								}
								renderer.drawFrame(rect, renderer.holder
										.lockCanvas(rect));
							}
						}
						return;
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				} while (true);
			}
			try {
				sleep(100);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
		} while (true);
	}
}
