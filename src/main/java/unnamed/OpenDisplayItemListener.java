package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.IBoxDisplay;
import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class OpenDisplayItemListener implements AdapterView.OnItemClickListener {

    final ICab cab;

    public OpenDisplayItemListener(ICab cab) {

        this.cab = cab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cab.openFile((IboxFile) parent.getItemAtPosition(position), null, position, view.getTop());
    }
}
