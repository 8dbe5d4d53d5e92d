package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Copy;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class CopyListAdapter extends ArrayAdapter {
    final Copy copy;
    private LayoutInflater inflater;

    public CopyListAdapter(Copy copy, Context context) {
        super(context, 0);
        this.copy = copy;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IboxFile file = (IboxFile) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upload_share_file_list, parent, false);
            convertView.findViewById(R.id.name).setVisibility(View.GONE);
            convertView.findViewById(R.id.desc).setVisibility(View.GONE);
            convertView.findViewById(R.id.name_center).setVisibility(View.VISIBLE);
        }
        ((TextView) convertView.findViewById(R.id.name_center)).setText(file.name);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(file.category);
        return convertView;
    }
}
