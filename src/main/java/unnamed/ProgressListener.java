/*
 * Callback interface that receives one integer value as progress is reported.
 */
package unnamed;

public abstract interface ProgressListener
{
  public abstract void onProgress(int value);
}
