/*
 * Keeps a TextPaint styled by a TextPaintStyle, together with a cached width of text measured with
 * it. setTextAppearance applies size, font and colour, marks the width stale and notifies the
 * delegate. The font callback marks the width stale again when a font arrives late or fails.
 * getTextWidth remeasures only while the stale flag is set.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import style.FontLoadCallback;
import style.TextPaintStyle;

/**
 * Holds one TextPaint and caches the width of text measured with it; textWidthDirty marks that
 * cached width as stale.
 */
public class TextDrawableHelper {

   public interface TextDrawableDelegate {
      int[] getState();
      boolean onStateChange(int[] state);
      void onTextSizeChange();
   }

   private WeakReference<TextDrawableDelegate> delegate;
   /**
    * Set by the constructor, by a new non-null style, by a late or failed font, or by callers
    * through setTextWidthDirty.
    */
   private boolean textWidthDirty;
   private TextPaintStyle textAppearance;
   /**
    * Width of whatever text was last measured. The text itself is not kept, so the cache cannot
    * tell that different text was asked for.
    */
   private float textWidth;
   private final TextPaint textPaint;

   private final FontLoadCallback fontCallback;

   /**
    * Null text measures as 0 rather than throwing.
    */
   private float calculateTextWidth(CharSequence text) {
      if (text == null) {
         return 0;
      }

      return textPaint.measureText(text, 0, text.length());
   }

   public TextPaintStyle getTextAppearance(){
      return this.textAppearance;
   }

   public TextPaint getTextPaint(){
      return this.textPaint;
   }

   /**
    * Returns the cached width unless textWidthDirty is set. Callers must set it through
    * setTextWidthDirty when the text changes, or a stale width comes back.
    */
   public float getTextWidth(String text){
      // For example, getTextWidth("Pin") measures and clears the flag, so a following
      // getTextWidth("Pin Code") returns the width of "Pin".
      if (!textWidthDirty) {
         return textWidth;
      }
      textWidth = calculateTextWidth(text);
      textWidthDirty = false;
      return textWidth;
   }

   public void setDelegate(TextDrawableDelegate delegate){
      this.delegate = new WeakReference<>(delegate);
   }


   /**
    * Passing the same style again does nothing. Measure state is applied before the delegate's
    * drawable state is read, then draw state. A null style still notifies the delegate but leaves
    * textWidthDirty unchanged.
    */
   public void setTextAppearance(TextPaintStyle textAppearance, Context context){
      // Styles are compared by reference, so a new but equal style is applied again.
      if(this.textAppearance != textAppearance){
         this.textAppearance = textAppearance;
         if(textAppearance != null){
            textAppearance.applyMeasureState(context, textPaint, this.fontCallback);
            TextDrawableDelegate delegate = this.delegate.get();
            if(delegate != null){
               // The delegate's state is copied in before applyDrawState, which picks the colour
               // for paint.drawableState. Without this step the colour would follow whatever state
               // the paint held before.
               textPaint.drawableState = delegate.getState();
            }
            textAppearance.applyDrawState(context, textPaint, this.fontCallback);
            this.textWidthDirty = true;
         }
         // The delegate is fetched again because the earlier variable belongs to the non-null
         // branch. Both notices reach the delegate for any new style, including null.
         TextDrawableDelegate delegate = this.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
            delegate.onStateChange(delegate.getState());
         }
      }
   }

   public void setTextWidthDirty(boolean textWidthDirty){
      this.textWidthDirty = textWidthDirty;
   }

   public void updateTextPaintDrawState(Context context){
      // Requires a non-null style set through setTextAppearance first, since textAppearance
      // starts null.
      this.textAppearance.applyDrawState(context,textPaint,fontCallback);
   }

   /**
    * The delegate is held weakly, so every use checks get() for null. textWidthDirty starts true
    * so the first getTextWidth call measures.
    */
   public TextDrawableHelper(TextDrawableDelegate delegate){
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.fontCallback = new FontLoadCallback() {
         @Override
         public void onFontFailed(int errorCode) {
            // A failure counts as a change: the next getTextWidth remeasures, and the delegate
            // hears onTextSizeChange.
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
            if (delegate != null) {
               delegate.onTextSizeChange();
            }

         }

            @Override
            public void onFontLoaded(Typeface typeface, boolean atOnce) {
               // A load reported with atOnce true leaves the cached width as it is.
               if(atOnce){
                  return;
               }
               // Only a font that arrives after a post changes the paint behind the cache, so only
               // this path marks the width stale.
               TextDrawableHelper.this.textWidthDirty = true;
               TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
               if (delegate != null) {
                  delegate.onTextSizeChange();
               }
            }
      };
      this.textWidthDirty = true;
      this.setDelegate(delegate);
   }


}
