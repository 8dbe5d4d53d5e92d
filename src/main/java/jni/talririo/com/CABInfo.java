/*
 * Public fields with no methods; SsoID, SsoExist and HandWritten start at 0, the rest at Java
 * defaults.
 */
package jni.talririo.com;

public class CABInfo extends Info
{
	public int mWidth ;
	public int mHeight ;
	public int mColorDepth ;
	public String mSsoUsername ;
	public String mSsoPassword ;
	public int mForceSettings ;
	public int SsoID = 0 ;
	public int SsoExist = 0 ;
	public int HandWritten = 0 ;
}
