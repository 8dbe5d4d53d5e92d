/*
 * Opens a media bucket. Tapping a BucketEntry builds a bucket_id filter, queries that bucket's
 * media through Upload, and shows the result in Upload's grid under the bucket title, using a
 * VideoCursorAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.Upload;

public class VideoBucketClickListener implements AdapterView.OnItemClickListener
{
    final Upload  upload;

    public VideoBucketClickListener(Upload upload)
    {
        this.upload = upload;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View              view,
                            int               index,
                            long              itemId)
    {

        BucketEntry bucket = (BucketEntry) parent.getItemAtPosition(index);

        // %d writes the id as a decimal number, so bucket id 42 gives "bucket_id = 42"; the same
        // string is passed to both showGridView and queryMedia.
        String queryFilter = String.format("bucket_id = %d", bucket.bucketId);
        upload.showGridView(queryFilter,
                            bucket.title,
                            new VideoCursorAdapter(upload, upload, upload.queryMedia(bucket.uri,
                                                                                               Upload.imageProjection,
                                                                                               queryFilter)));
    }
}
