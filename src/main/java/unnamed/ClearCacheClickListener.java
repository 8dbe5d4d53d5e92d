/*
 * Asks for confirmation before clearing the cache. The OK button hands off to
 * ClearCacheConfirmListener, which reaches the Setting activity through the field kept here and
 * starts the actual clearing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class ClearCacheClickListener implements View.OnClickListener {

    /**
     * Host activity. ClearCacheConfirmListener reads it through this field to show its progress
     * dialog.
     */
    final Setting setting;

    public ClearCacheClickListener(Setting setting) {
        this.setting = setting;

    }

    public void onClick(View view) {
        DialogInterface.OnClickListener listener = new ClearCacheConfirmListener(this);

        try {
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(setting);
            confirmDialog.setMessage(setting.getString(R.string.ARE_YOU_SURE_CLEAR_CACHE));
            confirmDialog.setPositiveButton(R.string.SHORTCUT_OK, listener);
            confirmDialog.setNegativeButton(R.string.SHORTCUT_CANCEL, null);

            // Showing a dialog on a finishing activity can fail, so the dialog is skipped then.
            // Cancel has a null listener and only dismisses the dialog.
            if (!setting.isFinishing()) {
                confirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
