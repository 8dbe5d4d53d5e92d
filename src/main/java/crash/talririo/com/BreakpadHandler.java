/*
 * Starts native crash-dump capture once a log directory exists under external storage. The class
 * loads the native library, keeps one eagerly created instance, and startBreakpad hands the
 * directory path to native code.
 */
package crash.talririo.com;

import android.os.Environment;

import java.io.File;

public class BreakpadHandler {

	@SuppressWarnings("unused")
	private static final String TAG = "breakpad";
	private static final String LOG_DUMP_DIR = "icab/log_dump";
	
	static  {
		// Runs when the class is first used, so the native methods below are bound before any call
		// reaches them.
		System.loadLibrary("cycloudjni");
	}
	
    private static BreakpadHandler INSTANCE = new BreakpadHandler();

    public static BreakpadHandler getInstance() {
        return INSTANCE;
    }

    public boolean startBreakpad() {
    	String log_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LOG_DUMP_DIR;
    	File file = new File(log_path);
		if (!file.exists()) file.mkdirs();
		// The directory is created before this call, and the native result alone decides the
		// return value.
		return createBreakpad(log_path);
    }

    private native boolean createBreakpad(String string);
    private native boolean destroyBreakpad();
}
