package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

// the app's version and the device facts sent with a feedback
public class AppVersion {
    public String versionName;
    public String phoneModel;
    public String systemVersion;
    public String appVersion;
    public String networkType;
    public String carrier;
    public String deviceId;
    public String screenSize;
    public String language;
    public String channel;

    public void load(Context context, boolean unused) {
        versionName = AppInfoUtil.getVersionName(context);
        appVersion = versionName;
        phoneModel = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        networkType = NetworkInfoHelper.networkType;
        carrier = NetworkInfoHelper.mcc + NetworkInfoHelper.mnc;
        deviceId = DeviceUtil.getDeviceId(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
        language = Locale.getDefault().getLanguage();
        channel = ServerConfig.getOem();
    }
}
