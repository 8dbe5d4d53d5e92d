/*
 * Shows the cache-cleared message; ClearCacheCallback posts it with runOnUiThread, so the message
 * appears on the UI thread.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class ClearCacheFinishedTask implements Runnable {

    final ClearCacheCallback callback;

    ClearCacheFinishedTask(ClearCacheCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.confirmListener.listener.setting.showMessage(callback.confirmListener.listener.setting.getString(R.string.CLEAR_CACHE_FINISH));
    }
}
