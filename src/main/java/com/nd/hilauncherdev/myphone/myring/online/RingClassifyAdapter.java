/*
 * Lays out ring categories two per row in a ListView. Row p shows the items at 2p and 2p+1, each
 * with a title, a number taken from getDuration, and an image. getView makes a RingClassifyHolder
 * once per new row view and sizes both halves from half the screen width. bindImage tags each
 * ImageView with its image URL and asks AsyncImageLoader for the drawable. When a load finishes,
 * RingImageCallback finds the view by that tag, so the tag must equal the URL passed to the
 * loader.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.myring.constants.RingInfo;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 彩铃分类适配器
 */
public class RingClassifyAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Raw map from ring name to image URL. A hit replaces getPath() as the image source, and a
     * miss falls back to getPath().
     */
    private HashMap urlMap = new HashMap();
    Context context;
    /**
     * Flat list of RingInfo, read in pairs per row. When it is null or empty, getCount reports
     * zero rows.
     */
    private List items;
    /**
     * List that RingImageCallback searches by tag to reach the ImageView waiting for a loaded
     * image.
     */
    private ListView listView;
    /**
     * One loader per adapter, shared by every row's image requests.
     */
    private AsyncImageLoader imageLoader;

    public RingClassifyAdapter(Context context, List items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        imageLoader = new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        // For example, 5 items give 5/2 + 5%2 = 3 rows, and the last row has only a left item.
        if (items != null && items.size() > 0) {
            // Two items per row
            return items.size() / 2 + items.size() % 2;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getRing(position);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the item at that flat index.
     */
    public RingInfo getRing(int position) {
        RingInfo info = null;
        if (items != null && items.size() > 0) {
            info = (RingInfo) items.get(position);
        }
        return info;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RingClassifyHolder holder;
        // A new row view gets a holder, and its two halves are sized once. Recycled views take the
        // holder back from the tag and keep that size.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ring_classify_item, null);
            holder = new RingClassifyHolder(this, convertView);

            int screenW = ScreenMetrics.getScreenWidth(context);
            // Each half gets weight w and height w / 1.2. On a 720-pixel-wide screen, w = 360 and
            // the height is (int)(360 / 1.2) = 300.
            int w = screenW / 2;
            float whRatio = 1.2F;
            // The cast requires the containers' parent in ring_classify_item to be a LinearLayout,
            // otherwise it throws.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.leftContainer
                    .getLayoutParams();
            para.weight = w;
            para.height = (int) (w / whRatio);
            holder.leftContainer.setLayoutParams(para);

            para = (LinearLayout.LayoutParams) holder.rightContainer.getLayoutParams();
            para.weight = w;
            para.height = (int) (w / whRatio);
            holder.rightContainer.setLayoutParams(para);

            convertView.setTag(holder);
        } else {
            holder = (RingClassifyHolder) convertView.getTag();
        }

        // The left half shows index 2p whenever that index exists in the list.
        if (items.size() - 1 >= 2 * position) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.leftTitle.setVisibility(View.VISIBLE);
            holder.leftCount.setVisibility(View.VISIBLE);
            holder.leftImage.setVisibility(View.VISIBLE);

            // This is stored on the holder and overwrites the item a recycled row showed before.
            holder.leftRing = (RingInfo) items.get(2 * position);
            holder.leftTitle.setText(holder.leftRing.getName());
            holder.leftCount.setText(String.valueOf(holder.leftRing.getDuration()));
            holder.leftImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.wallpaper_loading));

            // A name found in urlMap wins over the ring's own path as the image URL.
            String url = (String) urlMap.get(holder.leftRing.getName());
            if (url == null) {
                url = holder.leftRing.getPath();
            }
            bindImage(holder.leftRing, holder.leftImage, url, listView, imageLoader);
        } else {
            holder.leftView.setVisibility(View.INVISIBLE);
            holder.leftTitle.setVisibility(View.INVISIBLE);
            holder.leftCount.setVisibility(View.INVISIBLE);
            holder.leftImage.setVisibility(View.INVISIBLE);
        }

        // The right half needs index 2p+1. With 5 items, row 2 has index 4 on the left but no
        // index 5, so its right half is hidden.
        if (items.size() - 1 >= (2 * position + 1)) {
            holder.rightView.setVisibility(View.VISIBLE);
            holder.rightTitle.setVisibility(View.VISIBLE);
            holder.rightCount.setVisibility(View.VISIBLE);
            holder.rightImage.setVisibility(View.VISIBLE);

            holder.rightRing = (RingInfo) items.get(2 * position + 1);
            holder.rightTitle.setText(holder.rightRing.getName());
            holder.rightCount.setText(String.valueOf(holder.rightRing.getDuration()));
            holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wallpaper_loading));

            // Same lookup as the left half: the urlMap entry for the name comes first, then the
            // ring's path.
            String url = (String) urlMap.get(holder.rightRing.getName());
            if (url == null) {
                url = holder.rightRing.getPath();
            }

            bindImage(holder.rightRing, holder.rightImage, url, listView, imageLoader);
        } else {
            // INVISIBLE hides the right half's views but keeps their layout space.
            holder.rightView.setVisibility(View.INVISIBLE);
            holder.rightTitle.setVisibility(View.INVISIBLE);
            holder.rightCount.setVisibility(View.INVISIBLE);
            holder.rightImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Wires one half of a row. A click opens that ring's detail, the URL becomes the view's tag
     * for the callback lookup, and a cached drawable is shown at once. This uses the listView and
     * loader passed in, not the fields.
     */
    public void bindImage(final RingInfo ring, final ImageView imageView, String url,
                          final ListView listView, AsyncImageLoader asyncImageLoader) {
        imageView.setOnClickListener(new RingItemClickListener(this, ring));
        // The tag must be set before the load call, because the callback finds the view by it. A
        // recycled view re-tagged with another URL is not found for the old URL, so a late image
        // is dropped instead of landing on the wrong row.
        imageView.setTag(url);
        // A null return is treated as not yet available. The placeholder stays until the callback
        // sets the image.
        Drawable cacheImage = asyncImageLoader.loadDrawableAsync(url, new RingImageCallback(this, listView));
        if (cacheImage == null) {
            imageView.setImageResource(R.drawable.wallpaper_loading);
        } else {
            imageView.setImageDrawable(cacheImage);
        }
    }

    /**
     * The new map applies to later getView calls. Rows already shown keep their image until they
     * are bound again.
     */
    public void setUrlMap(HashMap urlMap) {
        this.urlMap = urlMap;
    }
}
