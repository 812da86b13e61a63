package com.imangazaliev.circlemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the CircleMenu library's menu (not served): lays its CircleMenuButtons out evenly
 * on a circle around its centre. A click on one tells the event listener, then the item listener.
 */
public class CircleMenu extends ViewGroup {
    private OnItemClickListener itemClickListener;
    private EventListener eventListener;

    /** Told which button was clicked. */
    public interface OnItemClickListener {
        void onItemClick(CircleMenuButton button);
    }

    /** Told of the menu's animations. */
    public interface EventListener {
        void onMenuCloseAnimationStart();

        void onButtonClickAnimationEnd(CircleMenuButton button);

        void onMenuCloseAnimationEnd();

        void onMenuOpenAnimationEnd();

        void onMenuOpenAnimationStart();
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setEventListener(EventListener listener) {
        // The open and close callbacks are never called in this stub, because it has no centre
        // toggle and its buttons are always shown, whereas the library hides them until the menu
        // is opened.
        this.eventListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final CircleMenuButton button = (CircleMenuButton) child;
        // No click animation is played here, so onButtonClickAnimationEnd comes at once, ahead of
        // the item listener, where the library calls it only when its animation ends.
        button.setOnClickListener(view -> {
            if (this.eventListener != null) {
                this.eventListener.onButtonClickAnimationEnd(button);
            }
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(button);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int centerX = (right - left) / 2;
        int centerY = (bottom - top) / 2;
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(k);
            int halfWidth = child.getMeasuredWidth() / 2;
            int halfHeight = child.getMeasuredHeight() / 2;
            int radius = Math.min(centerX - halfWidth, centerY - halfHeight);
            // The first button sits at the top; the others follow clockwise.
            double angle = 2 * Math.PI * k / count - Math.PI / 2;
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            child.layout(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        }
    }
}
