/*
 * Checks TextDrawableHelper and TextPaintStyle together under Robolectric. A style must set size
 * and colour, the width must stay cached until marked stale or restyled, and only a font arriving
 * through the main looper may count as a size change.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import style.TextPaintStyle;

@RunWith(RobolectricTestRunner.class)
public class TextWidthTest {
    /**
     * Pressed maps to red and everything else to black. Because the delegate always reports
     * pressed, an applied style must give red.
     */
    private static final ColorStateList COLORS = new ColorStateList(
            new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.RED, Color.BLACK});

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts onTextSizeChange calls. JUnit builds a new instance per test, so the count starts at
     * 0.
     */
    private int changes;
    private final TextDrawableHelper helper = new TextDrawableHelper(new TextDrawableDelegate() {
        public int[] getState() {
            return new int[] {android.R.attr.state_pressed};
        }

        public boolean onStateChange(int[] state) {
            return false;
        }

        public void onTextSizeChange() {
            changes++;
        }
    });

    /**
     * Measures with the helper's own paint, so expected widths follow whatever size the current
     * style set.
     */
    private float measured(String text) {
        return helper.getTextPaint().measureText(text);
    }

    @Test
    public void widthIsMeasuredUnderTheStyleAndCachedUntilMarkedStaleOrRestyled() {
        helper.setTextAppearance(new TextPaintStyle(20, COLORS, null), context);
        assertEquals(20, helper.getTextPaint().getTextSize(), 0);
        assertEquals(Color.RED, helper.getTextPaint().getColor());
        assertEquals(measured("Pin"), helper.getTextWidth("Pin"), 0);
        // The second call gets the cached width of "Pin", not of "Pin Code".
        assertEquals(measured("Pin"), helper.getTextWidth("Pin Code"), 0);
        helper.setTextWidthDirty(true);
        assertEquals(measured("Pin Code"), helper.getTextWidth("Pin Code"), 0);

        helper.setTextAppearance(new TextPaintStyle(30, COLORS, null), context);
        assertEquals(30, helper.getTextPaint().getTextSize(), 0);
        // The new style marked the width stale, so it is measured again at size 30.
        assertEquals(measured("Pin"), helper.getTextWidth("Pin"), 0);
    }

    @Test
    public void aFontLoadedLaterOrFailedMarksTheWidthStaleAndOneAtHandDoesNot() throws IOException {
        File font = File.createTempFile("font", ".ttf");
        font.deleteOnExit();
        helper.setTextAppearance(new TextPaintStyle(20, COLORS, font), context);
        helper.getTextWidth("Pin");
        // setTextAppearance already counted one change. The count is taken after it, so only the
        // posted load is counted.
        int before = changes;
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted load, which reports either a late font or a failure; either one
        // is a single change.
        assertEquals(before + 1, changes);
        assertEquals(measured("Pin Code"), helper.getTextWidth("Pin Code"), 0);

        helper.updateTextPaintDrawState(context);
        // A draw-state update with the same style neither notifies nor marks stale, so the next
        // call still returns the cached "Pin Code" width.
        assertEquals(before + 1, changes);
        assertEquals(measured("Pin Code"), helper.getTextWidth("Pin"), 0);

        File missing = new File(font.getPath() + ".missing");
        helper.setTextAppearance(new TextPaintStyle(20, COLORS, missing), context);
        helper.getTextWidth("Pin");
        shadowOf(Looper.getMainLooper()).idle();
        // Two more changes: one from the new style and one from the failed load of a file that
        // does not exist.
        assertEquals(before + 3, changes);
        assertEquals(measured("Pin Code"), helper.getTextWidth("Pin Code"), 0);
    }
}
