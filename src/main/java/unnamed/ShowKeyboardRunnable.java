/*
 * Runnable that asks the input method manager to show the soft keyboard for the activity's name
 * field, with no flags.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.talririo.cloud.phone.IboxCreateNew;

public class ShowKeyboardRunnable implements Runnable {
    final IboxCreateNew activity;

    public ShowKeyboardRunnable(IboxCreateNew activity) {
        this.activity = activity;
    }

    public void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.nameEdit, 0);
    }
}
