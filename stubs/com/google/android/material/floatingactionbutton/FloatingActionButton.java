/*
 * Stand-in for material's FloatingActionButton, which is not served here: a plain image button on
 * the project's own visibility-aware o_2.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.o_2;

public class FloatingActionButton extends o_2 {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.imageButtonStyle);
    }
}
