/*
 * Static pass-throughs to an Activity: one asks Android to rebuild its options menu, and the other
 * writes the activity's state dump to the given writer.
 */
package unnamed;

import android.app.Activity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ActivityHelper {
    ActivityHelper() {
    }

    public static void invalidateMenu(Activity activity) {
            activity.invalidateOptionsMenu();
    }

    static void dumpActivity(
            Activity activity,
            String prefix, FileDescriptor fd,
            PrintWriter writer,
            String[] args) {
            activity.dump(prefix, fd, writer, args);
    }
}
