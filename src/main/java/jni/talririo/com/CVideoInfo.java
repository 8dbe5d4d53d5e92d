/*
 * Adds one public String field to Info, null until assigned.
 */
package jni.talririo.com;

public class CVideoInfo extends Info
{
	public String  mUri;
}
