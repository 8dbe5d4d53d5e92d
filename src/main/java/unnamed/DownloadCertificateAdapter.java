package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.phone.DownLoadCertificate;

public class DownloadCertificateAdapter extends ViewHolderAdapter {
	final DownLoadCertificate certificate;

	public DownloadCertificateAdapter(DownLoadCertificate _certificate, Context context) {
		super(context);
		certificate = _certificate;
	}

	@Override
	protected void bindView(ViewHolder holder, int position) {
		String item = (String) getItem(position);
		holder.deleteView.setTag(item);
		holder.valueView.setText(item);
		if (item.equals(certificate.serverEdit.getText().toString()))
			holder.selectView.setVisibility(View.VISIBLE);
		else
			holder.selectView.setVisibility(View.INVISIBLE);
	}
}
