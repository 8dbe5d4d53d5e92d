/*
 * Static logger that sends each tagged message to Android's Log at one of five levels, with the
 * calling thread's id appended. While writeToFile is set, it also appends a timestamped line to a
 * per-day text file under external storage. File writes are serialized on the shared fileLock, and
 * each line opens, appends to and closes the file. deleteOldLog removes the file for the day
 * dayOffset days before today.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogger {
	
	private static char logLevel = 'v';
	private static Boolean loggingEnabled = true;
	public static Boolean writeToFile = false;
	/**
	 * Subtracted from today's day of month in getLogDate; Calendar is lenient by default, so a
	 * result below 1 rolls back into the previous month.
	 */
	private static int dayOffset = 0; // number of days to go back
	
	/**
	 * The daily file name is the yyyy-MM-dd date followed directly by this suffix, with no
	 * separator.
	 */
	private static String logFileSuffix = "ICABLog.txt";
	private static String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/ICABLog/";
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static Object fileLock = new Object();
    
    /**
     * Builds the same file name writeLine uses, but for the date from getLogDate; with dayOffset
     * at 0 that is today's file. A missing file is left alone.
     */
    public static void deleteOldLog() {
    	String dateForFile = dateFormat.format(getLogDate());
		File file = new File(logDirectory, dateForFile + logFileSuffix);
		if (file.exists())
		{
			file.delete();
		}
    }
    
    public static void verbose(String tag, String message) {
    	log(tag, message, 'v');
    }
    
    public static void debug(String tag, String message) {
    	log(tag, message, 'd');
    }
    
    public static void info(String tag, String message) {
    	log(tag, message, 'i');
    }
    
    public static void warn(String tag, String message) {
    	log(tag, message, 'w');
    }
    
    public static void error(String tag, String message) {
    	log(tag, message, 'e');
    }
    
    /**
     * Any level character other than i, e, w or d is logged as verbose; "Thread ID" and the id are
     * appended with no separating space.
     */
    private static void log(String tag, String message, char level) {
    	if (loggingEnabled) {
    		if ('i' == level) {
    			Log.i(tag, message + "Thread ID" + Thread.currentThread().getId());
    		} else if ('e' == level) {
    			Log.e(tag, message + "Thread ID" + Thread.currentThread().getId());
    		} else if ('w' == level) {
    			Log.w(tag, message + "Thread ID" + Thread.currentThread().getId());
    		} else if ('d' == level) {
    			Log.d(tag, message + "Thread ID" + Thread.currentThread().getId());
    		} else {
    			Log.v(tag, message + "Thread ID" + Thread.currentThread().getId());
    		}
    		
    		if (writeToFile) {
    		    synchronized (fileLock) 
    		    {
    		    	writeLine(String.valueOf(level), tag, message + "Thread ID" + Thread.currentThread().getId());
    		    }
    		}
    	}
    }
    
    /**
     * One Date supplies both the file-name date and the line's timestamp, so each line lands in
     * the file matching its own time. The file is opened in append mode; an IOException is printed
     * and not rethrown.
     */
    private static void writeLine(String level, String tag, String message)
	{
		Date datetime = new Date();
		String dateForFile = dateFormat.format(datetime);
		String logEntryString = timeFormat.format(datetime)+" "+level+" "+tag+" "+message;	

		// make sure directory exists
		ensureDirectory(logDirectory);

		// log file
		File file = new File(logDirectory, dateForFile + logFileSuffix);
		
		// write data to file
		FileWriter fileWriter;
		try {
			fileWriter = new FileWriter(file, true);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			try {
				writer.write(logEntryString);		
				writer.newLine();
			} finally {
				writer.close();
			}
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    private static boolean ensureDirectory(String dir)
	{		
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			// directory did not exist, try to create directory
			try {
				dirFile.mkdirs();
			} catch (Exception e) {

				// failed to create the directory
				return false;
			}

		}

		// if we get to this point, the directory existed or was created
		return true;
	}
    
	private static Date getLogDate()
	{
		Date date = new Date();	// get a fresh date for calculation without disturbing original date
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);
		cal.set(Calendar.DATE, cal.get(Calendar.DATE)-dayOffset);
		return cal.getTime();
	}

}
