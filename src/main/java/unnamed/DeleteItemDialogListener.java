/*
 * Handles the confirm button of the server-delete dialog in DownLoadCertificate: it deletes the
 * stored server under list type 2 and drops it from the activity's server list.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.DownLoadCertificate;

public class DeleteItemDialogListener extends ConfirmDialogListener {

	final DownLoadCertificate activity;

	public DeleteItemDialogListener(final DownLoadCertificate activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which){
		// item is inherited from ConfirmDialogListener and cast to String. The adapter entry is
		// removed only when deleteServer returns a positive result, which keeps the list in step
		// with storage.
		if(AccountStore.deleteServer(activity, (String)item, 2) > 0){
			activity.serverAdapter.remove(item);
		}
	}
}
