package unnamed;

import java.util.List;

import jni.talririo.com.Info;
import jni.talririo.com.NativeFunction;

// the video resources of the session, grouped like the cloud apps
public class ResourceManager extends InfoManager {

    public List getItems() {
        Info[] infos = NativeFunction.GetVedioResource();
        if (infos == null || infos.length == 0) {
            return null;
        }
        buildTree(infos);
        return getInfos();
    }
}
