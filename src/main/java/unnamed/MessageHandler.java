package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talririo.cloud.phone.ICab;

// delivers the result of a worker (msg.obj, code in msg.arg1) on the main thread
public class MessageHandler extends Handler {

    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    public MessageHandler(ICab cab) {
        this();
    }

    @Override
    public void handleMessage(Message msg) {
        ((OperationCallback) msg.obj).onTaskDone(msg.arg1);
    }
}
