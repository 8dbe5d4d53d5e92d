package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.Setting;

public class SettingFieldAltTouchListener implements View.OnTouchListener
{
	final Setting setting;
	final EditText field;
	
	public SettingFieldAltTouchListener(Setting setting, EditText field)
	{
		this.setting = setting;
		this.field = field;
	}
	
	@Override
	public boolean onTouch(View aView, MotionEvent aMotionEvent)
	{
		setting.showSexDropdown(field);
		return false;
	}
}
