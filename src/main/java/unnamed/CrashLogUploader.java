/*
 * Captures recent logcat output into a uniquely named file in the crash directory and submits that
 * file through NativeFunction.createIssue. It then posts LogCommitSuccessTask with the returned
 * id, or LogCommitFailureTask on any exception, to the Setting activity's UI thread. The work
 * itself runs on whatever thread calls run. In this code the progress dialog is dismissed only on
 * the success path.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Date;

import jni.talririo.com.NativeFunction;

public class CrashLogUploader implements Runnable {

    final Setting setting;
    final ProgressDialog progressDialog;

    public CrashLogUploader(Setting setting, ProgressDialog progressDialog) {
        this.setting = setting;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            // Asks logcat for its last 10000 lines (-t) in the time format, which prefixes each
            // line with its timestamp.
            String[] args = {
                    "logcat",
                    "-t",
                    "10000",
                    "-v",
                    "time"
            };

            Process proc = Runtime.getRuntime().exec(args);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(proc.getInputStream()));
            long ts = System.currentTimeMillis();
            String commitDate = Setting.getDateFormat(setting).format(new Date());
            // The formatted date plus the millisecond timestamp makes each run's file name
            // distinct. The same date string is later shown and stored as the commit date.
            String fileName = "crash-" + commitDate + "-" + ts + ".log";
            File dir = new File(Setting.getCrashDir());

            if (!dir.exists()) {
                dir.mkdirs();
            }

            try {
                // The path is the crash directory string joined directly to the file name, with no
                // separator added here.
                FileOutputStream fout = new FileOutputStream(Setting.getCrashDir() + fileName);
                String line = null;

                try {
                    while ((line = reader.readLine()) != null) {
                        try {
                            // Each line is written with a CRLF ending, using the platform default
                            // charset.
                            fout.write(new StringBuffer().append(line).append("\r\n").toString().getBytes());
                        } catch (Exception e) {
                            fout.write(new StringBuffer().append(line).append("\r\n").toString().getBytes());
                        }
                    }
                } finally {
                    fout.close();
                }
            } finally {
                // Runs even if writing fails, so the logcat stream is closed and the process
                // destroyed either way.
                reader.close();
                proc.destroy();
            }

            // The returned id is passed on unchanged. LogCommitSuccessTask treats 0 as a failed
            // commit.
            int commitId = NativeFunction.createIssue(Setting.getHeaderFormat(setting) + "用户提交日志", "用户提交日志", Setting.getCrashDir() + fileName);

            progressDialog.dismiss();
            setting.runOnUiThread(new LogCommitSuccessTask(this, commitId, commitDate));
        } catch (Exception e) {
            // Exceptions from exec, file creation, writing or the native call all end up here,
            // possibly leaving a partly written file.
            setting.runOnUiThread(new LogCommitFailureTask(this));
            e.printStackTrace();
        }
    }
}
