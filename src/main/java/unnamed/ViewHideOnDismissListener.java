/*
 * On dialog dismissal, hides the given view and resets the content view's top margin to 0, undoing
 * the upward shift that KeyboardShowListener applies on show.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.talririo.cloud.phone.ICab;

public class ViewHideOnDismissListener implements
		DialogInterface.OnDismissListener {
	
	final ICab cab;
	final View view;

	public ViewHideOnDismissListener(ICab _cab, View _view) {
		cab = _cab;
		view = _view;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		view.setVisibility(View.GONE);
		// The cast requires the content view's parent to be a RelativeLayout; other layout params
		// would throw ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cab.currentContentView
				.getLayoutParams();
		params.topMargin = 0;
		cab.currentContentView.setLayoutParams(params);
	}
}
