package unnamed;

import java.util.ArrayList;

// lists a folder of the iBox cloud drive for a chooser (no navigation id, no image list)
public class ChooserListTask extends FolderListTask {

    ChooserListTask(FileManager owner) {
        super(owner, FileManager.taskId, new ArrayList());
    }
}
