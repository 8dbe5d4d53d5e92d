/*
 * Carries handles, position and bounds for one app entry; equality and hashing go through
 * toString, so entries match only on icabInstance, appParhandle and apphandle.
 */
package jni.talririo.com;

public class IcabAppInfo {
	public int icabInstance;
	public int appParhandle;
	public int apphandle;
	public int position;
	public int rectflag;
	public String appName;
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	public int index = 0;
	public int nResID = 0;

	@Override
	public boolean equals(Object o) {
		// A null o throws at o.toString(), and any object with matching text counts as equal.
		String content = toString();
		return content.equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "icabInstance" + icabInstance + "appParhandle" + appParhandle
				+ "apphandle" + apphandle;
	}
}
