package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class IconCache {
	private static IconCache instance;
	private final int width;
	private final int height;
	private final HashMap<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();

	private IconCache(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static synchronized IconCache getInstance(int width, int height) {
		if (instance == null) {
			instance = new IconCache(width, height);
		}
		return instance;
	}

	public synchronized Bitmap getIcon(int res, Context context, int flags) {
		Bitmap icon = icons.get(res);
		if (icon == null) {
			Drawable drawable = context.getResources().getDrawable(res);
			icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(new Canvas(icon));
			icons.put(res, icon);
		}
		return icon;
	}
}
