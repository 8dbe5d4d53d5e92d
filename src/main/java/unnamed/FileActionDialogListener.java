package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;

public class FileActionDialogListener implements DialogInterface.OnClickListener {

    String path;

    int action;

    final ICab cab;

    public FileActionDialogListener(ICab cab, int action, String path) {

        this.cab = cab;
        this.action = action;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (action == 1)
                new FileActionTask(cab, path).download();
            else
                new FileActionTask(cab, path).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
