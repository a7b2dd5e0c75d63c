/*
 * One class implements five callback interfaces. Each of its four methods casts target to the type
 * that its own callback expects, so the role an instance is built for decides what target must be.
 * onAvailable stores the provided Component in the holder's reference. onPreferenceClick shows a
 * speed guide dialog. create delegates to ValueSupplier.obtain, and construct delegates to
 * InstanceCreator.createInstance. TriStateCheckListener reads target as the row's
 * CheckableViewHolder.
 */
package app.ui;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.labels.checkable.TriStateCheckBox;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.settings.SeekbarPreference;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

import crash.Component;
import crash.ComponentHolder;
import deferred.DeferredValue;
import deferred.ValueProvider;
import lazy.LazySource;
import values.ValueSupplier;

public final class MultiListener
implements TriStateCheckBox.OnChangeListener,
DeferredValue.Callback,
LazySource.Factory,
Preference.OnPreferenceClickListener,
ObjectConstructor {
    public final Object target;
    public final Type type;

    public MultiListener(Object target) {
        this.target = target;
        // type stays null here, so construct should only be used on instances built with the
        // two-argument constructor.
        this.type = null;
    }

    @Override
    public final void onAvailable(ValueProvider provider) {
        ComponentHolder componentHolder = (ComponentHolder)this.target;
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        componentHolder.reference.set((Component)provider.get());
    }

    @Override
    public final boolean onPreferenceClick(Preference object) {
        object = (SeekbarPreference)this.target;
        AlertDialog.Builder builder = new AlertDialog.Builder(object.getContext());
        builder.setTitle(R.string.tmp_speed).setMessage(R.string.tmp_speed_guide).setPositiveButton(R.string.ok, null).show();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public final Object create() {
        return ((ValueSupplier)this.target).obtain();
    }

    @Override
    public final Object construct() {
        return ((InstanceCreator)this.target).createInstance(this.type);
    }

    /**
     * type is kept for createInstance.
     */
    public MultiListener(InstanceCreator target, Type type) {
        this.target = target;
        this.type = type;
    }
}
