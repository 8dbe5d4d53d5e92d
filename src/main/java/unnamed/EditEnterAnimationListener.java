/*
 * Switches the screen into edit mode as the edit-enter animation runs. At start it decides which
 * edit-bar buttons show for the current tab and, on the ibox tab, turns off pull and the add
 * button. At end it relabels the top buttons, moves the list's left margin to the right, toggles
 * cab.editMode and pins the edit menu to the bottom. EditExitAnimationListener undoes these layout
 * changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class EditEnterAnimationListener extends AnimationAdapter {
    final ICab cab;

    public EditEnterAnimationListener(ICab cab) {
        super();
        this.cab = cab;
    }

    public void onAnimationEnd(Animation animationb) {
        cab.leftButton.setText(R.string.IBOXCLOUD_EDIT_SELECTALL);
        cab.rightButton.setText(R.string.IBOXCLOUD_EDIT_FINISH);
        cab.editMenuView.clearAnimation();
        cab.showView(cab.leftButton);
        View view = cab.currentListView();
        if (view != null) {
            view.clearAnimation();
            MarginLayoutParams params;
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The left margin becomes the right margin and the left is zeroed. For example,
            // leftMargin 40 and rightMargin 0 become left 0 and right 40; the exit listener swaps
            // them back.
            params.rightMargin = params.leftMargin;
            params.leftMargin = 0;
            view.setLayoutParams(params);
        }
        // editMode is toggled rather than set, so enter and exit animations must alternate or the
        // flag ends up inverted.
        cab.editMode = !cab.editMode;
        MarginLayoutParams params = (RelativeLayout.LayoutParams) cab.editMenuView.getLayoutParams();
        // A bottom margin of 0 puts the edit menu fully in view. The exit listener sets it to
        // minus the menu's height.
        params.bottomMargin = 0;
        cab.editMenuView.setLayoutParams(params);
    }

    public void onAnimationStart(Animation animationt) {
        if (cab.currentUser.isOnline()) {
            cab.editBackupButton.setVisibility(View.GONE);
        } else {
            cab.editBackupButton.setVisibility(View.VISIBLE);
        }
        if (cab.currentTab == ICab.TAB_IBOX) {
            // Only the ibox tab loses pull-to-refresh and the add button here.
            cab.iboxListView.setPullEnabled(false);
            cab.addButton.setVisibility(View.GONE);
        }
        // On the download tab, backup, create and move are hidden with INVISIBLE, which keeps
        // their space in the bar. On other tabs all three show, and backup is labelled download on
        // the ibox tab and upload elsewhere. This branch sets backup's visibility in every case.
        if (cab.currentTab == ICab.TAB_DOWNLOAD) {
            cab.editBackupButton.setVisibility(View.INVISIBLE);
            cab.editCreateButton.setVisibility(View.INVISIBLE);
            cab.editMoveButton.setVisibility(View.INVISIBLE);
        } else {
            cab.editBackupButton.setVisibility(View.VISIBLE);
            cab.editBackupButton.setText(cab.currentTab == ICab.TAB_IBOX ? R.string.DOWNLOAD : R.string.UPLOAD);
            cab.editCreateButton.setVisibility(View.VISIBLE);
            cab.editMoveButton.setVisibility(View.VISIBLE);
        }
    }
}
