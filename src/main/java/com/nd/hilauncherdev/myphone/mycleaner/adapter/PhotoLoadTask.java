/*
 * Loads one photo's thumbnail with CleanCategory.getThumbnail and caches it in the PhotoInfo, so
 * later binds draw it without loading again. It then posts a PhotoUpdateTask to the adapter's
 * handler, so the ImageView is changed on that handler's thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

class PhotoLoadTask implements Runnable {
  final PhotoAdapter adapter;
  private final PhotoInfo item;
  private final PhotoViewHolder holder;

  PhotoLoadTask(PhotoAdapter photoAdapter, PhotoInfo item, PhotoViewHolder holder) {
    this.adapter = photoAdapter;
    this.item = item;
    this.holder = holder;
  }

  public void run()
  {
    this.item.icon = CleanCategory.getThumbnail(this.adapter.context, this.item.path);
    this.adapter.handler.post(new PhotoUpdateTask(this, this.holder, this.item));
  }
}
