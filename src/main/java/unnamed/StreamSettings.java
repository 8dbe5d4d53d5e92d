package unnamed;

public class StreamSettings {
    public static int instanceCount = 0;
    public boolean autoStart = false;
    public boolean verbose = false;
    public boolean secure = false;
    public boolean showCursor = false;
    public boolean keepScreenOn = false;
    public int videoWidth = 768;
    public int videoHeight = 1024;
    public boolean fullScreen = false;
    public boolean reconnect = true;
    public boolean compressed = true;
    public boolean adaptive = true;
    public boolean muted = false;
    public int frameRate = 30;
    public int screenQuality = 100;
    public boolean active = false;

    public void copyFrom(StreamSettings other) {
        this.showCursor = other.showCursor;
        this.keepScreenOn = other.keepScreenOn;
        if (other.videoWidth > 0) {
            this.videoWidth = other.videoWidth;
        }
        if (other.videoHeight > 0) {
            this.videoHeight = other.videoHeight;
        }
        this.fullScreen = other.fullScreen;
        this.compressed = other.compressed;
        this.adaptive = other.adaptive;
        this.muted = other.muted;
        this.frameRate = other.frameRate;
    }
}
