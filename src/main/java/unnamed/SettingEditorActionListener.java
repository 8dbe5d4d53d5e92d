/*
 * Makes the keyboard's enter key on a Setting text field press the confirm button.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.talririo.cloud.phone.Setting;

public class SettingEditorActionListener implements TextView.OnEditorActionListener {

  final Setting setting;

  public SettingEditorActionListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // Editor actions that come without a KeyEvent, such as IME action buttons, are not consumed.
    if (event == null)
      return false;
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      this.setting.confirmButton.performClick();
      return true;
    }
    // Key-up and other actions are consumed without a click, so one key press confirms only once.
    return true;
  }
}
