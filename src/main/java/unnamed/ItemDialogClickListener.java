/*
 * Dialog button listener that stores a list item's view, position and id and hands them to
 * cab.confirmConnectDevice when pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.talririo.cloud.phone.ICab;

public class ItemDialogClickListener implements DialogInterface.OnClickListener {
    final ICab cab;
    final View view;
    final int position;
    final long id;

    public ItemDialogClickListener(ICab cab, View view, int position, long id) {
        this.cab   = cab;
        this.view  = view;
        this.position = position;
        this.id    = id;
    }

    /**
     * The which argument is ignored, so any button given this listener confirms.
     */
    public void onClick(DialogInterface dialog, int which) {
        cab.confirmConnectDevice(view, position, id);
    }
}
