package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

public class SendSignThread extends Thread {
    final ICabDisplay display;
    final String value;

    public SendSignThread(ICabDisplay icabdisplay, String s) {
        super();
        display = icabdisplay;
        value = s;
    }

    public void run() {
        try {
            ICabDisplay.getRemoteView(display).sendSign(value);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
