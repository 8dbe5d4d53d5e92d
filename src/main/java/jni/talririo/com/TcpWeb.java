/*
 * Extends Info with a single public, directly settable URI field.
 */
package jni.talririo.com;

public class TcpWeb extends Info {

	public String mUri;
	
}
