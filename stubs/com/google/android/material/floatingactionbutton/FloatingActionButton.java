/*
 * Stand-in for material's FloatingActionButton, which is not served here: a plain image button on
 * the project's own VisibilityAwareImageButton.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.VisibilityAwareImageButton;

public class FloatingActionButton extends VisibilityAwareImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        // Uses the framework image-button style, not material's floatingActionButtonStyle.
        super(context, attrs, android.R.attr.imageButtonStyle);
    }
}
