/*
 * Plain data holder for a name, hash, size and directory flag.
 */
package jni.talririo.com;

public class IboxInfo {
	public String name;
	public int hash;
	public int size;
	public boolean isDir;
}
