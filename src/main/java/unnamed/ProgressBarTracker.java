/*
 * Progress callback that copies each setProgress report onto an Android ProgressBar. A static
 * registry keyed by string lets other code find a tracker again later.
 */
package unnamed;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

import jni.talririo.com.Progress;

public class ProgressBarTracker extends Progress {

    public int max;

    public int progress;
    public ProgressBar progressBar;
    public ProgressListener progressListener;
    /**
     * The map is static and holds strong references, so a tracker stays reachable until unregister
     * removes its key.
     */
    private static Map registry = new HashMap();
    public boolean dismissed = false;
    public int index = -1;
    public ProgressListener completionListener;

    public static void unregister(String key) {
        registry.remove(key);
    }

    public static void register(String key, ProgressBarTracker tracker) {
        // A null key or tracker is skipped without error, and a repeated key replaces the earlier
        // tracker.
        if ((key != null) && (tracker != null)) {
            registry.put(key, tracker);
        }
    }

    public static ProgressBarTracker find(String key) {
        // Returns null for a key that was never registered or has been removed.
        return (ProgressBarTracker) registry.get(key);
    }

    @Override
    public void setProgress(int aDone, int aMax)
    {
        // For setProgress(30, 120), max becomes 120, progress becomes 30 and the bar shows a
        // quarter filled; progressBar must already be set.
        max = aMax;
        progress = aDone;

        progressBar.setMax(aMax);
        progressBar.setProgress(aDone);
    }
}
