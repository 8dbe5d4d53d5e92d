/*
 * Maps the chosen image-quality radio button to an AppSettings quality of 30, 75 or 100, and saves
 * the settings after every change.
 */
package unnamed;

import android.util.Log;
import android.widget.RadioGroup;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class QualityRadioListener implements RadioGroup.OnCheckedChangeListener {

  final Setting setting;

  public QualityRadioListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
      // An unknown id is logged and imageQuality keeps its old value, but the settings are still
      // saved.
      default:
        Log.e("Setting", "Can't not find the radio button resource id");
        break;
      case R.id.img_low:
        AppSettings.imageQuality = 30;
        break;
      case R.id.img_mid:
        AppSettings.imageQuality = 75;
        break;
      case R.id.img_high:
        AppSettings.imageQuality = 100;
    }
    AppSettings.saveSettings(this.setting);
  }
}
