/*
 * A clickable sort-option row that inflates a label and an indicator image, taking its label text
 * and showArrow from XML attributes. Callers set active and descending, then call updateIndicator.
 * An active row shows an arrow, turned 180 degrees when descending, or a tick when the arrow is
 * off. Inactive rows hide the indicator. order holds whatever integer the caller assigns.
 */
package com.bravovel.elegantteleprompter.main_ui.sort_by;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ExtraStyleables;

public class SortByItem extends ConstraintLayout
{
    public final ImageView arrowImage;

    public int order;

    public boolean active;
    public boolean descending;
    public boolean showArrow;

    public SortByItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(this.getContext(), R.layout.sort_by_item, this);

        TypedValue resource = new TypedValue();
        this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, resource, true);
        // Uses the theme's selectableItemBackground so the row gives the platform's touch
        // feedback.
        this.setBackgroundResource(resource.resourceId);

        this.setClickable(true);
        this.setFocusable(true);

        this.arrowImage = this.findViewById(R.id.sort_by_image);

        if(attrs != null)
        {
            TypedArray styledAttrs = this.getContext().obtainStyledAttributes(attrs, ExtraStyleables.SORT_BY_ITEM);

            ((TextView) findViewById(R.id.sort_by_label)).setText(styledAttrs.getString(R.styleable.SortByItem_label));

            // Defaults to true when the attribute is absent; when attrs is null the field stays
            // false.
            this.showArrow = styledAttrs.getBoolean(R.styleable.SortByItem_showArrow, true);
            // Returns the TypedArray for reuse; it must not be read after this.
            styledAttrs.recycle();
        }
    }

    public int getOrder()
    {
        return this.order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public final void updateIndicator(boolean animateTransition)
    {
        if(this.active)
        {
            if(this.showArrow)
            {
                this.arrowImage.setImageResource(R.drawable.ic_arrow_downward);

                // Rotation 0 is ascending and 180 is descending.
                final int rotation = this.descending ? 180 : 0;

                // Animates from the current angle over 300 ms, so a toggle turns the arrow between
                // 0 and 180; without animation it jumps there.
                if(animateTransition) this.arrowImage.animate().rotation(rotation).setDuration(300L);
                else this.arrowImage.setRotation(rotation);
            }
            else this.arrowImage.setImageResource(R.drawable.ic_tick);

            this.arrowImage.setVisibility(VISIBLE);
        }
        else this.arrowImage.setVisibility(GONE);
    }
}
