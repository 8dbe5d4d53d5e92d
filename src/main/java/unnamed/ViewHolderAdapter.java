/*
 * Base adapter for drop-list rows. getView inflates drop_list_item once per row and keeps its
 * delete, value and select views in a ViewHolder stored as the row tag. Subclasses fill those
 * views in bindView. The delete icon gets the click listener set at the moment the row is
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

public abstract class ViewHolderAdapter extends ArrayAdapter {

	LayoutInflater inflater;
	View.OnClickListener clickListener;

	public ViewHolderAdapter(Context context) {
		super(context, 0);
		inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rows that already exist keep the listener they got, so set this before the list creates its
	 * rows.
	 */
	public void setClickListener(View.OnClickListener listener) {
		clickListener=listener;
	}

	protected abstract void bindView(ViewHolder holder, int position);

	public View getView(final int position, final View view, final ViewGroup parent) {
		View vw = view;
		ViewHolder holder;
		if(vw == null)
		{
			holder = new ViewHolder();
			vw = inflater.inflate(R.layout.drop_list_item , null);					
			holder.deleteView = (ImageView)vw.findViewById(R.id.del);			
			holder.valueView = (TextView)vw.findViewById(R.id.value);		
			holder.selectView = (ImageView)vw.findViewById(R.id.sel);			
			vw.setTag(holder);
			// Attached only when a row is inflated, not when it is reused.
			holder.deleteView.setOnClickListener(clickListener);
		}
		else
		{
			holder = (ViewHolder)vw.getTag();
		}
		bindView(holder, position);
		return vw;
	}

}
