package com.imangazaliev.circlemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the CircleMenu library's button (not served): a button with a word, whose index is
 * the number the layout gives it in android:tag.
 */
public class CircleMenuButton extends Button {
    public CircleMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getindex() {
        return Integer.parseInt(String.valueOf(getTag()));
    }
}
