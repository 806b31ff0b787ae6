/*
 * Pairs a bitmap with the Palette of colours taken from it, as one value whose two references
 * never change.
 */
package com.peltanex.iremember.views.bitmap;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

public class PaletteBitmap{
  public final Bitmap bitmap;
  public final Palette palette;

  public PaletteBitmap(Bitmap bitmap,Palette palette){
    this.bitmap=bitmap;
    this.palette=palette;
  }
}
