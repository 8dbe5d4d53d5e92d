/*
 * Dialog click listener whose onClick is empty, for buttons where a click needs no action beyond
 * the dialog's own handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Setting;

public class NoopDialogClickListener implements DialogInterface.OnClickListener {

    final Setting setting;

    public NoopDialogClickListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
