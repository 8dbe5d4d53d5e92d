/*
 * Runnable that passes the lines to a native multi-line selection call. It then posts the returned
 * value as arg1 of a message with what 5 to the display's handler, so the result arrives on that
 * handler's thread.
 */
package unnamed;

import android.os.Message;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.NativeFunction;

public class DisplaySelectRunnable implements Runnable {
    final ICabDisplay display;
    final String items[];

    public DisplaySelectRunnable(ICabDisplay display, String lines[]) {
        this.display = display;
        items = lines;
    }

    public void run() {
        int result = NativeFunction.nativeSelectMultiLine(items);
        Message message = ICabDisplay.getHandler(display).obtainMessage(5, result, 0);
        ICabDisplay.getHandler(display).sendMessage(message);
    }
}
