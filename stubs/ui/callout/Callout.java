package ui.callout;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the tooltip library the app's callouts come from (not served): a bubble with an
 * arrow, added to a root view and placed beside an anchor view. Only the members the app's code
 * and the library pieces beside it (ui/callout) use; written from those callers.
 */
public final class Callout {
    public final View rootView;
    public final View anchor;
    public final CalloutView view;

    public Callout(Host host, View rootView, View anchor) {
        this.rootView = rootView;
        this.anchor = anchor;
        this.view = new CalloutView(host.activity != null ? host.activity : anchor.getContext());
    }

    public Callout(Host host, View anchor) {
        this(host, null, anchor);
    }

    /** The activity a callout is shown in; null falls back to the anchor's context. */
    public static final class Host {
        public final Activity activity;

        public Host(Activity activity) {
            this.activity = activity;
        }
    }

    /** Side of the anchor the callout goes to. */
    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    /** Where the callout lines up along the anchor. */
    public enum Align { START, CENTER, END }

    /** Told (through the hide animation's end) that a callout has gone. */
    public interface Listener {
    }

    /** The bubble: holds the custom view, draws its background and arrow, shows and hides. */
    public static final class CalloutView extends FrameLayout {

        /** Called when an animation of the callout ends. */
        public interface EndAnimationListener {
            void onAnimationEnd(Animator animation);
        }

        public int spacingLeft;
        public int spacingTop;
        public int spacingRight;
        public int spacingBottom;
        public Position position = Position.BOTTOM;
        public Align align = Align.CENTER;
        /** Distance between the anchor and the callout (negative pulls it toward the anchor). */
        public int arrowOffset;
        /** The anchor's bounds in the parent, set before layoutAt. */
        public Rect visibleBounds;
        /** A click on the callout hides it. */
        public boolean clickToHide = true;
        /** Told when the callout has hidden. */
        public Listener dismissRunnable;

        private boolean autoHide = true;
        private long duration = 4000L;
        private int arrowWidth;
        private int arrowHeight;
        private int corner;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        public CalloutView(Context context) {
            super(context);
            setWillNotDraw(false);
            setVisibility(View.INVISIBLE);
            setOnClickListener(new CalloutClickListener(this));
        }

        public void setCustomView(View customView) {
            removeAllViews();
            addView(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        public void setAlign(Align align) {
            this.align = align;
            invalidate();
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        public void setDistanceWithView(int distance) {
            this.arrowOffset = distance;
        }

        public void setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            invalidate();
        }

        public void setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            updatePadding();
        }

        public void setCorner(int corner) {
            this.corner = corner;
            invalidate();
        }

        public void setPosition(Position position) {
            this.position = position;
            updatePadding();
        }

        public void setListenerHide(Listener listener) {
            this.dismissRunnable = listener;
        }

        /** Leaves room for the spacing and, on the anchor's side, the arrow. */
        private void updatePadding() {
            setPadding(spacingLeft + (position == Position.RIGHT ? arrowHeight : 0),
                    spacingTop + (position == Position.BOTTOM ? arrowHeight : 0),
                    spacingRight + (position == Position.LEFT ? arrowHeight : 0),
                    spacingBottom + (position == Position.TOP ? arrowHeight : 0));
        }

        /**
         * Places the callout beside the given anchor bounds (in the parent's coordinates), fades it
         * in and, when it hides by itself, hides it after its duration.
         */
        public void layoutAt(Rect rect) {
            final int width = getWidth();
            final int height = getHeight();
            float x;
            float y;
            if (position == Position.LEFT || position == Position.RIGHT) {
                x = position == Position.LEFT ? rect.left - width - arrowOffset : rect.right + arrowOffset;
                y = align == Align.START ? rect.top
                        : align == Align.END ? rect.bottom - height : rect.centerY() - height / 2f;
            } else {
                y = position == Position.TOP ? rect.top - height - arrowOffset : rect.bottom + arrowOffset;
                x = align == Align.START ? rect.left
                        : align == Align.END ? rect.right - width : rect.centerX() - width / 2f;
            }
            setTranslationX(x);
            setTranslationY(y);
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1f).setDuration(400L).setListener(new AnimationEndAdapter(this));
            if (autoHide) {
                postDelayed(new DismissRunnable(this), duration);
            }
        }

        /** Fades the callout out, takes it off its parent and tells the hide listener. */
        public void hide() {
            animate().alpha(0f).setDuration(400L).setListener(
                    new CalloutAnimationEndAdapter(this, animation -> {
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(this);
                        }
                    }));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final RectF box = new RectF(0, 0, getWidth(), getHeight());
            switch (position) {
                case BOTTOM: box.top += arrowHeight; break;
                case TOP: box.bottom -= arrowHeight; break;
                case LEFT: box.right -= arrowHeight; break;
                default: box.left += arrowHeight; break;
            }
            path.reset();
            path.addRoundRect(box, corner, corner, Path.Direction.CW);
            // The arrow points at the anchor's centre, kept within the straight part of the edge.
            final float half = arrowWidth / 2f;
            if (position == Position.TOP || position == Position.BOTTOM) {
                float center = visibleBounds != null ? visibleBounds.centerX() - getX() : getWidth() / 2f;
                center = Math.max(corner + half, Math.min(getWidth() - corner - half, center));
                final float base = position == Position.BOTTOM ? box.top : box.bottom;
                final float tip = position == Position.BOTTOM ? 0 : getHeight();
                path.moveTo(center - half, base);
                path.lineTo(center, tip);
                path.lineTo(center + half, base);
            } else {
                float center = visibleBounds != null ? visibleBounds.centerY() - getY() : getHeight() / 2f;
                center = Math.max(corner + half, Math.min(getHeight() - corner - half, center));
                final float base = position == Position.RIGHT ? box.left : box.right;
                final float tip = position == Position.RIGHT ? 0 : getWidth();
                path.moveTo(base, center - half);
                path.lineTo(tip, center);
                path.lineTo(base, center + half);
            }
            path.close();
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }
}
