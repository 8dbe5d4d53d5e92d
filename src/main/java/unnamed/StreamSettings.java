/*
 * A mutable set of stream and input options with defaults such as 768 by 1024 video, image quality
 * 30 and screen quality 100. statusBarHeight is static and so shared by every instance.
 */
package unnamed;

public class StreamSettings {
    public static int statusBarHeight = 0;
    public boolean mouseMode = false;
    public boolean showMagnifier = false;
    public boolean locked = false;
    public boolean autoIme = false;
    public boolean touchSound = false;
    public int videoWidth = 768;
    public int videoHeight = 1024;
    public boolean portrait = false;
    public boolean reconnect = true;
    public boolean fillScreen = true;
    public boolean finishOnClose = true;
    public boolean remoteSound = false;
    public int imageQuality = 30;
    public int screenQuality = 100;
    public boolean active = false;

    /**
     * Copies only part of the settings: mouseMode, showMagnifier, locked, reconnect, screenQuality
     * and active are left as they are. Non-positive video sizes from other are ignored, so the
     * current size survives.
     */
    public void copyFrom(StreamSettings other) {
        this.autoIme = other.autoIme;
        this.touchSound = other.touchSound;
        if (other.videoWidth > 0) {
            this.videoWidth = other.videoWidth;
        }
        if (other.videoHeight > 0) {
            this.videoHeight = other.videoHeight;
        }
        this.portrait = other.portrait;
        this.fillScreen = other.fillScreen;
        this.finishOnClose = other.finishOnClose;
        this.remoteSound = other.remoteSound;
        this.imageQuality = other.imageQuality;
    }
}
