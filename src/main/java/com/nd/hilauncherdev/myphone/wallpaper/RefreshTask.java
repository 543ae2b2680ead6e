/*
 * Picks the next wallpaper for the owning downloader. It fills the owner's lists from the local
 * Wallpaper table. When no unused rows remain after the last shown id, it fetches a server page
 * and inserts the new urls. It reads and writes the "wallpaperId" and "latestPc" preferences and
 * sets the static loading, message and position fields of WallpaperDownloader. It ends either by
 * sending msgWhat to the handler or by calling owner.downloadWallpaper.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.util.List;

/**
 * Refresh库里面的壁纸，链表库存如果不够，再去服务器获取。
 *   
 */
class RefreshTask implements Runnable{
	final WallpaperDownloader owner;

	private final Context context;
	private final Handler handler;
	private final int msgWhat;
	private final SharedPreferences pref;

	RefreshTask(WallpaperDownloader owner,SharedPreferences pref, Context context, Handler handler, int msgWhat) {
		this.owner = owner;
		this.pref = pref;
		this.context = context;
		this.handler = handler;
		this.msgWhat = msgWhat;
	}

	@Override
	public void run() {

		// This is set before any work, and each early return below clears it again.
		WallpaperDownloader.loading = true;


		// The default is 0 when nothing has been shown yet, so every unused row qualifies.
		int wallpaperId = pref.getInt("wallpaperId", 0);

		// This selects only unused rows after the last shown id, in id order; for example,
		// wallpaperId 5 yields unused rows with ids 6, 7 and so on.
		String u_w_sql = String.format("select * from Wallpaper where isUsed='%s' and id>'%s' order by id", 0,wallpaperId);
		owner.unusedWallpapers = WallpaperDao.queryWallpapers(context, u_w_sql);

		owner.allWallpapers = WallpaperDao.queryWallpapers(context,"select * from Wallpaper where 1=1 order by id");

		/*
		 * 本地库里是否有未使用的可用壁纸？如果没有，去PC最新拉取数据
		 */
		if(owner.unusedWallpapers == null || owner.unusedWallpapers.size()<1){
			// A value of 0 means no page was ever fetched; the branches below treat that as a
			// first run.
			int latest_pc_id = pref.getInt("latestPc", 0);
			if(WallPaperStorage.isAvailable(context)){
				if(owner.pcFetchEnabled){
					PageResult pageitem = owner.fetchPage(latest_pc_id);
                    // A null fetch is handled exactly like status -1.
                    if (pageitem==null){
                        pageitem=new PageResult();
                        pageitem.setStatus(-1);
                    }
					// On status 0 with items, the code records the page id and inserts only what
					// buildNewWallpapers returns against allWallpapers. It then requeries unused
					// rows, this time without the id bound.
					if(pageitem.getStatus() == 0){
						owner.pcItems = pageitem.getItems();
						if(owner.pcItems != null && owner.pcItems.size()>0){
							int _id = pageitem.getPcId();
							pref.edit().putInt("latestPc", _id).commit();

							List<WallpaperItem> newPageWallrepaperItems = owner.buildNewWallpapers(owner.pcItems, owner.allWallpapers);
							WallpaperDao.insertWallpapers(context,newPageWallrepaperItems);
							owner.unusedWallpapers = WallpaperDao.queryWallpapers(context,String.format("select * from Wallpaper where isUsed='%s' order by id", 0));
						}
					}else if(pageitem.getStatus() == 9){
						if(latest_pc_id == 0){
							handler.sendEmptyMessage(msgWhat);
							WallpaperDownloader.message = "";
							WallpaperDownloader.loading = false;
							return;
						}else{
							owner.pcFetchEnabled = false;
						}
					}else if(pageitem.getStatus() == -1){
						// Status -1 stops only a first run; later runs fall through to local data.
						if(latest_pc_id == 0){
							handler.sendEmptyMessage(msgWhat);
							WallpaperDownloader.message = "";
							WallpaperDownloader.loading = false;
							return;
						}
					}
				}
			}else{
				// The toast appears only when no page was ever fetched.
				if(latest_pc_id == 0){
					owner.showToast(context,R.string.myphone_hint_network_unavailable);
				}
			}
		}








		if(owner.unusedWallpapers != null && owner.unusedWallpapers.size()>0) owner.current = owner.unusedWallpapers.get(0);

		/*
		 * 如果既无PC，也无快照数据，从已用数据里，拿数据
		 */
		if(owner.unusedWallpapers == null || owner.unusedWallpapers.size()<1){
			owner.unusedWallpapers = WallpaperDao.queryWallpapers(context, String.format("select * from Wallpaper where id>'%s' order by id", wallpaperId));
			if(owner.unusedWallpapers != null && owner.unusedWallpapers.size()>=1){
				owner.current = owner.unusedWallpapers.get(0);
				WallpaperDownloader.position +=1;
			}else{
				// If the table is empty, fetching is re-enabled for the next refresh and this run
				// stops.
				if(owner.allWallpapers == null || owner.allWallpapers.size()<=0){
					owner.pcFetchEnabled = true;
					WallpaperDownloader.loading = false;
					handler.sendEmptyMessage(msgWhat);
					WallpaperDownloader.message = "";
					return;
				}
				WallpaperDownloader.position +=1;
				owner.current = owner.allWallpapers.get(0);
			}
			// Position counts fallback picks; with 3 stored rows, position 3 wraps to 0 and
			// re-enables server fetching.
			if(WallpaperDownloader.position > owner.allWallpapers.size()-1){
				WallpaperDownloader.position = 0;
				owner.pcFetchEnabled = true;//最后找一页读PC数据
			}
		}

		if(owner.current != null){
			int cur_wallpaperId = owner.current.id;
			// Saving the chosen id makes the next run start after it.
			pref.edit().putInt("wallpaperId", cur_wallpaperId).commit();
		}
		owner.downloadWallpaper(context, handler, msgWhat);
	}

}
