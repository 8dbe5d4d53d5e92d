package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;

public interface FileListListener {
    void onLoadStarted(int id);

    void addFile(int id, IboxFile file);

    void onLoadFinished(int id);
}
