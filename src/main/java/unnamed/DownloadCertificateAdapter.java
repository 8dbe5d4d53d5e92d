/*
 * Binds certificate server strings into list rows. The delete view is tagged with the string, and
 * the select mark shows only on the row whose text equals the activity's server field.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.phone.DownLoadCertificate;

public class DownloadCertificateAdapter extends ViewHolderAdapter {
	final DownLoadCertificate activity;

	public DownloadCertificateAdapter(DownLoadCertificate activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void bindView(ViewHolder holder, int position) {
		String item = (String) getItem(position);
		holder.deleteView.setTag(item);
		holder.valueView.setText(item);
		if (item.equals(activity.serverEdit.getText().toString()))
			holder.selectView.setVisibility(View.VISIBLE);
		else
			holder.selectView.setVisibility(View.INVISIBLE);
	}
}
