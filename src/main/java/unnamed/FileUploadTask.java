package unnamed;

import com.talririo.cloud.phone.ICab;

import java.util.ArrayList;
import java.util.Iterator;

public class FileUploadTask extends TransferTask
{
    final ICab cab;
    public ArrayList uploadedDirs;
    public String currentPath;

    public FileUploadTask(ICab cab)
    {
        super(cab);
        uploadedDirs = new ArrayList();
        this.cab = cab;
    }

    @Override
    public void onTaskDone(int result)
    {
        super.onTaskDone(result);
        cab.onUploadFinished(result, super.file);
        if(super.finished && cab.uploadGroupAdapter.getChildrenCount(0) <= 0)
        {
            String dir;
            for(Iterator iterator = uploadedDirs.iterator(); iterator.hasNext(); cab.onIboxChanged(dir, false))
            {
                dir = (String)iterator.next();
                iterator.remove();
            }

        }
    }
}
