/*
 * Applies a fixed size and colour list to a TextPaint, plus a font built from a file on first use.
 * applyMeasureState sets the size and font and starts the single font load. applyDrawState does
 * the same, then picks the colour for the paint's current state.
 */
package style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.FontsContract.FontRequestCallback;
import android.text.TextPaint;

import java.io.File;

/**
 * A text style applied to a TextPaint: a size, a colour and an optional font file. The font is not
 * at hand until it has loaded, which happens later on the main looper, once; a failed load is not
 * tried again.
 */
public class TextPaintStyle {
    private final float textSize;
    private final ColorStateList textColor;
    private final File fontFile;
    private Typeface font;
    /**
     * Set when the load is posted and never cleared. This blocks duplicate posts and prevents
     * retries after a failure.
     */
    private boolean loading;

    /** fontFile null keeps the default typeface. */
    public TextPaintStyle(float textSize, ColorStateList textColor, File fontFile) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.fontFile = fontFile;
    }

    /**
     * Sets what changes the text's width: the size and, once at hand, the font. A font at hand
     * is reported at once (true); one that is not is loaded and reported later (false) or failed.
     */
    public void applyMeasureState(Context context, TextPaint paint, FontLoadCallback callback) {
        paint.setTextSize(textSize);
        // With no file the typeface is set to null, which is the default. A loaded font is set and
        // reported at once.
        if (font != null || fontFile == null) {
            paint.setTypeface(font);
            if (font != null) {
                callback.onFontLoaded(font, true);
            }
        } else if (!loading) {
            loading = true;
            // Posting defers the build until the main looper next runs. The lambda sets the font
            // only on the paint passed to this first call.
            new Handler(Looper.getMainLooper()).post(() -> {
                font = fontFile.isFile() ? new Typeface.Builder(fontFile).build() : null;
                if (font == null) {
                    callback.onFontFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                    return;
                }
                paint.setTypeface(font);
                callback.onFontLoaded(font, false);
            });
        }
    }

    /** Applies the measure state, then the colour for the paint's drawableState. */
    public void applyDrawState(Context context, TextPaint paint, FontLoadCallback callback) {
        applyMeasureState(context, paint, callback);
        // Falls back to the default colour when no state matches. With TextWidthTest's colours, a
        // pressed state gives red and any other state gives black.
        paint.setColor(textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()));
    }
}
