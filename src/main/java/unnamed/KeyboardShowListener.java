/*
 * When a dialog appears, shifts the current content view up by the title bar's height using a
 * negative top margin. It then schedules the soft keyboard to open for the given text field 40 ms
 * later.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talririo.cloud.phone.ICab;

public class KeyboardShowListener implements DialogInterface.OnShowListener {
	final ICab cab;
	final EditText text;
	final InputMethodManager manager;

	public KeyboardShowListener(ICab _cab, EditText _text,
								InputMethodManager _manager) {
		cab = _cab;
		text = _text;
		manager = _manager;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cab.currentContentView
				.getLayoutParams();
		params.topMargin = -cab.titleView.getHeight();
		cab.currentContentView.setLayoutParams(params);
		// Posted through the field's own queue instead of called directly;
		// ViewHideOnDismissListener resets the margin to 0 afterwards.
		text.postDelayed(new ShowSoftInputRunnable(this), 40);
	}
}
