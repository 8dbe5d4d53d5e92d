package unnamed;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

/**
 * 返回分享文件夹的结果
 */
public class ShareItemCallback implements OperationCallback
{
    String path;
    IboxFile file;
    final ICab cab;
    boolean cancelled;

    ShareItemCallback(ICab cab)
    {
        this.cab = cab;
        cancelled = false;
    }

    @Override
    public void onTaskDone(int result)
    {
        if(result == 0)
        {
            cab.iboxBrowser.removeFromCache(path.replaceFirst("\u6240\u6709\u5171\u4EAB|\u6211\u7684\u5171\u4EAB", FileManager.SHARE_RESOURCE_NAME));
            if(cancelled)
            {
                cab.iboxAdapter.remove(file);
                cab.showToast(String.format(cab.getString(com.talririo.icab.talririo.R.string.SHARE_CANCEL_SUC), new Object[] {
                    file.name
                }));
            } else
            {
                cab.showToast(String.format(cab.getString(com.talririo.icab.talririo.R.string.SHARE_SUCCEED), new Object[] {
                    file.name
                }));
            }
        } else
        if(cancelled)
        {
            cab.showToast(String.format(cab.getString(com.talririo.icab.talririo.R.string.SHARE_CANCEL_FAILED), new Object[] {
                file.name
            }));
        } else
        {
            cab.showToast(String.format(cab.getString(com.talririo.icab.talririo.R.string.SHARE_FAILED), new Object[] {
                DeviceUtil.getErrorMessage(cab, result)
            }));
        }
    }
}
