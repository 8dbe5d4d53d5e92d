package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jni.talririo.com.CyRemoteView;

public class BitmapSaver extends Thread {
	final String name;
	final Bitmap bitmap;

	public BitmapSaver(String name, Bitmap bitmap) {
		super();
		this.name = name;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		File dir = CyRemoteView.getIcabDir();
		if (dir == null) {
			return;
		}
		try {
			FileOutputStream stream = new FileOutputStream(new File(dir, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
