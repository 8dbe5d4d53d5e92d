/*
 * Thread that sends the given sign through the display's remote view off the calling thread,
 * printing any exception instead of letting it escape run.
 */
package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

public class SendSignThread extends Thread {
    final ICabDisplay display;
    final String sign;

    public SendSignThread(ICabDisplay display, String sign) {
        super();
        this.display = display;
        this.sign = sign;
    }

    public void run() {
        try {
            ICabDisplay.getRemoteView(display).sendSign(sign);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
