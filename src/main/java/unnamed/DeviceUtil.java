package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.talririo.icab.talririo.R;

import jni.talririo.com.cylanlib;

public class DeviceUtil
{
	static String deviceId;

	public static final FileFilter FILE_FILTER = new FileFilter()
	{
		@Override
		public boolean accept(File file)
		{
			return !file.isHidden();
		}
	};

	public static void init(Context context)
	{
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(deviceId == null)
		{
			SharedPreferences prefs = context.getSharedPreferences("config", 0);
			deviceId = prefs.getString("device_id", null);
			if(deviceId == null)
			{
				deviceId = UUID.randomUUID().toString();
				prefs.edit().putString("device_id", deviceId).commit();
			}
		}
	}

	public static String getDeviceId(Context context)
	{
		return deviceId;
	}

	public static String getErrorMessage(Context context, int code)
	{
		return cylanlib.getSessionErrorString(context, code);
	}

	public static String encodePassword(String password)
	{
		return cylanlib.encode(password);
	}

	public static String decodePassword(String password)
	{
		return cylanlib.decode(password);
	}

	public static String formatSize(long size)
	{
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		double value = size;
		int unit = 0;
		while(value >= 1024 && unit < units.length - 1)
		{
			value /= 1024;
			unit++;
		}
		return unit == 0 ? size + units[0] : String.format("%.2f%s", value, units[unit]);
	}

	public static String formatDate(long time)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	public static String digest(byte[] data)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for(byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void closeQuietly(Closeable c)
	{
		if(c != null)
		{
			try
			{
				c.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The entries of the main menu: type, name, icon (count) and whether it works offline (checked).
	 */
	public static List<MenuEntry> getMenuEntries(Context context)
	{
		List<MenuEntry> list = new ArrayList<MenuEntry>();
		list.add(menuEntry(context, AppInfoUtil.productIcab, R.string.ICAB_APPRESOURCES, R.drawable.ic_menu_apps, false));
		list.add(menuEntry(context, AppInfoUtil.productIbox, R.string.IBOXCLOUD_EDITABLE_DROPBOX, R.drawable.ic_menu_ibox, true));
		list.add(menuEntry(context, AppInfoUtil.productWebcam, R.string.ICAB_VIDEORESOURCES, R.drawable.ic_menu_video, false));
		list.add(menuEntry(context, AppInfoUtil.productIapps, R.string.IAPPS_RESOURCES, R.drawable.ic_menu_iapps, false));
		return list;
	}

	static MenuEntry menuEntry(Context context, String type, int name, int icon, boolean offline)
	{
		MenuEntry entry = new MenuEntry();
		entry.type = type;
		entry.path = type;
		entry.name = context.getString(name);
		entry.icon = icon;
		entry.offline = offline;
		return entry;
	}
}
