/*
 * A checkbox with three states, each paired with a vector drawable and a custom drawable-state
 * attribute. setState stores the state and swaps the button drawable. onCreateDrawableState adds
 * that state's attribute, plus an extra flag while indeterminate is enabled, so state-list
 * resources can react to them. The constructor starts the box unchecked and installs its own
 * TriStateCheckListener through the base class. OnChangeListener is only stored here, for callers
 * to read through the field.
 */
package com.bravovel.elegantteleprompter.labels.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravovel.elegantteleprompter.paid.R;

import app.ui.TriStateCheckListener;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class TriStateCheckBox extends AppCompatCheckBox
{
    // Indexed by state: 0 indeterminate, 1 checked, 2 unchecked
    public static final int[] STATE_ATTRS = new int[]{R.attr.state_indeterminate, R.attr.state_checked, R.attr.state_unchecked};

    public final VectorDrawableCompat indeterminateDrawable;
    public final VectorDrawableCompat checkedDrawable;
    public final VectorDrawableCompat uncheckedDrawable;

    /**
     * While false, state 0 is not kept: setIndeterminateEnabled moves it to 2.
     */
    public boolean indeterminateEnabled;
    public int state;
    public OnChangeListener onChangeListener;

    public TriStateCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.indeterminateDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_checkbox_indeterminate, null);
        this.checkedDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_checkbox_checked, null);
        this.uncheckedDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_checkbox_unchecked, null);
        this.setState(2);
        // Called on super because this class's own setOnCheckedChangeListener discards its
        // argument.
        super.setOnCheckedChangeListener(new TriStateCheckListener(TriStateCheckBox.this));
    }

    public void setOnChangeListener(OnChangeListener listener)
    {
        this.onChangeListener = listener;
    }

    @NonNull
    @Override
    public final int[] onCreateDrawableState(int extraSpace)
    {
        final int[] drawableState;
        if(this.indeterminateEnabled)
        {
            // One slot is reserved for the indeterminate-enabled flag here, and one more below for
            // the state attribute; so an enabled box asks for extraSpace + 2 slots to hold its two
            // merged values.
            extraSpace += 1;
            drawableState = new int[]{
                    STATE_ATTRS[this.state],
                    R.attr.state_indeterminate_enabled
            };
        }
        else drawableState = new int[]{STATE_ATTRS[this.state]};

        final int[] initialDrawableState = super.onCreateDrawableState(extraSpace + 1);
        // mergeDrawableStates copies drawableState into the reserved free slots of the base array.
        mergeDrawableStates(initialDrawableState, drawableState);
        return initialDrawableState;
    }

    public void setIndeterminateEnabled(boolean indeterminateEnabled)
    {
        this.indeterminateEnabled = indeterminateEnabled;
        // Runs for either argument, so toggling the flag while the indeterminate state is showing
        // always falls back to unchecked.
        if(this.state == 0) this.setState(2);
    }

    /**
     * state must be 0, 1 or 2, because onCreateDrawableState indexes STATE_ATTRS with it.
     */
    public void setState(int state)
    {
        this.state = state;

        if(state == 1) this.setButtonDrawable(this.checkedDrawable);
        else if(state == 0) this.setButtonDrawable(this.indeterminateDrawable);
        else this.setButtonDrawable(this.uncheckedDrawable);
    }

    // Only the internal listener set in the constructor is used; outside listeners are ignored.
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
    }

    public interface OnChangeListener
    {
    }
}
