/*
 * Draws a bitmap through a matrix onto a SurfaceView. markDirty grows a shared rectangle under its
 * lock, and a RenderThread started when the surface is created repaints it. release stops that
 * thread through the destroyed flag and recycles the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jni.talririo.com.CyRemoteView;

public class SurfaceRenderer {
	static final Paint bitmapPaint = new Paint();
	private Bitmap bitmap;
	private Matrix matrix;
	private SurfaceView surfaceView;
	boolean destroyed;
	Rect dirtyRect;
	CyRemoteView remoteView;
	SurfaceHolder holder;

	static {
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}

	public SurfaceRenderer(CyRemoteView remoteView, SurfaceView surfaceView, Bitmap bitmap,
			Matrix matrix) {
		this.bitmap = null;
		this.matrix = null;
		this.surfaceView = null;
		this.destroyed = false;
		this.dirtyRect = null;
		this.remoteView = null;
		try {
			this.bitmap = bitmap;
			this.matrix = matrix;
			this.surfaceView = surfaceView;
			this.remoteView = remoteView;
			// Starts at the full view size so the first frame repaints everything. A view that is
			// not yet laid out gives an empty rect.
			this.dirtyRect = new Rect(0, 0, surfaceView.getWidth(),
					surfaceView.getHeight());

			this.destroyed = false;
			this.holder = this.surfaceView.getHolder();
			this.holder.addCallback(new SurfaceCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void startRendering() {
		(new RenderThread(this)).start();
	}

	/**
	 * Does nothing when lockCanvas returned null, so rect stays non-empty. Each frame fills grey
	 * and then draws the whole bitmap.
	 */
	final void drawFrame(Rect rect, Canvas canvas) {
		if (canvas != null) {
			canvas.drawColor(0xff444444);
			canvas.drawBitmap(this.bitmap, this.matrix, bitmapPaint);
			this.holder.unlockCanvasAndPost(canvas);
			rect.setEmpty();
		}

	}

	public void markDirty(Rect rect) {
		if (this.dirtyRect == null) {
			return;
		}
		synchronized (this.dirtyRect) {
			if ((this.dirtyRect).isEmpty()) {
				(this.dirtyRect).set(rect);
			}
			// Each side widens to the union of both rects, taking a one-pixel margin wherever the
			// incoming edge lies outside. For example, dirty (10,10,50,50) and rect (5,20,60,40)
			// give (4,10,61,50).
			dirtyRect.left = dirtyRect.left < rect.left ? dirtyRect.left : rect.left -1 ;
			dirtyRect.top = dirtyRect.top < rect.top ? dirtyRect.top : rect.top -1 ;
			dirtyRect.right = dirtyRect.right > rect.right ? dirtyRect.right : rect.right +1 ;
			dirtyRect.bottom = dirtyRect.bottom > rect.bottom ? dirtyRect.bottom : rect.bottom +1 ;
		}

	}

	public void release(boolean keepBuffer) {
		if (!this.destroyed) {
			this.destroyed = true;
			// Passing false also detaches the screen buffer from the remote view.
			if (!keepBuffer) {
				this.remoteView.setScreenBuffer(null);
			}

			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				this.bitmap.recycle();
			}

		}
	}

	public void drawRegion(Rect rect) {
		this.drawFrame(rect, (this.holder).lockCanvas(rect));

	}
}
