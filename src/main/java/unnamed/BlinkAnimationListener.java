/*
 * Sequences the cursor effect: starting the view animation shows the indicator, and its end starts
 * the popup image's frame animation and posts a StopAnimationRunnable to the popup view, which
 * stops and hides it 450 ms later.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import jni.talririo.com.CyRemoteView;

public class BlinkAnimationListener implements Animation.AnimationListener {
    final CyRemoteView remoteView;
    final View indicator;

    public BlinkAnimationListener(CyRemoteView remoteView, View indicator) {
        this.remoteView = remoteView;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        /*
         * 启动帧动画，延时后停止并清除动画
         */
        AnimationDrawable loadingCursorDrawable = (AnimationDrawable) CyRemoteView
                .getPopupImage(remoteView).getDrawable();
        loadingCursorDrawable.start();
        CyRemoteView.getPopupView(remoteView).postDelayed(new StopAnimationRunnable(this, loadingCursorDrawable),
                450);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        indicator.setVisibility(View.VISIBLE);
    }
}
