package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleEvent implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleCallbackBase callback;
	final ScaleGestureDetector detector;

	public ScaleEvent(Context context, ScaleCallbackBase callback) {
		this.callback = callback;
		detector = new ScaleGestureDetector(context, this);
	}

	public boolean onScaleEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public float getFocusX() {
		return detector.getFocusX();
	}

	public float getFocusY() {
		return detector.getFocusY();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return callback.onScale(this);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return callback.onScaleBegin(this);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		callback.onScaleEnd(this);
	}
}
