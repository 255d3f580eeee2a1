package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import style.FontLoadCallback;
import style.TextPaintStyle;

/**
 * Holds one TextPaint and caches the width of text measured with it; d marks that cached width as
 * stale.
 */
public class j_2 {

   public interface b_2 {
      int[] getState();
      boolean onStateChange(int[] state);
      void a();
   }

   private WeakReference e;
   private boolean d;
   private TextPaintStyle f;
   private float c;
   private final TextPaint a;

   private final FontLoadCallback b;

   /**
    * Null text measures as 0 rather than throwing.
    */
   private float c(CharSequence text) {
      if (text == null) {
         return 0;
      }

      return a.measureText(text, 0, text.length());
   }

   public TextPaintStyle d(){
      return this.f;
   }

   public TextPaint e(){
      return this.a;
   }

   /**
    * Returns the cached width unless d is set. Callers must set d through i when the text changes,
    * or a stale width comes back.
    */
   public float f(String text){
      if (!d) {
         return c;
      }
      c = c(text);
      d = false;
      return c;
   }

   public void g(b_2 delegate){
      this.e = new WeakReference(delegate);
   }


   /**
    * Passing the same style again does nothing. Measure state is applied before the delegate's
    * drawable state is read, then draw state. A null style still notifies the delegate but leaves
    * d unchanged.
    */
   public void h(TextPaintStyle textAppearance, Context context){
      if(this.f != textAppearance){
         this.f = textAppearance;
         if(textAppearance != null){
            textAppearance.applyMeasureState(context, a, this.b);
            b_2 delegate = (b_2)this.e.get();
            if(delegate != null){
               a.drawableState = delegate.getState();
            }
            textAppearance.applyDrawState(context, a, this.b);
            this.d = true;
         }
         b_2 delegate = (b_2)this.e.get();
         if (delegate != null) {
            delegate.a();
            delegate.onStateChange(delegate.getState());
         }
      }
   }

   public void i(boolean textWidthDirty){
      this.d = textWidthDirty;
   }

   public void j(Context context){
      // Requires a non-null style set through h first, since f starts null.
      this.f.applyDrawState(context,a,b);
   }

   /**
    * The delegate is held weakly, so every use checks get() for null. d starts true so the first f
    * call measures.
    */
   public j_2(b_2 delegate){
      this.a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.b = new FontLoadCallback() {
         @Override
         public void onFontFailed(int errorCode) {
            j_2.this.d = true;
            b_2 delegate = (b_2) j_2.this.e.get();
            if (delegate != null) {
               delegate.a();
            }

         }

            @Override
            public void onFontLoaded(Typeface typeface, boolean b) {
               // A load reported with b true leaves the cached width as it is.
               if(b){
                  return;
               }
               j_2.this.d = true;
               b_2 delegate = (b_2) j_2.this.e.get();
               if (delegate != null) {
                  delegate.a();
               }
            }
      };
      this.d = true;
      this.g(delegate);
   }


}
