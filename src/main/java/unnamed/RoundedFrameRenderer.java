/*
 * Holds what is needed to draw a remote frame clipped to a circle. That is a path for a circle of
 * radius 60 centred at (60, 60), a matrix, static paints, the frame bitmap, an icon decoded from
 * resources with its size, and references to the surface, remote view and settings. updateBounds
 * has an empty body, so the constructor's setup is all the work done.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.talririo.icab.talririo.R;

import jni.talririo.com.CyRemoteView;

public class RoundedFrameRenderer {
	static final float SCALE = 1.5F;
	static final int CLIP_RADIUS = 60;
	static final Paint bitmapPaint = new Paint();
	static final Paint borderPaint = new Paint();
	private Path clipPath;
	private Matrix matrix;
	private SurfaceView surface;
	private CyRemoteView remoteView;
	private StreamSettings settings;
	private Bitmap frame;
	private Bitmap icon;
	private int iconWidth;
	private int iconHeight;

	static {
		// The paints are shared by all instances: the bitmap paint smooths scaled frames, and the
		// border paint strokes opaque grey outlines.
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
		borderPaint.setColor(0xff888888);
	}

	public RoundedFrameRenderer(CyRemoteView remoteView, SurfaceView surface,
			Bitmap frame, Context context, StreamSettings settings) {
		this.clipPath = new Path();
		this.matrix = new Matrix();
		this.surface = null;
		this.remoteView = null;
		this.settings = null;
		this.frame = null;
		this.icon = null;
		this.iconWidth = 0;
		this.iconHeight = 0;
		this.surface = surface;
		this.settings = settings;
		this.remoteView = remoteView;
		this.frame = frame;
		this.icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon);
		this.iconWidth = this.icon.getWidth();
		this.iconHeight = this.icon.getHeight();
		this.clipPath.addCircle(CLIP_RADIUS, CLIP_RADIUS, CLIP_RADIUS, Path.Direction.CW);
	}

	public void updateBounds(Rect rect) {
	}
}
