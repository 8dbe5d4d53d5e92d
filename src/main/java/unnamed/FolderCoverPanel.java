/*
 * Builds a folder-opening effect over a parent ViewGroup. show captures the parent into a bitmap,
 * cuts it at a line near the tapped view into two ImageViews, adds them and this view (which draws
 * an arrow at the cut) to the parent, and slides them apart. open moves state to STATE_OPEN and
 * close to STATE_CLOSING. PanelHandler returns state to STATE_IDLE when close ends and then
 * removes the views. The capture is recycled when the open slide ends. A touch outside the opened
 * gap calls close.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talririo.icab.talririo.R;

import java.lang.ref.WeakReference;

// Splits a snapshot of the parent into a top and a bottom half and slides them apart.
public class FolderCoverPanel extends View {

	public static final int STATE_IDLE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    static final int MSG_CLOSE_END =100;
    static final int MSG_OPEN_END =101;
	
	int state =STATE_IDLE;
	Handler handler = new PanelHandler(this);
	PanelCallback listener;
	/**
	 * Screen y bounds of the opened gap, splitY plus each offset; PanelTouchListener closes the
	 * panel on presses outside them.
	 */
	float openTop;
	float openBottom;
	Bitmap screenshot;
	private Bitmap cachedBitmap;
	private ViewGroup parent;
	private Context context;
	private ImageView topImage;
	private ImageView bottomImage;
	/**
	 * Weak references only; the ImageViews hold the halves' bitmaps strongly.
	 */
	private WeakReference topBitmapRef;
	private WeakReference bottomBitmapRef;
	
	private int topOffset;
	private int bottomOffset;
	/**
	 * Set by each slideIn and reused by the close slides, so closing runs as long as opening did.
	 */
	private int duration;
	private int splitY;
	private int arrowX;
	private int arrowY;
	
	public FolderCoverPanel(Context context, ViewGroup parentView) {
		super(context);
		this.context = context;
		parent = parentView;
		topImage = new ImageView(this.context);
		bottomImage = new ImageView(this.context);
		PanelTouchListener touchListener = new PanelTouchListener(this);
		topImage.setOnTouchListener(touchListener);
		bottomImage.setOnTouchListener(touchListener);
	}

	/**
	 * Draws the whole source, stretched and filtered, into a new ARGB_4444 bitmap of the given
	 * size; a zero or negative size returns the source itself.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		if (width > 0 && height > 0) {
			Bitmap scaled = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas();
			Paint paint = new Paint();
			canvas.setBitmap(scaled);
			paint.setDither(false);
			paint.setFilterBitmap(true);
			Rect rect = new Rect();
			rect.set(0, 0, width, height);
			Rect srcRect = new Rect();
			srcRect.set(0, 0, srcWidth, srcHeight);
			canvas.drawBitmap(bitmap, srcRect, rect, paint);
			return scaled;
		} else {
			return bitmap;
		}
	}

	private void open(int top, int bottom, int time) {
		if (state != STATE_OPEN) {
			state = STATE_OPEN;
			if (listener != null) {
				listener.onOpening();
			}
			// The top offset is clamped to zero or above it and the bottom offset to zero or below
			// it, so the halves only move apart. For example, top -300 and bottom 500 with splitY
			// 400 give a gap from 100 to 900.
			topOffset = top <= 0 ? top : 0;
			bottomOffset = bottom >= 0 ? bottom : 0;
			openTop = (float) splitY + (float) topOffset;
			openBottom = (float) splitY + (float) bottomOffset;
			addViews();
			slideIn(topImage, topOffset, time);
			// This view moves with the top half, so the arrow drawn just above splitY travels with
			// it.
			slideIn(this, topOffset, time);
			slideIn(bottomImage, bottomOffset, time);
		}
	}

	private void slideIn(View view, int offset, int time) {
		duration = time;
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, offset);
		animation.setAnimationListener(new OpenAnimationListener(this));
		animation.setDuration(duration);
		// Fill-after keeps each view at its open position after the slide ends.
		animation.setFillAfter(true);
		view.clearAnimation();
		view.startAnimation(animation);
	}

	private void slideOut(View view, int offset) {
		// Runs from the open offset back to zero.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, offset, 0.0F);
		animation.setAnimationListener(new CloseAnimationListener(this));
		animation.setDuration(duration);
		view.clearAnimation();
		view.startAnimation(animation);
	}

	private boolean splitScreen(int splitY, Bitmap cache, int arrowX, int arrowY ) {
		this.splitY = splitY;
		cachedBitmap = cache;
		this.arrowX = arrowX;
		this.arrowY = arrowY;
		// The capture must exist before splitCache cuts it.
		captureParent();
		return splitCache();
	}

	private Bitmap loadArrowBitmap() {
		Bitmap icabGroupExpansionArrow = null;
		try {
			if(ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM)){
				icabGroupExpansionArrow = BitmapFactory.decodeResource(getResources(), R.drawable.icab_group_expansion_arrow_zhongshan);
				icabGroupExpansionArrow = scaleBitmap(
						icabGroupExpansionArrow,
						(int)getResources().getDimension(R.dimen.saf_folder_cover_arrow_width ),
						(int)getResources().getDimension(R.dimen.saf_folder_cover_arrow_height ));
			} else {
				icabGroupExpansionArrow = BitmapFactory.decodeResource(getResources(), R.drawable.icab_group_expansion_arrow);
				icabGroupExpansionArrow = scaleBitmap(
						icabGroupExpansionArrow,
						(int)getResources().getDimension(R.dimen.saf_folder_cover_arrow_width ),
						(int)getResources().getDimension(R.dimen.saf_folder_cover_arrow_height ));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icabGroupExpansionArrow;
	}

	private boolean splitCache() {
		try {
			if (screenshot == null) {
				return false;
			}
			// splitY is clamped to 1 through height minus 1, so both halves are at least one pixel
			// tall; height 800 with splitY 900 gives 799.
			if (splitY >= screenshot.getHeight()) {
				splitY = screenshot.getHeight() - 1;
			}
			if (splitY <= 0) {
				splitY = 1;
			}
			topBitmapRef = new WeakReference(
					Bitmap.createBitmap(screenshot, 0, 0, screenshot.getWidth(),
							splitY));
			topImage.setImageBitmap((Bitmap) topBitmapRef.get());
			bottomBitmapRef = new WeakReference(Bitmap.createBitmap(screenshot, 0, splitY, screenshot
					.getWidth(), screenshot.getHeight() - splitY));
			bottomImage.setImageBitmap((Bitmap) bottomBitmapRef.get());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void captureParent() {
		// Captures only when no capture is held.
		if (screenshot == null) {
			screenshot = captureView(parent);
		}
	}

	private void addViews() {
		topImage.setLayoutParams(new ViewGroup.LayoutParams(
				screenshot.getWidth(), splitY));
		bottomImage.setLayoutParams(new ViewGroup.LayoutParams(
				screenshot.getWidth(), screenshot.getHeight() - splitY));
		parent.addView(topImage);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The bottom half starts at splitY, directly under the top half.
		params.topMargin = splitY;
		parent.addView(bottomImage, params);
		// Added last so this view and its arrow are drawn above both halves.
		parent.addView(this);
	}

	private void removeViews() {
		parent.removeView(topImage);
		parent.removeView(bottomImage);
		parent.removeView(this);
	}

	private void clearImages() {
		topImage.setImageBitmap(null);
		bottomImage.setImageBitmap(null);
	}

	/**
	 * Called by PanelHandler after the close slides. cachedBitmap is null after show, since show
	 * passes null into splitScreen.
	 */
	final void release() {
		clearImages();
		removeViews();
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	public Bitmap captureView(View v) {
		if (v == null) {
			return null;
		}
		// RGB_565 stores fewer bytes per pixel than ARGB_8888 but has no transparency.
		Bitmap b = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(b);
		// Shifting by the scroll offset captures what is visible now rather than the content
		// origin.
		canvas.translate(-v.getScrollX(), -v.getScrollY());
		v.draw(canvas);
		return b;
	}
	public void recycleScreenshot() {
		if (screenshot != null) {
			screenshot.recycle();
			screenshot = null;
			Log.d("big", "close cache");
		}
	}
	public void show(View view, int rows, Rect screenRect, int durationOffset, int splitOffset) {
		Rect globalRect = new Rect();
		view.getGlobalVisibleRect(globalRect);
		// The cut sits splitOffset pixels above the bottom of the tapped view's on-screen rect.
		splitY = globalRect.bottom - splitOffset;
		if (true == splitScreen(splitY, null, globalRect.centerX(), globalRect.centerY())) {
			// The top half moves up to screenRect.top and the bottom half down to
			// screenRect.bottom. The duration is 100 ms per row plus durationOffset, so 3 rows
			// with an offset of 50 give 350 ms.
			open(screenRect.top - splitY, screenRect.bottom - splitY, rows
					* 100 + durationOffset);
		}
	}

	public void setListener(PanelCallback cl) {
		listener = cl;
	}

	public boolean close() {
		// A second close while closing or idle returns false and starts no slides.
		if (state != STATE_OPEN) {
			return false;
		}
		state = STATE_CLOSING;
		slideOut(topImage, topOffset);
		slideOut(this, topOffset);
		slideOut(bottomImage, bottomOffset);
		return true;
	}

	public int getState() {
		return state;
	}

	public void draw(Canvas canvas) {
		try {
			Bitmap bitmap = loadArrowBitmap();
			// The arrow is centered on arrowX and its bottom edge sits on splitY.
			int left = arrowX- (int)getResources().getDimension(R.dimen.saf_folder_cover_arrow_width )/2;
			int top = splitY-bitmap.getHeight();
			canvas.drawBitmap(bitmap, left, top, null);
			super.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
