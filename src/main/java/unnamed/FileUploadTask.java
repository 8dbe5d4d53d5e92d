package unnamed;

import com.talririo.cloud.phone.ICab;

import java.util.ArrayList;
import java.util.Iterator;

public class FileUploadTask extends TransferTask
{
    final ICab cab;
    public ArrayList pendingPaths;
    public String currentPath;

    public FileUploadTask(ICab cab)
    {
        super(cab);
        pendingPaths = new ArrayList();
        this.cab = cab;
    }

    @Override
    public void onTaskDone(int i)
    {
        super.onTaskDone(i);
        cab.onUploadFinished(i, super.file);
        if(super.finished && cab.uploadGroupAdapter.getChildrenCount(0) <= 0)
        {
            String s;
            for(Iterator iterator = pendingPaths.iterator(); iterator.hasNext(); cab.onIboxChanged(s, false))
            {
                s = (String)iterator.next();
                iterator.remove();
            }

        }
    }
}
