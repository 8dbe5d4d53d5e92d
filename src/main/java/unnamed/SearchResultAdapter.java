package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class SearchResultAdapter extends ArrayAdapter {
    final ICab cab;
    private LayoutInflater inflater;

    public SearchResultAdapter(ICab icab, Context context) {
        super(context, 0);
        cab = icab;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        IboxFile iboxfile = (IboxFile) getItem(i);
        SearchResultViewHolder searchresultviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.search_list_item, null);
            searchresultviewholder = new SearchResultViewHolder(cab);
            searchresultviewholder.name = (TextView) view.findViewById(R.id.name);
            searchresultviewholder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(searchresultviewholder);
        } else {
            searchresultviewholder = (SearchResultViewHolder) view.getTag();
        }
        searchresultviewholder.name.setText(iboxfile.name);
        switch (iboxfile.category) {
            case R.drawable.bg_pic:
                searchresultviewholder.icon.setImageBitmap(cab.bitmapHelper.displayBitmap(iboxfile.path, R.drawable.bg_pic, searchresultviewholder.icon));
                break;
            default:
                searchresultviewholder.icon.setImageBitmap(cab.bitmapHelper.getResourceBitmap(iboxfile.category));
                break;
        }
        return view;
    }
}
