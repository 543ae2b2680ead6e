package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

/**
 * Puts a loaded thumbnail on the holder that asked for it, unless the holder has since been
 * recycled for another photo.
 */
class PhotoUpdateTask implements Runnable {
  final PhotoLoadTask task;
  private final PhotoViewHolder holder;
  private final PhotoInfo item;

  PhotoUpdateTask(PhotoLoadTask photoLoadTask, PhotoViewHolder holder, PhotoInfo item) {
    this.task = photoLoadTask;
    this.holder = holder;
    this.item = item;
  }

  public void run()
  {
    if (this.holder.photoImage.getTag() == this.item)
      this.holder.photoImage.setImageDrawable(this.item.icon);
  }
}
