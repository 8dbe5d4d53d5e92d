package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// lists a folder of the phone
public class LocalListTask extends ListTask {

    LocalListTask(FileManager owner) {
        super(owner, FileManager.taskId, FileManager.localImagePaths);
    }

    List list() {
        File[] children = new File(path).listFiles(DeviceUtil.FILE_FILTER);
        if (children == null) {
            return null;
        }
        List result = new ArrayList();
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                result.add(new IboxFile(R.drawable.bg_dir, name, child.getAbsolutePath(), child.lastModified(), 1));
            } else {
                result.add(new IboxFile(FileManager.getFileIconRes(name), name, child.getAbsolutePath(),
                        child.length(), child.lastModified(), 1));
            }
        }
        return result;
    }
}
