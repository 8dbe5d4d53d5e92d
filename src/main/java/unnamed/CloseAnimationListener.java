/*
 * Passes the end of each close slide to the panel's handler as MSG_CLOSE_END; start and repeat
 * events are ignored. close creates one instance per sliding view, so three messages arrive for
 * each close.
 */
package unnamed;

import android.view.animation.Animation;

class CloseAnimationListener implements Animation.AnimationListener {

    final FolderCoverPanel panel;
    CloseAnimationListener(FolderCoverPanel _pnl) {
        panel = _pnl;
    }

	public void onAnimationEnd(Animation arg0) {
		// close animation finished
		panel.handler.sendEmptyMessage(FolderCoverPanel.MSG_CLOSE_END);
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
    
}
