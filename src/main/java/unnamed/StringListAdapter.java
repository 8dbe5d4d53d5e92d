/*
 * List adapter for plain String rows on the login activity. Each row shows its string, tags the
 * delete view with it, and shows the marker only when the string equals the public selected field.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;

public class StringListAdapter extends ViewHolderAdapter {
    final Loginzhongshan activity;
    public String selected;

    public StringListAdapter(Loginzhongshan activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected void bindView(ViewHolder holder, int position) {
        String server = (String) getItem(position);
        holder.deleteView.setTag(server);
        holder.valueView.setText(server);
        // When selected is null no row matches, since equals(null) is false, so no marker shows.
        if (server.equals(selected))
            holder.selectView.setVisibility(View.VISIBLE);
        else
            holder.selectView.setVisibility(View.INVISIBLE);
    }
}
