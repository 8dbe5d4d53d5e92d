/*
 * Binds server address strings into list rows and marks the row equal to the selected field.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.phone.Login;

public class ServerListAdapter extends ViewHolderAdapter {
    public String selected;
    final Login login;

    public ServerListAdapter(Login login, Context context) {
        super(context);
        this.login = login;
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        String server = (String) getItem(position);
        // Tagging the delete view with the server string lets the row's server be read back from
        // that view.
        holder.deleteView.setTag(server);
        holder.valueView.setText(server);
        // While selected is null, no row is marked.
        if (server.equals(selected))
            holder.selectView.setVisibility(View.VISIBLE);
        else
            holder.selectView.setVisibility(View.INVISIBLE);
    }
}
