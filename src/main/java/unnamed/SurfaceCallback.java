/*
 * Ties the surface lifecycle to the renderer: creation starts a render thread, and destruction
 * releases the renderer and clears the remote view's screen buffer.
 */
package unnamed;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	final SurfaceRenderer renderer;

	SurfaceCallback(SurfaceRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j,
			int k) {
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		renderer.startRendering();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		renderer.release(false);
	}
}
