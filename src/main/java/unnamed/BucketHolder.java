package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;

public class BucketHolder
{
    // bucket title
    TextView titleView;
    // number of items in the bucket
    TextView countView;
    // 缩略图
    ImageView thumbView;
    int type;
    final Upload  upload;
    
    BucketHolder(Upload upload)
    {
        this.upload = upload;
    }
}
