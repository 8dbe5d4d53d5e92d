/*
 * Handles clicks on the Setting screen's display and preference options, with one listener shared
 * by every option row and its toggle. Resolution rows call Setting.applySelectedOption with a
 * label, a width, a height and a mode constant. Toggles copy their checked state into static
 * AppSettings fields. A click on a text row calls performClick on the matching toggle, which flips
 * it and re-enters onClick with the toggle's id, so the value is stored by the toggle's case.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class DisplayOptionClickListener implements View.OnClickListener {

    final Setting setting;
    /**
     * Resolution labels, one per option row, handed to applySelectedOption for the row that was
     * chosen.
     */
    final TextView display800x600Label;
    final TextView display1280x768Label;
    final TextView displayFullLabel;
    final TextView displayScreenSizeLabel;
    /**
     * Toggles whose checked state is copied into AppSettings; the portrait, touch sound, auto IME
     * and device sleep toggles are also clicked through their text rows.
     */
    final ToggleButton touchSoundToggle;
    final ToggleButton autoImeToggle;
    final ToggleButton deviceSleepToggle;
    final ToggleButton portraitToggle;
    final ToggleButton remoteFxToggle;
    final ToggleButton iCabSoundToggle;

    public DisplayOptionClickListener(Setting setting, TextView display800x600Label,
                                      TextView display1280x768Label,
                                      TextView displayFullLabel,
                                      TextView displayScreenSizeLabel,
                                      ToggleButton touchSoundToggle,
                                      ToggleButton autoImeToggle,
                                      ToggleButton deviceSleepToggle,
                                      ToggleButton portraitToggle,
                                      ToggleButton remoteFxToggle,
                                      ToggleButton iCabSoundToggle) {
        this.setting = setting;
        this.display800x600Label = display800x600Label;
        this.display1280x768Label = display1280x768Label;
        this.displayFullLabel = displayFullLabel;
        this.displayScreenSizeLabel = displayScreenSizeLabel;
        this.touchSoundToggle = touchSoundToggle;
        this.autoImeToggle = autoImeToggle;
        this.deviceSleepToggle = deviceSleepToggle;
        this.portraitToggle = portraitToggle;
        this.remoteFxToggle = remoteFxToggle;
        this.iCabSoundToggle = iCabSoundToggle;
    }

    @Override
    public void onClick(View view)
    {
        // Read on every click, so the screen-size and native choices use the display's current
        // pixel size, which changes with orientation.
        DisplayMetrics displayMetrics = this.setting.getResources().getDisplayMetrics();
        switch (view.getId())
        {
            case R.id.toggle_display_portrait:
                AppSettings.portrait = this.portraitToggle.isChecked();
                break;
            // Screen-size and native modes both pass the live display width and height and differ
            // only in the label and mode constant.
            case R.id.display_UseScreenSize:
                Setting.applySelectedOption(this.setting, this.displayScreenSizeLabel, displayMetrics.widthPixels, displayMetrics.heightPixels, AppSettings.MODE_SCREEN_SIZE);
                break;
            case R.id.display_portrait:
                // performClick flips the toggle and calls its click listener, which lands in the
                // toggle_display_portrait case.
                this.portraitToggle.performClick();
                break;
            case R.id.display_1280x768:
                Setting.applySelectedOption(this.setting, this.display1280x768Label, 1024, 768, AppSettings.MODE_1024X768);
                break;
            case R.id.display_full:
                Setting.applySelectedOption(this.setting, this.displayFullLabel, displayMetrics.widthPixels, displayMetrics.heightPixels, AppSettings.MODE_NATIVE);
                break;
            case R.id.display_800x600:
                Setting.applySelectedOption(this.setting, this.display800x600Label, 800, 600, AppSettings.MODE_800X600);
                break;
            case R.id.touch_sound:
                this.touchSoundToggle.performClick();
                break;
            case R.id.toggle_touch_sound:
                AppSettings.touchSound = this.touchSoundToggle.isChecked();
                break;
            case R.id.auto_ime:
                this.autoImeToggle.performClick();
                break;
            case R.id.toggle_auto_ime:
                AppSettings.autoIme = this.autoImeToggle.isChecked();
                break;
            case R.id.device_sleep:
                this.deviceSleepToggle.performClick();
                break;
            case R.id.toggle_device_sleep:
                // A checked device-sleep toggle stores true in keepWake.
                AppSettings.keepWake = this.deviceSleepToggle.isChecked();
                break;
            case R.id.toggle_remotefx_enable:
                AppSettings.remoteFx = this.remoteFxToggle.isChecked();
            case R.id.toggle_icabsound_enable:
                AppSettings.remoteSound = this.iCabSoundToggle.isChecked();
        }
    }
}
