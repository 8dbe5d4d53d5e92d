/*
 * Handles a tap on an album row. It reads the tapped entry and builds a filter matching audio rows
 * whose album column equals the entry's title. It then queries the media under the entry's uri
 * with the audio projection and hands the upload screen a grid of that cursor, wrapped in an audio
 * adapter.
 */
package unnamed;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.Upload;

public class AlbumClickListener implements AdapterView.OnItemClickListener
{
    final Upload  upload;

    public AlbumClickListener(Upload upload)
    {
        this.upload = upload;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View              view,
                            int               index,
                            long              itemId)
    {

        // The item at the tapped position must be a BucketEntry; any other type fails this cast.
        BucketEntry album = (BucketEntry) parent.getItemAtPosition(index);

        // the album title is quoted and escaped as an SQL literal
        String queryFilter = String.format("album = %s", DatabaseUtils.sqlEscapeString(String.valueOf(album.title)));
        upload.showGridView(queryFilter,
                            album.title,
                            new AudioCursorAdapter(upload, upload, upload.queryMedia(album.uri,
                                                                                   Upload.audioProjection,
                                                                                   queryFilter)));

    }
}
