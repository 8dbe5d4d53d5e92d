/*
 * Handles a single-file share broadcast. The local path in "ShareImagePath" becomes one IboxFile
 * holding its name, icon type, size and modification time. It is then queued on ICab for upload
 * into the remote folder given by "yunpath".
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadShareReceiver extends BroadcastReceiver {
	final ICab cab;
	public UploadShareReceiver(ICab _cab) {
		cab = _cab;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.talririo.icab.talririo.uploadshare".equals(action)) {
			String filePath=intent.getStringExtra("ShareImagePath");
			String saveYunPath=intent.getStringExtra("yunpath");
			String fileName="";
			File f=new File(filePath);
			fileName=f.getName();
			String path=f.getAbsolutePath();
			int type=FileManager.getFileIconRes(fileName);
			// File.length and lastModified return 0 for a path that does not exist, so such a file
			// is still queued, with zero size and time.
			long length=f.length();
			long lastModified=f.lastModified();
			IboxFile sharePic=new IboxFile(type,fileName,path,length,lastModified,1);
			List<IboxFile> upload=new ArrayList<IboxFile>();
			upload.add(sharePic);
			cab.addToUploadList(upload,saveYunPath);
		}
	}

}
