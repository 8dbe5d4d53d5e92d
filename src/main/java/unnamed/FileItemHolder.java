/*
 * View holder that FileListAdapter stores as a row's tag, so recycled rows skip repeated
 * findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;

/**
 * 文件item
 */
public class FileItemHolder
{
    TextView nameView;
    TextView descView;
    TextView centerNameView;
    ImageView iconView;
    ImageView checkView;
    
    final Upload upload;
    FileItemHolder(Upload upload)
    {
        this.upload = upload;
    }
}
