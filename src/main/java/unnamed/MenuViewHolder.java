package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;

public class MenuViewHolder {
    final ICab cab;

    MenuViewHolder(ICab cab) {
        this.cab = cab;
    }

    TextView nameView;
    ImageView iconView;
    ImageView homepageView;
}
