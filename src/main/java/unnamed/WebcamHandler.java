/*
 * Applies messages to the webcam screen on the looper of the thread that created it. A message
 * with what 1 sets the Uri in obj as the video view's source, the hide-bar constant hides the top
 * bar, and any other code is ignored.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talririo.cloud.phone.Webcam;

public class WebcamHandler extends Handler
{
    final Webcam webcam;

    public WebcamHandler(Webcam webcam)
    {
        super();
        this.webcam = webcam;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            webcam.videoView.setVideoURI((Uri) msg.obj);
            break;

        case Webcam.hideBarMessage:
        {
            webcam.hideTopBar();
            break;
        }

        default:
            break;
        }
    }
}
