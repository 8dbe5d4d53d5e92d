/*
 * A SurfaceView that carries the same circular clip setup as RoundedFrameRenderer, but fills it in
 * later through bind instead of the constructor. All three constructors only create an empty path
 * and matrix. bind stores the remote view and frame, decodes the icon as a placeholder, and adds
 * the circle of radius 60 at (60, 60). updateBounds and onFinishInflate add no behaviour of their
 * own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.talririo.icab.talririo.R;

import jni.talririo.com.CyRemoteView;

public class RoundedSurfaceView extends SurfaceView {
	static final float SCALE = 1.5F;
	static final int CLIP_RADIUS = 60;
	static final Paint bitmapPaint = new Paint();
	static final Paint borderPaint = new Paint();
	private Path clipPath;
	private Matrix matrix;
	private CyRemoteView remoteView;
	private Bitmap frame;
	private Bitmap placeholder;

	static {
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
		borderPaint.setColor(0xff888888);
	}

	public RoundedSurfaceView(Context context) {
		super(context);
		this.clipPath = new Path();
		this.matrix = new Matrix();
		this.remoteView = null;
		this.frame = null;
		this.placeholder = null;
	}

	public RoundedSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.clipPath = new Path();
		this.matrix = new Matrix();
		this.remoteView = null;
		this.frame = null;
		this.placeholder = null;
	}

	public RoundedSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.clipPath = new Path();
		this.matrix = new Matrix();
		this.remoteView = null;
		this.frame = null;
		this.placeholder = null;
	}

	public void updateBounds(Rect rect, boolean flag, boolean flag1) {
	}

	/**
	 * Each call appends another circle to clipPath and decodes the icon again, rather than
	 * replacing what an earlier call set up.
	 */
	public void bind(CyRemoteView remoteView, Bitmap frame) {
		this.remoteView = remoteView;
		this.frame = frame;
		this.placeholder = BitmapFactory.decodeResource(this.getResources(),R.drawable.icon);
		this.clipPath.addCircle(CLIP_RADIUS, CLIP_RADIUS, CLIP_RADIUS, Path.Direction.CW);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
