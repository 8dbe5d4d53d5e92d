package unnamed;

import java.util.ArrayList;

// lists a folder of the iBox cloud drive for a chooser (no navigation id, no image list)
public class SearchListTask extends FolderListTask {

    SearchListTask(FileManager owner) {
        super(owner, FileManager.taskId, new ArrayList());
    }
}
