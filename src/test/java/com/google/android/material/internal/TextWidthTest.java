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

import style.TextPaintStyle;

@RunWith(RobolectricTestRunner.class)
public class TextWidthTest {
    private static final ColorStateList COLORS = new ColorStateList(
            new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.RED, Color.BLACK});

    private final Context context = RuntimeEnvironment.getApplication();
    private int changes;
    private final j_2 helper = new j_2(new j_2.b_2() {
        public int[] getState() {
            return new int[] {android.R.attr.state_pressed};
        }

        public boolean onStateChange(int[] state) {
            return false;
        }

        public void a() {
            changes++;
        }
    });

    private float measured(String text) {
        return helper.e().measureText(text);
    }

    @Test
    public void widthIsMeasuredUnderTheStyleAndCachedUntilMarkedStaleOrRestyled() {
        helper.h(new TextPaintStyle(20, COLORS, null), context);
        assertEquals(20, helper.e().getTextSize(), 0);
        assertEquals(Color.RED, helper.e().getColor());
        assertEquals(measured("Pin"), helper.f("Pin"), 0);
        assertEquals(measured("Pin"), helper.f("Pin Code"), 0);
        helper.i(true);
        assertEquals(measured("Pin Code"), helper.f("Pin Code"), 0);

        helper.h(new TextPaintStyle(30, COLORS, null), context);
        assertEquals(30, helper.e().getTextSize(), 0);
        assertEquals(measured("Pin"), helper.f("Pin"), 0);
    }

    @Test
    public void aFontLoadedLaterOrFailedMarksTheWidthStaleAndOneAtHandDoesNot() throws IOException {
        File font = File.createTempFile("font", ".ttf");
        font.deleteOnExit();
        helper.h(new TextPaintStyle(20, COLORS, font), context);
        helper.f("Pin");
        int before = changes;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, changes);
        assertEquals(measured("Pin Code"), helper.f("Pin Code"), 0);

        helper.j(context);
        assertEquals(before + 1, changes);
        assertEquals(measured("Pin Code"), helper.f("Pin"), 0);

        helper.h(new TextPaintStyle(20, COLORS, new File(font.getPath() + ".missing")), context);
        helper.f("Pin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 3, changes);
        assertEquals(measured("Pin Code"), helper.f("Pin Code"), 0);
    }
}
