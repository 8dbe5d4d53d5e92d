/*
 * Parcelable creator for support fragment saved state: reading delegates to the library's own
 * creator, and arrays are newly allocated at the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class FragmentStateCreator implements Parcelable.Creator<Fragment.SavedState> {
    public Fragment.SavedState createFromParcel(Parcel in) {
        return Fragment.SavedState.CREATOR.createFromParcel(in);
    }

    public Fragment.SavedState[] newArray(int size) {
        return new Fragment.SavedState[size];
    }
}
