/*
 * Parcelable creator that rebuilds DefaultUser objects from a parcel and sizes arrays; the untyped
 * interface methods delegate to the typed readUser and newUserArray helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.cloud.phone.entity.UserEntity;

public final class DefaultUserCreator implements Parcelable.Creator
{
    public UserEntity readUser(Parcel in)
    {
        return new DefaultUser(in);
    }

    public UserEntity[] newUserArray(int size)
    {
        return new UserEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readUser(source); 
    }

    @Override
    public Object[] newArray(int size)
    {
        // Returns an all-null array of the requested size.
        return newUserArray(size); 
    }
}
