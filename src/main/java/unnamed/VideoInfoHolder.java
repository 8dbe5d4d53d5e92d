/*
 * Plain holder for an array of video info objects, with package-level access.
 */
package unnamed;

import jni.talririo.com.CVideoInfo;

public class VideoInfoHolder {
	CVideoInfo videoInfos[];
}
