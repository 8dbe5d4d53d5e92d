/*
 * Bundles one list row's tag, name, icon and progress views and its app info with the adapter that
 * created the row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jni.talririo.com.SgaAppInfo;

class AppItemHolder {
    final AppListAdapter adapter;
    AppItemHolder(AppListAdapter ala) {
        adapter = ala;
    }
    ImageView tagView;
    TextView nameView;
    ImageView iconView;
    ProgressBar progressBar;
    SgaAppInfo appInfo;
}
