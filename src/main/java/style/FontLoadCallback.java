/*
 * Receives font outcomes from TextPaintStyle: one onFontLoaded or onFontFailed per posted load,
 * and onFontLoaded with true each time an already loaded font is applied.
 */
package style;

import android.graphics.Typeface;

/**
 * Hears how a style's font turns out. onFontLoaded's second argument is true when the font was at
 * hand at once, and false when it loaded later.
 */
public abstract class FontLoadCallback {
    public abstract void onFontLoaded(Typeface typeface, boolean atOnce);

    /** reason is one of FontsContract.FontRequestCallback's FAIL_REASON codes. */
    public abstract void onFontFailed(int reason);
}
