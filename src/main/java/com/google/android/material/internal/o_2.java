package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class o_2 extends ImageButton {

   private int f;

   /**
    * Only calls with fromUser true update f, so b(v, false) changes the shown visibility without
    * changing getUserSetVisibility.
    */
   public final void b(int visibility,boolean fromUser){
      super.setVisibility(visibility);
      if(fromUser){
         f = visibility;
      }
   }

   public final int getUserSetVisibility(){
      return this.f;
   }

   public o_2(Context context, AttributeSet set, int attrs){
      super(context,set,attrs);
      this.f = this.getVisibility();
   }

   @Override
   public void setVisibility(int visibility){
         this.b(visibility,true);
   }
}
