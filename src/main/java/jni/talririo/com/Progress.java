package jni.talririo.com;

public abstract class Progress {
	/**
	 * @param size
	 *            already download size
	 * @param totle
	 *            downloading totle size
	 */
	public abstract void setProgress(int size, int totle);

	public int interrupt = 0;
}
