/*
 * Tracks the visibility asked for through ordinary setVisibility calls separately from the
 * visibility actually shown. Code can hide the button itself and still read back the requested
 * value through getUserSetVisibility.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityAwareImageButton extends ImageButton {

   private int userSetVisibility;

   /**
    * Only calls with fromUser true update userSetVisibility, so internalSetVisibility(v, false)
    * changes the shown visibility without changing getUserSetVisibility.
    */
   public final void internalSetVisibility(int visibility,boolean fromUser){
      super.setVisibility(visibility);
      if(fromUser){
         userSetVisibility = visibility;
      }
   }

   public final int getUserSetVisibility(){
      return this.userSetVisibility;
   }

   public VisibilityAwareImageButton(Context context, AttributeSet attrs, int defStyleAttr){
      super(context,attrs,defStyleAttr);
      // Starts from the visibility the view has once its super constructor has run.
      this.userSetVisibility = this.getVisibility();
   }

   @Override
   public void setVisibility(int visibility){
         this.internalSetVisibility(visibility,true);
   }
}
