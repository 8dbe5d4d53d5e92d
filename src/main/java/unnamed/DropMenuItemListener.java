/*
 * Click handler for drop menu entries, each of which acts on the IboxFile tagged on the menu's
 * anchor view. Move starts a copy with code 7, and rename opens IboxCreateNew with flag 5 for a
 * result. Fav toggles the file's favorite flag and updates the favorites adapter, share either
 * starts a share or asks for confirmation, and backup transfers the file.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.BaseActivity;
import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.IboxCreateNew;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class DropMenuItemListener implements View.OnClickListener {
    final ICab cab;

    public DropMenuItemListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(final View view) {
        // The anchor is the view the menu was opened from, so its tag identifies the file every
        // entry works on.
        final IboxFile tag = (IboxFile) cab.selectedAnchor.getTag();
        switch (view.getId()) {
            case R.id.move:
                cab.copyFiles(7, tag);
                break;
            case R.id.rename:
                final Intent intent = new Intent(cab, IboxCreateNew.class);
                intent.putExtra("data", tag);
                intent.putExtra("flag", 5);
                cab.startActivityForResult(intent, BaseActivity.REQUEST_RENAME);
                break;
            case R.id.fav:
                // The adapter and toast change only when setFavorite returns true; a null
                // favorites adapter is skipped.
                if (tag.favorite) {
                    if (tag.setFavorite(cab, false)) {
                        if (cab.favAdapter != null) {
                            cab.favAdapter.remove(tag);
                        }
                        cab.showToast(cab.getString(R.string.REMOVE_FAV));
                    }
                } else if (tag.setFavorite(cab, true)) {
                    if (cab.favAdapter != null) {
                        cab.favAdapter.add(tag);
                    }
                    cab.showToast(cab.getString(R.string.ADD_FAV));
                }
                // This is called in both fav branches, whether or not setFavorite succeeded.
                cab.onFileSelected(tag);
                break;
            case R.id.share:
                // Files under this path prefix go straight to FileManager.startShare with a
                // callback holding the prefix and the file; any other path goes through
                // confirmShareFile.
                if (tag.path.startsWith("/\u6211\u7684\u5171\u4eab")) {
                    final ShareItemCallback shareCallback = new ShareItemCallback(cab);
                    shareCallback.path = "/\u6211\u7684\u5171\u4eab";
                    shareCallback.file = tag;
                    shareCallback.cancelled = true;
                    FileManager.startShare(tag.path, 0, shareCallback);
                    break;
                }
                cab.confirmShareFile(tag);
                break;
            case R.id.backup:
                boolean b = false;
                // Backup passes true only when the local tab is current, and false on every other
                // tab.
                if (ICab.TAB_LOCAL == cab.currentTab) {
                    b = true;
                }
                cab.transferFiles(tag, b);
                break;
            default:
                break;
        }
        // Every case breaks to here, unknown ids included, so the popup is dismissed after any
        // entry.
        cab.dropMenuWindow.dismiss();
    }
}
