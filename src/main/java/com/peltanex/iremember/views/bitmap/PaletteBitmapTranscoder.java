/*
 * Turns a decoded Bitmap resource into a PaletteBitmap by generating its Palette synchronously
 * during transcoding. Both are then wrapped in a resource that returns the bitmap to Glide's
 * shared pool when released.
 */
package com.peltanex.iremember.views.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap,PaletteBitmap>{
  private final BitmapPool bitmapPool;

  public PaletteBitmapTranscoder(Context context){
    this.bitmapPool=Glide.get(context).getBitmapPool();
  }

  @Override public Resource<PaletteBitmap> transcode(Resource<Bitmap> toTranscode) {
    Bitmap bitmap=toTranscode.get();
    Palette palette=new Palette.Builder(bitmap).generate();
    PaletteBitmap paletteBitmap=new PaletteBitmap(bitmap,palette);
    return new PaletteBitmapResource(paletteBitmap,bitmapPool);
  }

  @Override public String getId() {
    // The class name serves as the id, so every instance counts as the same transcoder.
    return PaletteBitmapTranscoder.class.getName();
  }
}
