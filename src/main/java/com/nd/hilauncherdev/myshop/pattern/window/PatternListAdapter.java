/*
 * Feeds the pattern window's grid from a pattern list taken from PatternCache at construction,
 * binding each cell to a thumbnail, title and download status. The constructor wires the adapter
 * to the window's grid and attaches the scroll and item click listeners. The receivers and the
 * window call addPatterns, removePattern, addInstalledPattern and updateProgress to change the
 * list or a cell. Each structural change re-sorts the list with PatternSorter and then calls
 * notifyDataSetChanged. Thumbnails load asynchronously, and each image view's tag is set to its
 * load key so the callbacks can find the right cell.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.pattern.DownloadState;
import com.nd.hilauncherdev.myshop.pattern.PatternCache;
import com.nd.hilauncherdev.myshop.pattern.PatternInfo;
import com.nd.hilauncherdev.myshop.pattern.PatternLocation;
import com.nd.hilauncherdev.myshop.pattern.PatternSource;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternImageLoader;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternSorter;

import java.util.List;

/**
 * 主题列表Adapter
 */
public class PatternListAdapter extends BaseAdapter {

	/** 上下文 */
	private Context context;
	
	/** 主题列表 */
	private List patterns;

	/** 图片缓存 */
	private PatternImageLoader imageCache;
	
    /** 列表最后可视项的索引 */
    int lastVisibleIndex = 0;

	/** 主题获得列表界面 */
	PatternWindow window;
	
	/** 主题列表 */
	AbsListView listView;
	
	/**
	 * Created before the grid is wired so both listeners exist when they are attached at the end
	 * of the constructor.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	
	AbsListView.OnScrollListener scrollListener;
	
	public PatternListAdapter(PatternWindow window) {
		this.itemClickListener = new ItemClickListener(this);
		this.scrollListener = new ScrollListener(this);
		
		this.window = window;
		this.context = window.getContext();
		// The grid must already exist in the window, because the constructor attaches the
		// listeners to it straight away.
		this.listView = window.getGridView();
		
		this.imageCache = new PatternImageLoader();
		// Every later add, remove or sort in this adapter changes this list in place.
		this.patterns = PatternCache.getInstance().getPatterns();
		
		this.listView.setOnScrollListener(scrollListener);
		this.listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 列表项数量
	 */
	public int getCount() {
		return patterns.size();
	}

	public Object getItem(int position) {
		return getPattern(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置列表项视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a window there is no item size or click target, so the recycled view, possibly
		// null, is returned unbound.
		if(null == window) {
			return convertView;
		}
		
		Context context = this.context;
		PatternInfo pattern = getPattern(position);
		ItemViewHolder viewHolder = null;
		if(null == convertView) {
			viewHolder = new ItemViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.myshop_pattern_item, null);
			viewHolder.container = (ViewGroup)convertView.findViewById(R.id.pattern_item_container);
			viewHolder.thumb = (ImageView)convertView.findViewById(R.id.pattern_item_thumb);
			viewHolder.title = (TextView)convertView.findViewById(R.id.pattern_item_title);
			viewHolder.progressText = (TextView)convertView.findViewById(R.id.pattern_download_progress_text);
			viewHolder.statusIcon = (ImageView)convertView.findViewById(R.id.pattern_status_icon);
			
			viewHolder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myshop_pattern_item_bg));
			
			convertView.setTag(viewHolder);
		} else {
			// A recycled view already holds its ItemViewHolder as its tag, so no inflation or
			// lookup is needed.
			viewHolder = (ItemViewHolder)convertView.getTag();
		}
		viewHolder.pattern = pattern;
		// Both status views are hidden first because updateStatus only touches ONLINE patterns;
		// otherwise a recycled cell would keep the last pattern's progress or icon.
		viewHolder.progressText.setVisibility(View.INVISIBLE);
		viewHolder.statusIcon.setVisibility(View.INVISIBLE);
		
		// 动态调整主题图片容器大小
		ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
		
		// The window supplies the cell size as {width, height}, which both sizes the container and
		// is the requested decode size for online thumbnails.
		int[] size = this.window.getItemSize();
		if(null != size) {
			params.width = size[0];
			params.height = size[1];
		}
		
		// A new listener is bound on each bind because a recycled view now stands for a different
		// position.
		convertView.setOnClickListener(new PositionClickListener(this, position));
		
		bindView(context, viewHolder, pattern, size[0], size[1]);
		updateStatus(viewHolder, pattern);
		
		return convertView;
	}
	
	/**
	 * 绑定主题数据
	 * 
	 * @param context
	 * @param parent
	 * @param pattern
	 */
	private void bindView(Context context, ItemViewHolder parent, PatternInfo pattern, int width, int height) {
		if (null == pattern) {
			return;
		}
		
		// LOCAL cells get a thumb and title only for APK_BASE sources; ONLINE cells load a thumb
		// from the URL; UNKNOW cells use icon and label resources that PatternHelper picks by
		// package name.
		switch (pattern.type) {
		case LOCAL:
			switch (pattern.source) {
			case APK_BASE:
				loadLocalThumb(parent.thumb, pattern.packageName); 
				parent.title.setText(pattern.title);
				break;
			}
			break;
		case ONLINE:
			loadThumb(parent.thumb, pattern.thumbnailUrl, width, height); 
			parent.title.setText(pattern.title);
			break;
		case UNKNOW:
			Drawable unknowImage = context.getResources().getDrawable(PatternHelper.getIconResId(pattern.packageName));
			parent.thumb.setImageDrawable(unknowImage);
			
			String unknowTitle = context.getResources().getString(PatternHelper.getLabelResId(pattern.packageName));
			parent.title.setText(unknowTitle);
			break;
		}
	}

	/**
	 * 加载本地定制主题图片
	 * 
	 * @param thumb
	 * @param packageName
	 */
	private void loadLocalThumb(ImageView thumb, String packageName) {
		// The package name tag lets KeyedThumbLoadCallback find this view when the image arrives
		// later.
		thumb.setTag(packageName);

		// 加载本地主题图片
		String type = "thumb";
		KeyedThumbLoadCallback thumbLoadListener = new KeyedThumbLoadCallback(this);
		Drawable image = imageCache.loadPackageImage(packageName, type, thumbLoadListener);
		// A null result means the image is still loading; the default thumb shows until the
		// callback replaces it.
		if (null == image) {
			thumb.setImageResource(R.drawable.myshop_pattern_thumb_default);
		} else {
			thumb.setImageDrawable(image);
		}
	}
	
	/**
	 * 加载主题图片
	 * 
	 * @param thumb
	 * @param thumbnailUrl
	 * @param width
	 * @param height
	 */
	public void loadThumb(ImageView thumb, String thumbnailUrl, int width, int height) {
		// Tagging with the URL lets ThumbLoadCallback match the finished load to this cell, and
		// the tag changes once the cell is recycled.
		thumb.setTag(thumbnailUrl);
		
		// 加载在线主题缩略图
		ThumbLoadCallback thumbLoadListener = new ThumbLoadCallback(this);
		Drawable image = imageCache.loadOnlineImageDefault(thumbnailUrl, width, height, thumbLoadListener);
		if (null == image) {
			thumb.setImageResource(R.drawable.myshop_pattern_thumb_default);
		} else {
			thumb.setImageDrawable(image);
		}
	}

	/**
	 * 更新主题下载状态
	 * 
	 * @param holder
	 * @param pattern
	 */
	private void updateStatus(ItemViewHolder holder, PatternInfo pattern) {
		// Only ONLINE patterns show a status: PAUSE hides both views, DOWNLOADING shows the
		// percentage (progress 42 gives "42%"), and COMPLETED shows the status icon instead.
		switch (pattern.type) {
		case ONLINE:
			switch(pattern.state) {
			case PAUSE:
				holder.progressText.setVisibility(View.INVISIBLE);
				holder.statusIcon.setVisibility(View.INVISIBLE);	
				break;
				
			case DOWNLOADING:
				holder.progressText.setText(pattern.progress + "%");
				
				holder.progressText.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.INVISIBLE);
				break;
				
			case COMPLETED:
				holder.progressText.setText(pattern.progress + "%");
				
				holder.progressText.setVisibility(View.INVISIBLE);
				holder.statusIcon.setVisibility(View.VISIBLE);		
				break;
			}
			break;
		}
	}
	
	/**
	 * 获得指定选项内的主题对象
	 * 
	 * @param position
	 * @return
	 */
	public PatternInfo getPattern(int position) {
		// A position at or past the end gives null, which bindView ignores and the click listeners
		// pass on to the window.
		return position >= getCount() ? null
				: (PatternInfo) patterns.get(position);
	}
	
	/**
	 * 获得列表最后可视主题索引号 
	 * 
	 * @return
	 */
	public int getLastVisibleIndex() {
		return this.lastVisibleIndex;
	}
	
	/**
	 * 更新主题下载进度
	 * 
	 * @param pattern
	 */
	public void updateProgress(PatternInfo pattern) {
		if (null != listView) {
			// 更新主题下载状态
			for(int i = 0; i < listView.getChildCount(); i ++) {
				View view = listView.getChildAt(i);
				if(null == view.getTag() || !(view.getTag() instanceof ItemViewHolder)) {
					continue;
				}
				ItemViewHolder holder = (ItemViewHolder)view.getTag();
				// Matched by identity, so the caller must pass the same PatternInfo instance that
				// is in the list; the scan stops at the first match.
				if(holder.pattern == pattern) {
					updateStatus(holder, pattern);
					break;
				}
			}
		}		
	}

	/**
	 * 加载当前页主题镜像集合
	 */
	public void addPatterns(List patterns) {
		// A null or empty page changes nothing and triggers no refresh.
		if (null != patterns && patterns.size() > 0) {
			this.patterns.addAll(patterns);
			
			// 排序
			PatternSorter.sort(this.patterns);
			
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 移除主题
	 * 
	 * @param packageName
	 * @return
	 */
	private boolean removePatternMatching(String packageName, PatternLocation type, PatternSource source) {
		for(int i = 0; i < patterns.size(); i ++) {
			PatternInfo pattern = (PatternInfo)patterns.get(i);
			if(null == pattern) {
				continue;
			}
			
			// A null type or source matches any value; only the first entry that matches is
			// removed, and that is reported as true.
			if(null != type && pattern.type != type) {
				continue;
			}
			
			if(null != source && pattern.source != source) {
				continue;
			}
			
			if(pattern.packageName.equals(packageName)) {
				patterns.remove(pattern);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 删除指定主题主题
	 * 
	 * @param packageName
	 * @return
	 */
	public boolean removePattern(String packageName) {
		// Only installed local APK entries are removed; online download entries for the same
		// package stay.
		boolean removed = removePatternMatching(packageName, PatternLocation.LOCAL, PatternSource.APK_BASE);
		if(removed) {
			// 重排序列表
			PatternSorter.sort(patterns);
			
			// 刷新列表
			this.notifyDataSetChanged();
		}
		
		return removed;
	}
	
	/**
	 * 标记已下载主题
	 */
	public void markDownloaded() {
		for(int i = 0; i < this.patterns.size(); i ++) {
			PatternInfo pattern = (PatternInfo)this.patterns.get(i);
			if(null == pattern) {
				continue;
			}
			
			// 只处理apk主题
			if((PatternLocation.ONLINE != pattern.type) || (PatternSource.APK_BASE != pattern.source)) {
				continue;
			}
			
			// 判断安装包是否已下载
			String contextPath = PatternHelper.getDownloadDirectory() + pattern.packageName + ".apk";
			// The APK path is the download directory plus the package name plus ".apk"; when it
			// exists, the pattern is shown as complete at 100.
			if (FileUtil.fileExists(contextPath)) {
				pattern.progress = 100;
				// No notifyDataSetChanged here; the caller must refresh the grid for the new
				// states to show.
				pattern.state = DownloadState.COMPLETED;
			}
		}
	}
	
	/**
	 * 添加主题<br>
	 * 主题在安装后进行列表动态更新
	 * 
	 * @param pkgName
	 */
	public void addInstalledPattern(String pkgName) {
		boolean patternInstalled = PatternHelper.isPatternInstalled(context, pkgName);
		if (patternInstalled) {
			// 移出可能存在的下载记录
			removePatternMatching(pkgName, PatternLocation.ONLINE, PatternSource.APK_BASE);
			
			// 新增本地主题
			PatternInfo pattern = PatternHelper.loadPatternFromPackage(context, pkgName);
			patterns.add(pattern);
			
			// 重排序列表
			PatternSorter.sort(patterns);
			
			// 刷新列表
			this.notifyDataSetChanged();
		}
	}
}
