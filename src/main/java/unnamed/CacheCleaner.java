package unnamed;

import java.io.File;

public class CacheCleaner extends Thread {
	final File dir;

	public CacheCleaner(File dir) {
		super();
		this.dir = dir;
	}

	@Override
	public void run() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
