/*
 * List adapter for online ring results that binds each RingItem into a recycled row and attaches a
 * download or setting action to it. Each row is matched by song id against
 * LocalRingView.localRingList, so a ring known locally shows either the setting label or a
 * percentage. A running download from the shared TaskManager is handed the row holder. The static
 * holderIds map ties each row holder to the song it currently shows. createContactsDialog builds a
 * contact picker for one ring and splits contacts by whether they already use that ring.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.data.FileEntry;
import com.nd.hilauncherdev.myphone.myring.ContactsAdapter;
import com.nd.hilauncherdev.myphone.myring.SelectableRingAdapter;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.myring.view.ProgressView;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RingListAdapter extends SelectableRingAdapter {

	/**
	 * Maps each row holder to the song id it last displayed. The map is static, so it is shared by
	 * all instances; each new adapter's constructor replaces it, and getView recreates it if it is
	 * null.
	 */
	public static Map<Object, Long> holderIds;

	Context context;
	LayoutInflater inflater;
	
	private List ringList;
	/**
	 * Download-count threshold for the hot label, where -1 turns the label off. A ring whose
	 * download count parses to a value at or above this threshold gets the hot drawable.
	 */
	private int playingPosition2 = -1;
	
	private TaskManager downloadManager;
	
	/**
	 * Starts the RingUtils ringtone-title load (with no handler) and the contact load at
	 * construction, before any row or dialog reads RingUtils state.
	 */
	public RingListAdapter(Context context) {
		this.ringList = new ArrayList();
		this.downloadManager = TaskManager.getInstance();
		
		this.context = context;
		holderIds = new HashMap();
		this.inflater = LayoutInflater.from(context);
		//初始化铃声状态
		RingUtils.loadDefaultRingtoneTitles(context, null);
		RingUtils.startContactLoad(context);
	}
	
	// 创建弹出窗口
	Dialog createContactsDialog(RingItem ring){
		// Returns the dialog without showing it, so the caller must call show. Each contact is
		// stored in a FileEntry: path holds the contact id, name holds the display name, and size
		// holds the result of RingUtils.hasEntry, where 1 marks a contact already linked to this
		// ring's name.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.myphone_ring_contacts, null);
		TextView container_title = (TextView) layout.findViewById(R.id.container_title);
		container_title.setText(context.getString(R.string.contact_name));
		Dialog dialog = new Dialog(context);
		
		ListView contactsList = (ListView) layout.findViewById(R.id.contactsList);
		
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID,ContactsContract.Contacts.DISPLAY_NAME},null,null,null);
		List unselectedContacts = new ArrayList();
		List selectedContacts = new ArrayList();
		FileEntry fileEntry;
		// The loop calls moveToNext once per counted row, starting from before the first row, so
		// it visits every row exactly once.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			fileEntry = new FileEntry();
			fileEntry.path = cursor.getString(0);
			fileEntry.name = cursor.getString(1);
			fileEntry.size = RingUtils.hasEntry(RingUtils.titleCache, ring.getName(), cursor.getString(0));
			if(fileEntry.size == 1){
				selectedContacts.add(fileEntry);
			}else{
				unselectedContacts.add(fileEntry);	
			}
		}
		cursor.close();
		//对联系人排序
		List lists = RingUtils.mergeByName(unselectedContacts, selectedContacts);
		ContactsAdapter contactsAdapter = new ContactsAdapter(lists, context);
		contactsList.setAdapter(contactsAdapter);
		contactsList.setOnItemClickListener(contactsAdapter);
		
		Button okButton = (Button) layout.findViewById(R.id.btnOk);
		// The dialog is created earlier in this method so it can be passed to the confirm and
		// cancel listeners here, together with the adapter and, for confirm, the ring.
		okButton.setOnClickListener(new ConfirmContactClickListener(this, contactsAdapter, ring, dialog));
		
		Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
		
		// requestWindowFeature must be called before setContentView, otherwise Android throws when
		// the feature is requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		dialog.setContentView(layout);
		return dialog;	
	}
	
	public RingItem getRing(int position) {
		// Returns null for an empty or null list. A position past the end of a non-empty list
		// still throws from List.get.
		if(ringList == null || ringList.size() <= 0) return null;
		return (RingItem) ringList.get(position);
	}
	
	/**
	 * Appends to the existing rings instead of replacing them, so successive calls accumulate.
	 * Call clearRings first to start over.
	 */
	public void addRings(List ringList){
		this.ringList.addAll(ringList);
	}
	
	public void clearRings(){
		if(ringList != null && ringList.size() > 0){
			ringList.clear();
		}
	}
	
	public void setPlayingPosition(int playingPosition){
		this.playingPosition2 = playingPosition;
	}

	@Override
	public int getCount() {
		if(ringList == null || ringList.size() <= 0) return 0;
		return ringList.size();
	}

	@Override
	public Object getItem(int position) {
		return getRing(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the rings are cleared or re-added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;//自定义holder类,用来绑定不同的item
		// A row is inflated only when there is no view to recycle. Its holder becomes the view's
		// tag, and its progress view is added to selectedItems from SelectableRingAdapter.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myphone_ring_detail_list, null);
			holder = new SearchItemHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.authorView = (TextView) convertView.findViewById(R.id.singer);
			holder.countView = (TextView) convertView.findViewById(R.id.size);
			holder.dateView = (TextView) convertView.findViewById(R.id.settingBtn);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.playLayout);
			holder.progressView = (ProgressView) convertView.findViewById(R.id.playIcon);
			convertView.setTag(holder);
			//将播放视图加入到集合中
			selectedItems.add(holder.progressView);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}
		
		final RingItem ring = getRing(position);
		if(holderIds == null){
			holderIds = new HashMap();
		}
		// Re-keys the recycled holder to this ring's song id, overwriting the id of the row it
		// showed before.
		holderIds.put(holder, ring.getSongId());
		
		// 重置热门标识
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// 展示热门标识
		if (playingPosition2 != -1) {
			// A download count that does not parse as a long is swallowed and the row gets no hot
			// label. For example, with a threshold of 1000, "1500" shows the label, while "999"
			// and "n/a" do not.
			try {
				if (Long.parseLong(ring.getDownloads()) >= playingPosition2) {
					holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hot_label, 0);
				}
			} catch (Exception e) {}
		}
		
		// 展示铃声名
		String ringName = ring.getName();
		SpannableString nameText = new SpannableString(ringName);
		nameText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ringName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.nameView.setText(nameText);

		// 展示歌手
		SpannableString spannableString = new SpannableString(ring.getSinger());
		spannableString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),0, ring.getSinger().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.authorView.setText(spannableString);
		
		holder.dateView.setText(context.getString(R.string.myphone_btn_setting));
		// The text is the download count, three spaces, then the size text. For example, downloads
		// "1500" with size text S gives "1500   S".
		holder.countView.setText(new StringBuilder(String.valueOf(ring.getDownloads())).append("   ").append(ring.getSizeText()).toString());
		holder.dateView.setText(this.context.getString(R.string.common_button_download));
        
		// Scans the local list for this song id. On the first match it copies the path, url, state
		// and larger downloaded size onto this ring, then replaces the button label.
		if(LocalRingView.localRingList != null && LocalRingView.localRingList.size() > 0){
			Iterator it = LocalRingView.localRingList.iterator();
			while (it.hasNext()) {
				RingItem correctRing = (RingItem) it.next();
				if(ring.getSongId() == correctRing.getSongId()){
					ring.setPath(correctRing.getLocalPath());
					ring.setUrl(correctRing.getUrl());
					ring.setUrl(correctRing.getSourceUrl());
					ring.setState(correctRing.getState());
                    //取两者中较大的已下载大小
                    long downloaded = ring.getDownloadedSize();
					// Both copies end up with the larger downloaded size, so they agree. For
					// example, a row value of 400 and a local value of 650 both become 650.
					ring.setDownloadedSize(downloaded<correctRing.getDownloadedSize()?correctRing.getDownloadedSize():downloaded);
					correctRing.setDownloadedSize(downloaded<correctRing.getDownloadedSize()?correctRing.getDownloadedSize():downloaded);
					// State 1 shows the setting label. Any other state shows the download progress
					// as a percentage.
					if(correctRing.getState() == 1){
						//已下载状态
						holder.dateView.setText(context.getString(R.string.myphone_btn_setting));
					}else {
						//下载中状态
						float progress = (correctRing.getTotalSize() == 0 ? 0 : (float) ring.getDownloadedSize()/(float) correctRing.getTotalSize());
						// Progress is downloaded divided by total, with a zero total giving 0. For
						// example, 650 of 1300 gives 0.5, which %.1f of progress*100 prints as
						// "50.0%".
						holder.dateView.setText(new StringBuilder(String.valueOf(String.format("%.1f", progress*100))).append("%").toString());
					}
					break;
				}
			}
		}

		// Download tasks are keyed by the song id as a string. A task found for this song has its
		// callback given this holder, the one now showing the song.
		RingDownloader task = (RingDownloader) downloadManager.getTask(new StringBuilder(String.valueOf(ring.getSongId())).toString());
		if(task != null){
			task.getCallback().setItemHolder(holder);
		}

		// The container is hidden by default because views are recycled. Only the row at
		// selectedPosition is shown, and it gets the shared progress and scroll offset values.
		holder.container.setVisibility(View.GONE);
        //恢复展开条目的显示
		if(selectedPosition == position){
			holder.container.setVisibility(View.VISIBLE);
			holder.progressView.setProgress(progress);
			holder.progressView.setScrollOffset(scrollOffset);
		}
		
        //单击监听器
        String name = ring.getName();
        //去除所有空格
        name = name.replace(" ", "");
        // A new listener is attached on every bind, so a recycled row acts on the ring it now
        // shows rather than on its earlier one.
        OnClickListener listener = new RingActionClickListener(this,name,ring,holder);
		holder.dateView.setOnClickListener(listener);
		return convertView;
	}
}
