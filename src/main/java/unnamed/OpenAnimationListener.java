/*
 * Passes the end of each open slide to the panel's handler as MSG_OPEN_END, which recycles the
 * capture; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

class OpenAnimationListener implements android.view.animation.Animation.AnimationListener {

    final FolderCoverPanel panel;
    OpenAnimationListener(FolderCoverPanel _pnl) {
        panel = _pnl;
    }

	public void onAnimationEnd(Animation arg0) {
		// open animation finished
		panel.handler.sendEmptyMessage(FolderCoverPanel.MSG_OPEN_END);
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
