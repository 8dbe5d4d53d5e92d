/*
 * Appends tagged text to a log file, rolling it over to a backup path once it grows past 1 MiB.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLog {
	public static void appendLog(String tag,String text)
	{       
	   
	   File logFile = new File(Constants.LOG_PATH);  
	   // Any IOException is caught and dropped, so callers never see logging failures.
	   try{
		   if(!logFile.exists()){ 
		       logFile.createNewFile();  
		   }else{
			   // Past 1048576 bytes the current file is moved aside and an empty one is created in
			   // its place.
			   if(logFile.length() > 1024*1024){ //backup old file if too large
				   logFile.renameTo(new File(Constants.LOG_BACKUP_PATH));
				   logFile.createNewFile();
			   }
		   }
		   FileWriter logWriter = new FileWriter(Constants.LOG_PATH, true);
		   logWriter.append("\n\n"+tag+text);           
		   logWriter.close();    
	   }catch(IOException e){
		   
	   }
	}  
	
}
