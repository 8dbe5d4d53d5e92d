/*
 * Adapter that shows IboxFile search results in rows inflated from the search list layout, caching
 * view lookups in a SearchResultViewHolder tag. Each row gets the file's name and an icon. Picture
 * files load a bitmap for their path through the screen's bitmap helper, while other files use the
 * resource bitmap for their category.
 */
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

    public View getView(int position, View view, ViewGroup parent) {
        IboxFile file = (IboxFile) getItem(position);
        SearchResultViewHolder holder;
        // Views are looked up only for new rows; a recycled row reuses the holder stored in its
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.search_list_item, null);
            holder = new SearchResultViewHolder(cab);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) view.getTag();
        }
        holder.name.setText(file.name);
        // The category field holds a drawable id, so a category equal to the picture background id
        // selects the path-based bitmap.
        switch (file.category) {
            case R.drawable.bg_pic:
                holder.icon.setImageBitmap(cab.bitmapHelper.displayBitmap(file.path, R.drawable.bg_pic, holder.icon));
                break;
            default:
                holder.icon.setImageBitmap(cab.bitmapHelper.getResourceBitmap(file.category));
                break;
        }
        return view;
    }
}
