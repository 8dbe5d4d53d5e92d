/*
 * Builds IboxFile objects from a Parcel for the raw Parcelable.Creator interface. Its
 * Object-returning methods forward to typed helpers, which call IboxFile's Parcel constructor or
 * allocate an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.talririo.cloud.phone.entity.IboxFile;

public final class IboxFileCreator
        implements Parcelable.Creator {

    public IboxFile readFile(Parcel in) {
        return new IboxFile(in);
    }

    public IboxFile[] newFileArray(int size) {
        return new IboxFile[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readFile(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newFileArray(size);
    }
}
