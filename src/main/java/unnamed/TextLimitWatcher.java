package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talririo.cloud.phone.IboxCreateNew;

/**
 * Counts down the characters left in the edit field into the limit view.
 */
public class TextLimitWatcher implements TextWatcher {
    final TextView limitView;
    final int max;

    public TextLimitWatcher(IboxCreateNew activity, TextView limitView) {
        this(limitView, 50);
    }

    TextLimitWatcher(TextView limitView, int max) {
        this.limitView = limitView;
        this.max = max;
    }

    public void afterTextChanged(Editable s) {
        limitView.setText(String.valueOf(max - s.length()));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
