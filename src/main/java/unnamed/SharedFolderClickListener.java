/*
 * Starts sharing the chosen file through FileManager.startShare with 2 as its second argument. It
 * passes a ShareItemCallback whose file is the one given and whose path is the fixed shared-folder
 * path.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class SharedFolderClickListener implements DialogInterface.OnClickListener {
	final ICab cab;
	final IboxFile file;

	public SharedFolderClickListener(ICab _cab, IboxFile _file) {
		cab = _cab;
		file = _file;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ShareItemCallback callback = new ShareItemCallback(cab);
		callback.path = "/所有共享";
		callback.file = file;
		FileManager.startShare(callback.file.path, 2, callback);
	}
}
