/*
 * Builds preconfigured Android view animations: each method creates the animation, sets its
 * duration and, for alpha and translate, a decelerating interpolator, then returns it unstarted.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

	/**
	 * Duration in milliseconds for scale and default translate animations; the alpha animation
	 * uses its own 300.
	 */
	public static final long DEFAULT_DURATION = 320;

	/**
	 * 创建透明动画
	 */
	public static Animation createAlphaAnimation(float startAlpha, float endAlpha) {
		Animation result = new AlphaAnimation(startAlpha, endAlpha);
		result.setDuration(300);
		result.setInterpolator(new DecelerateInterpolator());

		return result;
	}

	/**
	 * 创建轨迹动画
	 */
	public static Animation createTranslateAnimation(float startX, float endX, float startY, float endY) {
		// Delegates to the overload below, so the animation runs for DEFAULT_DURATION, e.g. 320
		// ms.
		return createTranslateAnimation(startX, endX, startY, endY, DEFAULT_DURATION);
	}

	/**
	 * 创建缩放动画
	 */
	public static Animation createScaleAnimation(float startX, float endX, float startY, float endY,
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
		// Unlike the alpha and translate animations, no interpolator is set here.
		Animation result = new ScaleAnimation(startX, endX, startY, endY, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
		result.setDuration(DEFAULT_DURATION);

		return result;
	}

	public static Animation createTranslateAnimation(float startX, float endX, float startY, float endY,
			long duration) {
		Animation result = new TranslateAnimation(startX, endX, startY, endY);
		result.setDuration(duration);
		result.setInterpolator(new DecelerateInterpolator());

		return result;
	}
}
