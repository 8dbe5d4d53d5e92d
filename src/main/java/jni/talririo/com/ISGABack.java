/*
 * Callback type receiving a VideoInfoHolder; NativeFunction stores one through SetCallBack.
 */
package jni.talririo.com;

import unnamed.VideoInfoHolder;

public interface ISGABack {
	void OnSGACallBack(VideoInfoHolder holder);
}
