package app.scroll;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the auto scroll view that survives a configuration change.
 * Two ints are persisted after the superclass state.
 */
public final class AutoScrollSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<AutoScrollSavedState> CREATOR =
            new Parcelable.Creator<AutoScrollSavedState>() {
        @Override
        public final AutoScrollSavedState createFromParcel(Parcel parcel) {
            AutoScrollSavedState state = new AutoScrollSavedState(parcel);
            // The offset is read before the top space, as writeToParcel writes them after the
            // superclass state. Changing either order alone swaps the values.
            state.scrollSpotOffset = parcel.readInt();
            state.scrollSpotTopSpace = parcel.readInt();
            return state;
        }

        @Override
        public final AutoScrollSavedState[] newArray(int size) {
            return new AutoScrollSavedState[size];
        }
    };

    public int scrollSpotOffset;
    public int scrollSpotTopSpace;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(scrollSpotOffset);
        parcel.writeInt(scrollSpotTopSpace);
    }

    public AutoScrollSavedState(Parcel parcel) {
        // Reads only the superclass state; CREATOR reads the two ints afterwards.
        super(parcel);
    }

    public AutoScrollSavedState(Parcelable superState) {
        super(superState);
    }
}
