/*
 * Handles a download result on the UI thread. If result[0] is 0, it saves the server and returns
 * the data as a URI, plus the name and server, to the caller. Any other code becomes a localized
 * toast. The progress dialog is dismissed in both cases.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jni.talririo.com.cylanlib;

class DownloadResultRunnable implements Runnable {
	
	final DownloadCallback owner;
	final int[] result;
	final String data;
	
	DownloadResultRunnable(final DownloadCallback owner, final int[] result, final String data){
		this.owner = owner;
		this.result = result;
		this.data = data;
	}

	@Override
	public void run() {
		if(result[0] == 0){
			AccountStore.saveServer(owner.activity, owner.server, 2);
			Intent intent = new Intent();
			// The data string becomes the intent's data URI, next to the name and server extras.
			intent.setData(Uri.parse(data));
			intent.putExtra("name", owner.name);
			intent.putExtra("server", owner.server);
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
		}else{
			String msg;
			// Code 4 is described by the secondary code in result[1]; every other code is looked
			// up directly from result[0].
			if(result[0] == 4){
				msg = cylanlib.getSgaErrorLocalized(owner.activity, result[1]);
			}else{
				msg = cylanlib.getSessionErrorString(owner.activity, result[0]);
			}
			owner.activity.showToast(msg);
		}
		owner.dialog.dismiss();
	}
}
