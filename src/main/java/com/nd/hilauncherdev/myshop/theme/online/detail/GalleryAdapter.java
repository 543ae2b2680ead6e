/*
 * Gallery adapter that shows one preview image per URL, each sized to the activity's gallery image
 * size. getView asks ThemeImageLoader for the image and shows a placeholder if it is not ready
 * yet. Each view is tagged with its URL, so that onImageLoaded, called back by the loader, can
 * find the matching view in the last parent seen and swap in the image. release clears the
 * loader's cache.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ImageLoadListener;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情的预览图画廊: 一页一张, 图片在后台载入
 */
class GalleryAdapter extends BaseAdapter implements ImageLoadListener {

    final OnlineThemeDetailActivity activity;

    private final Context context;

    private final ThemeImageLoader imageLoader = new ThemeImageLoader();

    private List<String> imageUrls = new ArrayList<String>();

    /**
     * Last container passed to getView; while it is still null, images that finish loading are
     * dropped.
     */
    private ViewGroup parentView;

    GalleryAdapter(OnlineThemeDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    void setImageUrls(List<String> urls) {
        // A null list becomes empty so getCount always works. The given list is kept by reference,
        // so later changes to it show after the next notify.
        imageUrls = urls == null ? new ArrayList<String>() : urls;
        notifyDataSetChanged();
    }

    void release() {
        imageLoader.clearCache();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        parentView = parent;
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        Point size = activity.getGalleryImageSize();
        image.setLayoutParams(new Gallery.LayoutParams(size.x, size.y));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);
        // A recycled view gets its tag replaced, so a late image for its old URL no longer finds
        // it.
        image.setTag(url);
        Drawable drawable = imageLoader.loadOnlineImageDefault(url, size.x, size.y, this);
        if (drawable == null)
            image.setImageResource(R.drawable.myshop_wallpaper_default_load_bg);
        else
            image.setImageDrawable(drawable);
        return image;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if (parentView == null || drawable == null)
            return;
        // If no child carries this URL, because it scrolled away or was recycled, the image is
        // dropped.
        View view = parentView.findViewWithTag(url);
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(drawable);
    }
}
