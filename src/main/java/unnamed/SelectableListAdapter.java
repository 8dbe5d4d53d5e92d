/*
 * List adapter for ServerEntry rows on the login activity. bindView fills one ViewHolder per
 * position, showing the entry's name and marking the row whose name matches the text now in
 * activity.serverInput.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;

public class SelectableListAdapter extends ViewHolderAdapter {
    final Loginzhongshan activity;

    public SelectableListAdapter(Loginzhongshan activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected void bindView(ViewHolder holder, int position) {
        ServerEntry item = (ServerEntry) getItem(position);
        // Tagging the delete view with the entry lets whatever handles clicks on it read that
        // row's entry back from the tag.
        holder.deleteView.setTag(item);
        holder.valueView.setText(item.name);
        // The match is exact and case-sensitive against the raw input text. INVISIBLE hides the
        // marker but keeps its space in the row.
        if (item.name.equals(activity.serverInput.getText().toString()))
            holder.selectView.setVisibility(View.VISIBLE);
        else
            holder.selectView.setVisibility(View.INVISIBLE);
    }
}
