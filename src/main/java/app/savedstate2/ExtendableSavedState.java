/*
 * Saved view state that carries, beside the parent state, a map from string keys to Bundles.
 * Writing puts the parent state first, then the entry count, then every key as one string array
 * and every Bundle as one typed array. The Parcel constructor reads them back in that same order
 * and rebuilds the map pair by pair. CREATOR sends both createFromParcel forms to that
 * constructor, and the form without a loader passes null.
 */
package app.savedstate2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Keys and values are copied into parallel arrays at the same index, so keys[i] pairs with
        // values[i] again when read back.
        final int size = this.states.size();
        dest.writeInt(size);

        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; ++i) {
            keys[i] = this.states.keyAt(i);
            values[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);

        // The reads here must mirror writeToParcel exactly (count, then keys, then Bundles), or
        // the rest of the parcel is misread.
        final int size = in.readInt();

        final String[] keys = new String[size];
        in.readStringArray(keys);

        final Bundle[] values = new Bundle[size];
        in.readTypedArray(values, Bundle.CREATOR);

        // The keys came from a map, so there are no duplicates; with a count of 0 the map stays
        // empty.
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; ++i) {
            this.states.put(keys[i], values[i]);
        }
    }
}
