/*
 * Wraps a PaletteBitmap as a Glide resource whose size is the bitmap's byte count; the palette
 * adds nothing to that size. On recycle, the bitmap is offered back to Glide's pool and is
 * recycled outright only when the pool refuses it.
 */
package com.peltanex.iremember.views.bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public class PaletteBitmapResource implements Resource<PaletteBitmap>{
  private final PaletteBitmap paletteBitmap;
  private final BitmapPool bitmapPool;

  public PaletteBitmapResource(PaletteBitmap paletteBitmap,BitmapPool bitmapPool){
    this.paletteBitmap=paletteBitmap;
    this.bitmapPool=bitmapPool;
  }

  @Override public PaletteBitmap get() {
    return getPaletteBitmap();
  }

  public PaletteBitmap getPaletteBitmap() {
    return paletteBitmap;
  }

  @Override public int getSize() {
    return Util.getBitmapByteSize(paletteBitmap.bitmap);
  }

  @Override public void recycle() {
    if(!bitmapPool.put(paletteBitmap.bitmap)){
      paletteBitmap.bitmap.recycle();
    }
  }
}
