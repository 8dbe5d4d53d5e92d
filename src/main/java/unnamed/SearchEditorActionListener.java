/*
 * Runs a search when the search field's editor action fires. It hides the soft keyboard and trims
 * the text. An empty result shows a toast; otherwise it calls FileManager.startSearch with
 * cab.searchListener and that listener's local flag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final ICab cab;
    final InputMethodManager manager;

    public SearchEditorActionListener(ICab cab, InputMethodManager manager) {
        this.cab = cab;
        this.manager = manager;
    }

    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // The keyboard is hidden on every call, even when the event is then ignored.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // A null event comes from an IME action. Key events count only on ACTION_DOWN, so a key's
        // up event does not start a second search.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // After trimming, "  report " searches for "report", and a field holding only spaces
            // counts as empty.
            String searchTerm = v.getText().toString().trim();
            if (TextUtils.isEmpty(searchTerm))
                cab.showToast(cab.getString(R.string.IBOX_SEARCH_CONTENT_EMPTY));
            else {
                FileManager.startSearch(searchTerm, cab.searchListener, cab.searchListener.local);
            }
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
