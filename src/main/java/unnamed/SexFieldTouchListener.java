/*
 * Opens the Setting screen's sex dropdown for the given field whenever that field is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.Setting;

public class SexFieldTouchListener implements View.OnTouchListener
{
	final Setting setting;
	final EditText field;
	
	public SexFieldTouchListener(Setting setting, EditText field)
	{
		this.setting = setting;
		this.field = field;
	}
	
	@Override
	public boolean onTouch(View aView, MotionEvent aMotionEvent)
	{
		setting.showSexDropdown(field);
		// Returning false leaves the event unconsumed, so the field keeps its normal touch
		// handling; this runs for each touch event, so one gesture can request the dropdown more
		// than once.
		return false;
	}
}
