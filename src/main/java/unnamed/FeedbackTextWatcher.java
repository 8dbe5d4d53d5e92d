package unnamed;

import android.widget.TextView;

import com.talririo.cloud.phone.Setting;

public class FeedbackTextWatcher extends TextLimitWatcher {

    public FeedbackTextWatcher(Setting setting, TextView limitView) {
        super(limitView, 100);
    }
}
