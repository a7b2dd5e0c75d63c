/*
 * A ConstraintLayout that, while rotated is set, measures with the width and height specs swapped
 * and then offsets itself by half the height-width difference after layout; angle and landscape
 * are only stored here for callers.
 */
package com.bravovel.elegantteleprompter.preview_script.floating_window;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RotatedConstraintLayout extends ConstraintLayout {
    public int angle;
    public boolean rotated;
    public boolean landscape;

    public RotatedConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (rotated) {
            // Example: 400 wide and 600 high give a difference of 100, so the view shifts 100
            // right and 100 up.
            float difference = (getHeight() - getWidth()) / 2f;
            setTranslationX(difference);
            setTranslationY(-difference);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rotated) {
            // Swap dimensions for layout measurement
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
