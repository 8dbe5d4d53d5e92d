/*
 * Ends the effect started by BlinkAnimationListener: stops the frame animation, clears any view
 * animation on the popup image and makes it INVISIBLE, so it keeps its layout space.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import jni.talririo.com.CyRemoteView;

class StopAnimationRunnable implements Runnable {

    final BlinkAnimationListener owner;
    final AnimationDrawable drawable;

    StopAnimationRunnable(BlinkAnimationListener blinkAnimationListener, AnimationDrawable loadingCursorDrawable) {
        owner = blinkAnimationListener;
        drawable = loadingCursorDrawable;
    }

    @Override
    public void run() {
        drawable.stop();
        CyRemoteView.getPopupImage(owner.remoteView).clearAnimation();
        CyRemoteView.getPopupImage(owner.remoteView).setVisibility(View.INVISIBLE);
    }
}
