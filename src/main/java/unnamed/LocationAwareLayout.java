/*
 * Relative layout that detects moves of its on-screen position on each draw and reports the new
 * and previous coordinates to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LocationAwareLayout extends RelativeLayout {

	/**
	 * Screen x,y recorded at the previous draw; null means no baseline yet.
	 */
	int[] lastScreenLocation = null;
	LocationListener locationListener;

	public LocationAwareLayout(Context context) {
		super(context);
	}

	public LocationAwareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationAwareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLocationListener(LocationListener listener) {
		locationListener = listener;
	}

	@Override
	public void draw(Canvas canvas) {
		int[] screenLocation = new int[2];
		getLocationOnScreen(screenLocation);
		// On the first draw after creation or a configuration change, nothing is reported and only
		// a baseline is stored.
		if (lastScreenLocation == null) {
			lastScreenLocation = new int[2];
		} else {
			if (locationListener != null
					&& (screenLocation[0] != lastScreenLocation[0] || screenLocation[1] != lastScreenLocation[1])) {
				locationListener.onLocationChanged(this, screenLocation, lastScreenLocation);
			}
		}
		lastScreenLocation = screenLocation;
		super.draw(canvas);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Clearing the baseline means the next draw reports nothing and only records a fresh
		// position.
		lastScreenLocation = null;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (lastScreenLocation != null) {
			// Refreshes the stored position in place, so the next draw compares against the
			// position at this call.
			getLocationOnScreen(lastScreenLocation);
		}
	}
}
