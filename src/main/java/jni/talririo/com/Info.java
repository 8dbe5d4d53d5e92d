/*
 * Describes one item by name, icon, description, group and weight, sorts items by weight, and
 * builds an icon path from the encoded icon name.
 */
package jni.talririo.com;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;

import unnamed.InfoGroup;
import unnamed.WeightComparator;

public class Info {
	public static int ICAB_GROUP_ID = 0xffffffff;
	public String mName;
	public String mIcon;
	public String mDesc;
	public String mGroup;
	public InfoGroup myGroup;
	public int mWeight;
	public boolean isOpen = false;
	public int iconCreateTime;
	public int mID = 0;
	public static final Comparator<? super Info> INFO_SORT_BY_WEIGHT_VALUE = new WeightComparator();

	public String getIconString() {
		String url;
		try {
			// Encoding keeps spaces or slashes in mIcon inside one path segment; the raw name is
			// the fallback.
			url = String.format("/customers/icon/%s",
					URLEncoder.encode(mIcon, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			url = String.format("/customers/icon/%s", mIcon);
		}
		return url;
	}

	public boolean isGroup() {
		return false;
	}

	public boolean isInSameGroup(Info other) {
		// A null or empty own group never matches, even against another empty group.
		return other != null && !TextUtils.isEmpty(mGroup)
				&& mGroup.equals(other.mGroup);
	}
}
