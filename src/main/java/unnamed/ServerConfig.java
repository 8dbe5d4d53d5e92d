package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import com.talririo.icab.talririo.R;

import jni.talririo.com.NativeFunction;

/**
 * Settings of this build, read from res/raw/server_config.properties.
 */
public class ServerConfig
{
	public static final String CUSTOM_OEM = "zhongshan";
	public static final String TALRIRIO_OEM = "talririo";

	static final Properties config = new Properties();

	public static String[] availableAddresses;
	public static String fastAddress;
	public static String updateUrl;
	public static String website;
	public static String appsTitle;
	public static String iboxTitle;
	public static String videoTitle;
	public static boolean autoKbdOn;
	public static boolean logoutSingleClick;
	public static boolean disableCloseButton;
	public static boolean disableReturnButton;
	public static boolean exitDisabled;
	public static boolean show3gFlow;
	public static boolean showQuickClose;
	public static boolean useScreenSize;
	public static int minWidth;
	public static int minHeight;

	public static void loadConfig(Context context)
	{
		try
		{
			InputStream in = context.getResources().openRawResource(R.raw.server_config);
			config.load(in);
			in.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		updateUrl = get("update_url");
		website = get("website");
		appsTitle = get("apps_title");
		iboxTitle = get("ibox_title");
		videoTitle = get("video_title");
		autoKbdOn = flag("auto_kbd_on");
		logoutSingleClick = flag("logout_single_click");
		disableCloseButton = flag("disable_close_button");
		disableReturnButton = flag("disable_return_button");
		exitDisabled = flag("exit_disabled");
		show3gFlow = flag("show_3g_flow");
		showQuickClose = flag("show_quick_close");
		useScreenSize = flag("use_screen_size");
		minWidth = Integer.parseInt(config.getProperty("min_width", "0").trim());
		minHeight = Integer.parseInt(config.getProperty("min_height", "0").trim());
	}

	public static void init(Context context)
	{
		String lines = get("lines");
		availableAddresses = lines.isEmpty() ? null : lines.split("\\s*,\\s*");
		fastAddress = get("fast_line");
	}

	public static String getOem()
	{
		String oem = get("oem");
		return oem.isEmpty() ? TALRIRIO_OEM : oem;
	}

	public static boolean isTalririoOem()
	{
		return TALRIRIO_OEM.equals(getOem());
	}

	public static boolean isPlatformMode()
	{
		return flag("platform_mode");
	}

	public static String getServerForCompany(String url)
	{
		return NativeFunction.getServerByCompany(url, get("company_id"));
	}

	public static boolean isAutoLockOnZoom()
	{
		return flag("auto_lock_on_zoom");
	}

	static String get(String key)
	{
		return config.getProperty(key, "").trim();
	}

	static boolean flag(String key)
	{
		return Boolean.parseBoolean(get(key));
	}
}
