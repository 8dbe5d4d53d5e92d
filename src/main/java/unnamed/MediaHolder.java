/*
 * View holder for media grid items; FileSelectListener reads its checkView from the row tag to
 * toggle selection.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;

public class MediaHolder
{
    final Upload upload;
    TextView titleView;
    ImageView thumbView;
    ImageView checkView;
    MediaHolder(Upload upload)
    {
        this.upload = upload;
    }
}
