/*
 * Plain record of a line's name, IP, port and ID, returned in arrays by nativeGetMultiLine.
 */
package jni.talririo.com;

public class SGALines {
	public String mName;
	public String mIP;
	public int mPort;
	public int mID;
}
