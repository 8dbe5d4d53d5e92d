/*
 * Static drawing state shared by callers of a circular clip. init turns on anti-aliasing and
 * bitmap filtering, sets a grey stroke paint, scales the radius and appends that circle to the
 * shared path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleClipPaints {
	static final float SCALE_FACTOR = 1.5F;
	private static final int BASE_RADIUS = 60;
	public static final Paint antiAliasPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static Path clipPath = new Path();
	public static int radius = 60;
	public static Matrix transform = new Matrix();

	public static void init(int scale) {
		antiAliasPaint.setAntiAlias(true);
		antiAliasPaint.setFilterBitmap(true);
		strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
		strokePaint.setColor(0xff888888);
		// With scale 2 the radius is 120 and the circle is centred at (120, 120). Each call adds
		// another circle, because the path is never reset.
		radius = scale * 60;
		clipPath.addCircle((float) radius, (float) radius, (float) radius,
				android.graphics.Path.Direction.CW);
	}
}
