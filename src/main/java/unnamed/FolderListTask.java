package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

import java.util.ArrayList;
import java.util.List;

import jni.talririo.com.IboxInfo;
import jni.talririo.com.cylanlib;

// lists a folder of the iBox cloud drive; id tags the results with the navigation they belong to
public class FolderListTask extends ListTask {

    FolderListTask(FileManager owner, int id) {
        this(owner, id, FileManager.imagePaths);
    }

    FolderListTask(FileManager owner, int id, ArrayList imagePaths) {
        super(owner, id, imagePaths);
    }

    List list() {
        IboxInfo[] infos = cylanlib.openIbox(path);
        if (infos == null) {
            return null;
        }
        String parent = path.endsWith("/") ? path : path + "/";
        List result = new ArrayList();
        for (IboxInfo info : infos) {
            // the shared items come by their full path, under 所有共享 or 我的共享
            result.add(toIboxFile(info, info.name.startsWith("/") ? info.name : parent + info.name));
        }
        return result;
    }

    // the entry of the iBox at the full path file
    static IboxFile toIboxFile(IboxInfo info, String file) {
        String name = file.substring(file.lastIndexOf('/') + 1);
        if (info.isDir) {
            return new IboxFile(R.drawable.bg_dir, name, file, 0, 0);
        }
        return new IboxFile(FileManager.getFileIconRes(name), name, file, info.size, 0, 0);
    }
}
