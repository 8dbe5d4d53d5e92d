/*
 * Completes the leave-edit-mode transition when the exit animation ends. It clears each selected
 * file's checked flag and the selection, refreshes the list, and restores the top buttons. It then
 * swaps the given view's right margin back to the left, slides the edit menu below by its own
 * height, and toggles cab.editMode. It is the counterpart of EditEnterAnimationListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.Iterator;

public class EditExitAnimationListener extends AnimationAdapter {
    final ICab cab;
    final View view;

    public EditExitAnimationListener(ICab cab, View view) {
        super();
        this.cab = cab;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Resetting allSelected makes the next click in SelectAllClickListener start by selecting.
        cab.allSelected = false;
        Iterator iterator = cab.selectedFiles.iterator();
        while (iterator.hasNext())
            ((IboxFile) iterator.next()).checked = false;
        cab.selectedFiles.clear();
        // The download tab refreshes through selectAllFiles(false). Other tabs just redraw the
        // adapter, since the checked flags were cleared above.
        if (cab.currentTab == ICab.TAB_DOWNLOAD) {
            cab.selectAllFiles(false);
        } else {
            cab.currentAdapter.notifyDataSetChanged();
        }
        cab.leftButton.setText(R.string.IBOXCLOUD_EDIT_SELECTALL);
        cab.hideView(cab.leftButton);
        cab.rightButton.setText(R.string.IBOXCLOUD_EDIT);
        cab.editMenuView.clearAnimation();
        if (view != null) {
            view.clearAnimation();
            MarginLayoutParams params;
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = params.rightMargin;
            params.rightMargin = 0;
            view.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) cab.editMenuView.getLayoutParams();
            // A negative bottom margin equal to the menu height (for example -120 for a 120 px
            // menu) places the menu just below its parent's bottom edge. This happens only when a
            // view was passed in.
            params.bottomMargin = -cab.editMenuView.getHeight();
            cab.editMenuView.setLayoutParams(params);
        }
        // The flag is toggled, not set to false, so this relies on it being true when exit runs.
        cab.editMode = !cab.editMode;
    }
}
