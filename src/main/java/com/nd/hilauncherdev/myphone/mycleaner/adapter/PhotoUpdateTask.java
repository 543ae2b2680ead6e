package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

/**
 * Puts a loaded thumbnail on the holder that asked for it; the holder may have been recycled for
 * another row.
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
    this.holder.photoImage.setImageDrawable(this.item.icon);
  }
}
