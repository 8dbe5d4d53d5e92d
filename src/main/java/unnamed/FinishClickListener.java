/*
 * Click listener that closes the About activity by calling finish on it, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.About;

public class FinishClickListener implements View.OnClickListener {
    final About activity;

    public FinishClickListener(About activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
