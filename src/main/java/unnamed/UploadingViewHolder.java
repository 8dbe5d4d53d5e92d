package unnamed;

import android.widget.ProgressBar;

import com.talririo.cloud.phone.ICab;

public class UploadingViewHolder extends IboxListViewHolder
{
    ProgressBar progressBar;
    final ICab cab;

    UploadingViewHolder(ICab cab)
    {
        super(cab);
        this.cab = cab;
    }
}
