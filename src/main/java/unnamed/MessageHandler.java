package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// delivers the result of a worker (msg.obj, code in msg.arg1) on the main thread
public class MessageHandler extends Handler {

    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        ((OperationCallback) msg.obj).onTaskDone(msg.arg1);
    }
}
