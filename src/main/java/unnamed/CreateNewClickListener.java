/*
 * Click handler for the IboxCreateNew back and confirm buttons. Back finishes the activity.
 * Confirm creates an item in mode 6 or renames the held file in mode 5; in any other mode it
 * returns the trimmed name as a "desc" result and then finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.IboxCreateNew;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class CreateNewClickListener implements View.OnClickListener {
    final IboxCreateNew activity;
    final IboxFile file;

    public CreateNewClickListener(IboxCreateNew createNew, IboxFile item) {
        activity = createNew;
        file = item;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_confirm:
                if (activity.mode == 6) {
                    activity.createItem();
                } else if (activity.mode == 5) {
                    activity.renameItem(file);
                } else {
                    String description = activity.nameEdit.getText().toString();
                    // An invalid name still finishes the activity, but RESULT_OK is never set, so
                    // the caller gets the default canceled result.
                    if (activity.validateName(description)) {
                        Intent intent = new Intent().putExtra("desc", description.trim());
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                }
        }
    }
}
