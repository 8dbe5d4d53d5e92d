package unnamed;

import android.net.Uri;

import com.talririo.cloud.phone.Upload;

public class BucketEntry
{
    final Upload upload;
    final Uri uri;
    // media _ID of the bucket's first item, used for its thumbnail
    final long thumbId;
    final long bucketId;
    final String title;
    final int count;

    public BucketEntry(Upload upload, Uri uri, long id, long bucketId, String title, int count)
    {
        this.upload = upload;
        this.uri = uri;
        this.thumbId = id;
        this.bucketId = bucketId;
        this.title = title;
        this.count = count;
    }
}
