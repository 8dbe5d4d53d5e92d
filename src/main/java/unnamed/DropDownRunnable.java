/*
 * When run, shows the receiver's popup as a drop-down under its anchor, using the stored x and y
 * offsets.
 */
package unnamed;

import com.talririo.cloud.phone.view.KeyboardHiddenReceiver;

public class DropDownRunnable implements Runnable {
    final KeyboardHiddenReceiver receiver;
    public DropDownRunnable(KeyboardHiddenReceiver hiddenReceiver) {
        receiver = hiddenReceiver;
    }

    public void run() {
        receiver.popup.showAsDropDown(receiver.anchor, receiver.offsetX, receiver.offsetY);
    }
}
