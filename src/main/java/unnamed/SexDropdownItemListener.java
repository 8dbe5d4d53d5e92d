/*
 * Fills a sex field from the sex dropdown: the tapped row's position indexes the Setting's sex
 * option list, that text goes into the target view, and the sex popup is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talririo.cloud.phone.Setting;

public class SexDropdownItemListener implements AdapterView.OnItemClickListener
{
	final Setting setting;
	final View targetView;
	
	public SexDropdownItemListener(Setting setting, View targetView)
	{
		this.setting = setting;
		this.targetView = targetView;
	}
	
	@Override
	public void onItemClick(AdapterView aAdapterView, View aView, int aPosition, long id)
	{
		// The target view must be an EditText, or this cast throws.
		EditText editText = (EditText) targetView;
		editText.setText((CharSequence) Setting.getSexOptions(setting).get(aPosition));
		setting.sexPopup.dismiss();
	}
}
