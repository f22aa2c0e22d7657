/*
 * Parcelable creator that rebuilds FragmentManagerState objects from a Parcel and allocates arrays
 * of that type, whose slots start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentStateCreator
  implements Parcelable.Creator
{
  @Override
public final Object createFromParcel(Parcel source)
  {
    return new FragmentManagerState(source);
  }

  @Override
public final Object[] newArray(int size)
  {
    return new FragmentManagerState[size];
  }
}
