package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;

public class IboxListViewHolder {
    final ICab cab;

    IboxListViewHolder(ICab cab) {
        this.cab = cab;
    }

    TextView nameView;
    TextView descView;
    ImageView iconView;
    TextView pullButton;
    ImageView checkBox;
    TextView nameCenterView;
}
