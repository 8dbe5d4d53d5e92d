/*
 * Toggles the drop-down of saved servers under an input field in DownLoadCertificate. On first
 * click it builds the popup, adapter and listeners and stores them on the activity.
 * ServerTagClickListener and ServerItemSelectListener receive this listener so they can reach the
 * activity and the field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talririo.cloud.phone.DownLoadCertificate;
import com.talririo.icab.talririo.R;

public class ServerListToggleListener implements View.OnClickListener {

	final DownLoadCertificate activity;
	final EditText inputField;
	
	public ServerListToggleListener(final DownLoadCertificate activity, final EditText inputField){
		this.activity = activity;
		this.inputField = inputField;
	}
	
	@Override
	public void onClick(final View v) {
		// The popup and adapter are created once and kept on the activity, so later clicks only
		// show or hide them.
		if(activity.popupWindow == null){
			activity.popupWindow = new DropListPopup(activity, inputField);
			ListView listView = (ListView)activity.popupWindow.getContentView();
			if(listView.getAdapter() == null){
				activity.serverAdapter = new DownloadCertificateAdapter(activity, activity);
				// List type 2 is the same type that DeleteItemDialogListener passes to
				// AccountStore.deleteServer.
				AccountStore.loadServerList(activity, activity.serverAdapter, 2);
				listView.setAdapter(activity.serverAdapter);
				activity.serverAdapter.setClickListener(new ServerTagClickListener(this));
				listView.setOnItemClickListener(new ServerItemSelectListener(this));
			}
		}
		// With no saved servers a toast is shown and the popup is never opened.
		if(activity.serverAdapter.isEmpty()){
			activity.showToast(activity.getString(R.string.LOGIN_SERVER_LIST_EMPTY_PHONE));
		}else{
			if(activity.popupWindow.isShowing()){
				activity.popupWindow.dismiss();
			}else{
				// Shifts the popup right by the field's left padding and up by half the clicked
				// view's height, e.g. 24 px up for a 48 px view.
				activity.popupWindow.showAsDropDown(inputField, inputField.getPaddingLeft(), -v.getHeight() / 2);
			}
		}
	}
}
