/*
 * Broadcast receiver that routes change notices to the ICab screen by action string. Cloud or
 * local content changes leave edit mode and refresh the matching view. A removal drops one file
 * from the local list, and process open/close events flag a resource in the list. Unmatched
 * actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class IboxChangeReceiver extends BroadcastReceiver {
	final ICab cab;

	public IboxChangeReceiver(ICab _cab) {
		cab = _cab;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.talririo.ibox.changed".equals(action)) {
			cab.exitEditMode();
			cab.onIboxChanged(
					intent.getStringExtra("path"), true);
		}
		else if ("com.talririo.local.changed".equals(action)) {
			cab.exitEditMode();
			// The changed path is evicted from the cache before navigating, so reloading the
			// current path does not reuse the stale entry.
			cab.localBrowser.removeFromCache(intent.getStringExtra("path"));
			cab.navigateLocalToPath(
					cab.localBrowser.currentPath);
			// Clearing empties child group 1 of whichever transfer adapters exist, using
			// getOrCreateChildren(1) to supply the children to remove.
			if (intent.getBooleanExtra("clearCache", false)) {
				if (cab.downloadGroupAdapter != null)
					cab.downloadGroupAdapter.removeChildren(1, cab.downloadGroupAdapter.getOrCreateChildren(1));
				if (cab.uploadGroupAdapter != null)
					cab.uploadGroupAdapter.removeChildren(1, cab.uploadGroupAdapter.getOrCreateChildren(1));
			}
		}
		else if ("com.talririo.local.removed".equals(action)) {
			IboxFile file = intent.getParcelableExtra("data");
			if (cab.localAdapter != null)
				cab.localAdapter.remove(file);
		}
		else if ("com.talririo.icab.closeprocess".equals(action))
			cab.setResourceOpenInList(intent.getIntExtra("resId", 0), false);
		else if ("com.talririo.icab.openprocess".equals(action))
			cab.setResourceOpenInList(intent.getIntExtra("resId", 0), true);
	}
}
