/*
 * Turns a multi-file share broadcast into upload entries. Each local path in the "ShareImagePath"
 * list becomes an IboxFile holding its name, icon type, size and modification time. The whole
 * batch is then queued on ICab for the remote folder named in "yunpath".
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiUploadShareReceiver extends BroadcastReceiver {
	final ICab cab;
	public MultiUploadShareReceiver(ICab _cab) {
		cab = _cab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.talririo.icab.talririo.multiuploadshare".equals(action)) {
			List<String> filePaths=intent.getStringArrayListExtra("ShareImagePath");
			String saveYunPath=intent.getStringExtra("yunpath");
			List<IboxFile> upload=new ArrayList<IboxFile>();
			String fileName="";
			// Each path yields one entry, so a path listed twice is queued twice.
			for (String str : filePaths) {
				Log.i("TEST", str);
				File f=new File(str);
				fileName=f.getName();
				String path=f.getAbsolutePath();
				int type=FileManager.getFileIconRes(fileName);
				long length=f.length();
				long lastModified=f.lastModified();
				IboxFile sharePic=new IboxFile(type,fileName,path,length,lastModified,1);
				upload.add(sharePic);
			}
			cab.addToUploadList(upload, saveYunPath);
		}
	}

}
