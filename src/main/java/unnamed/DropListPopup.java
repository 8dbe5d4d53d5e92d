/*
 * A focusable, outside-touchable popup whose content is a ListView inflated from drop_listview and
 * sized from the drop_width and drop_height dimensions. Back on the list dismisses it through
 * DropListKeyListener. Before showing, it asks the input method to hide the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talririo.cloud.phone.view.KeyboardHiddenReceiver;
import com.talririo.icab.talririo.R;

public class DropListPopup extends PopupWindow {
	public DropListPopup(Context context, View v) {
		LayoutInflater linflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_drop_bg));
		setAnimationStyle(R.style.drop_anim);
		setOutsideTouchable(true);
        // Focus lets the list receive the Back key that DropListKeyListener handles.
        setFocusable(true);
		final ListView listView=(ListView)linflater.inflate(R.layout.drop_listview, null);
		setContentView(listView);
		listView.setOnKeyListener(new DropListKeyListener(this));
		Resources r = context.getResources();
		setWidth(r.getDimensionPixelOffset(R.dimen.drop_width));
		setHeight(r.getDimensionPixelOffset(R.dimen.drop_height));
	}
	public void setContentView(View v){
		 // Null content is ignored, so the current content stays in place.
		 if (v != null) super.setContentView(v);
	}
	// Hides the soft keyboard first; the result receiver shows the popup once it is gone.
	public void showAsDropDown(View v,int x,int y){
		 // The popup shows at once when there is no anchor or when hideSoftInputFromWindow returns
		 // false because no keyboard was hidden.
		 if ((v == null) || 
	        (!((InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, new KeyboardHiddenReceiver(this, null, v, x, y))))
	         super.showAsDropDown(v,x,y);
	}
}
