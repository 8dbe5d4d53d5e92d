package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

import jni.talririo.com.CyRemoteView;

public class CursorAnimListener extends AnimationAdapter {
	final CyRemoteView view;
	final Rect rect;

	public CursorAnimListener(CyRemoteView view, Rect rect) {
		this.view = view;
		this.rect = rect;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		CyRemoteView.getCursorView(view).clearAnimation();
		CyRemoteView.getCursorView(view).setVisibility(View.INVISIBLE);
	}
}
