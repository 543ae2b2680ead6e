/*
 * Binds a list of RingItem objects to song rows and builds the dialogs used to assign a ring. Each
 * row shows title, singer, duration and size. It also shows call, message and alarm badges, chosen
 * by matching the ring's name against the current RingUtils titles, and the play controls only for
 * the selected position. The setting button opens RingSettingListener's dialog, whose row
 * listeners call back into this adapter for context, inflater, handler and createContactDialog.
 * The handler field refreshes the list on message 1003 and is passed by those listeners to
 * RingUtils.loadDefaultRingtoneTitles.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.data.FileEntry;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.myring.view.ProgressView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器类.
 */
public class SongListAdapter extends SelectableRingAdapter {

	public List items = null;

	Context context;

	LayoutInflater inflater;

	/**
	 * When false, the setting area and all three badges are hidden on every row.
	 */
	private boolean showSettings;

	/**
	 * Shared with the row listeners so that a title reload can trigger notifyDataSetChanged on
	 * this adapter.
	 */
	final Handler handler = new SongListHandler(this);

	public SongListAdapter(List list, Context context, boolean showSettings) {
		Log.i("SongListAdapter", "SongListAdapter");
		this.items = list;
		this.context = context;
		this.showSettings = showSettings;
		this.inflater = LayoutInflater.from(context);
	}

	public RingItem getRing(int position) {
		return (RingItem) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getRing(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SongViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.myphone_ring_detail_list, parent, false);
			holder = new SongViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.singer = (TextView) convertView.findViewById(R.id.singer);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.playLayout = (RelativeLayout) convertView
					.findViewById(R.id.playLayout);
			holder.settingBtn = (TextView) convertView
					.findViewById(R.id.settingBtn);
			holder.settingLayout = convertView.findViewById(R.id.settinglayout);
			holder.playIcon = (ProgressView) convertView
					.findViewById(R.id.playIcon);
			holder.downloadImg = (ImageView) convertView
					.findViewById(R.id.downloadImg);
			holder.callRingImg = (ImageView) convertView
					.findViewById(R.id.call_ring_img);
			holder.smsRingImg = (ImageView) convertView
					.findViewById(R.id.sms_ring_img);
			holder.alarmRingImg = (ImageView) convertView
					.findViewById(R.id.alarm_ring_img);

			convertView.setTag(holder);
			// A ProgressView is added to selectedItems only when its row is first inflated, so
			// each recycled row appears there once.
			selectedItems.add(holder.playIcon);
		} else {
			holder = (SongViewHolder) convertView.getTag();
		}
		RingItem ring = getRing(position);
		holder.downloadImg.setVisibility(View.GONE);

		if (showSettings) {
			holder.settingLayout.setVisibility(View.VISIBLE);
		} else {
			holder.settingLayout.setVisibility(View.GONE);
		}

		// Spaces are stripped before matching: "My Song" becomes "MySong", so a badge appears only
		// if the title contains "MySong". The same stripped name goes to RingSettingListener.
		String name = ring.getName().replace(" ","");

		// Each badge is set both ways on every bind because a recycled row keeps the previous
		// ring's visibility.
		if (RingUtils.ringTitle != null && !RingUtils.ringTitle.equals("")
				&& RingUtils.ringTitle.contains(name)) {
			holder.callRingImg.setImageBitmap(loadRawBitmap(R.drawable.myphone_call_ring_2));
			holder.callRingImg.setVisibility(View.VISIBLE);
		} else {
			holder.callRingImg.setVisibility(View.GONE);
		}

		if (RingUtils.notificationTitle != null && !RingUtils.notificationTitle.equals("")
				&& RingUtils.notificationTitle.contains(name)) {
			holder.smsRingImg.setImageBitmap( loadRawBitmap (R.drawable.myphone_sms_ring_2));
			holder.smsRingImg.setVisibility(View.VISIBLE);
		} else {
			holder.smsRingImg.setVisibility(View.GONE);
		}

		if (RingUtils.alarmTitle != null && !RingUtils.alarmTitle.equals("")
				&& RingUtils.alarmTitle.contains(name)){
			holder.alarmRingImg.setImageBitmap( loadRawBitmap (R.drawable.myphone_alarm_ring_2));
			holder.alarmRingImg.setVisibility(View.VISIBLE);
		} else {
			holder.alarmRingImg.setVisibility(View.GONE);
		}

		// This runs after the matching so that, without settings, badges stay hidden even for
		// matching rings.
		if (!showSettings) {
			holder.alarmRingImg.setVisibility(View.GONE);
			holder.smsRingImg.setVisibility(View.GONE);
			holder.callRingImg.setVisibility(View.GONE);
		}
		
		SpannableString m = new SpannableString(ring.getName());
		m.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ring.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.title.setText(m);

		SpannableString s = new SpannableString(ring.getSinger());
		s.setSpan(new StyleSpan(Typeface.ITALIC), 0, ring.getSinger().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.singer.setText(s);

		// Duration and shortened size share one line, separated by three spaces.
		holder.size.setText(ring.getDuration() + "   " + RingUtils.shortenSize(ring.getSize()));
		holder.settingBtn.setText(context
				.getString(R.string.myphone_btn_setting));

		// Only the selected position shows the play layout, with the inherited progress and scroll
		// offset; every other row hides it.
		if (selectedPosition == position) {
			holder.playLayout.setVisibility(View.VISIBLE);
			holder.playIcon.setProgress(progress);
			holder.playIcon.setScrollOffset(scrollOffset);
		} else {
			holder.playLayout.setVisibility(View.GONE);
		}

		holder.settingBtn.setOnClickListener(new RingSettingListener(this, ring, name));

		return convertView;
	}

	/**
	 * Builds, but does not show, the contact picker for a ring. Each contact becomes a FileEntry
	 * with its id in path, its display name in name, and size set from RingUtils.hasEntry on the
	 * title cache. Entries with 1 go to the ringed list and the rest to the plain list.
	 * RingUtils.mergeByName joins the two for a new ContactsAdapter, which also handles row taps.
	 */
	Dialog createContactDialog(final RingItem ring) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.myphone_ring_contacts, null);
		TextView title = (TextView)layout.findViewById(R.id.container_title);
		title.setText(context.getString(R.string.contact_name));

		Dialog dialog = new Dialog(context);
		ListView list = (ListView) layout.findViewById(R.id.contactsList);
		Cursor cur = context.getContentResolver().query(Contacts.CONTENT_URI, new String[] {
			Contacts._ID, Contacts.DISPLAY_NAME },null, null, null);

		List origlist = new ArrayList();
		List ringedlist = new ArrayList();
		// The cursor starts before the first row, so one moveToNext per counted row visits each
		// row in order.
		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToNext();
			FileEntry f = new FileEntry();
			f.path = cur.getString(0);
			f.name = cur.getString(1);
			f.size = RingUtils.hasEntry(RingUtils.titleCache, ring.getName(), cur.getString(0));
			if (f.size == 1) {
				ringedlist.add(f);
			} else {
				origlist.add(f);
			}
		}

		cur.close();
		List newList = RingUtils.mergeByName(origlist, ringedlist);
		final ContactsAdapter adapter = new ContactsAdapter(newList,
				context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);

		((Button) layout.findViewById(R.id.btnOk))
				.setOnClickListener(new ContactsOkListener(this, adapter, ring, dialog));

		((Button) layout.findViewById(R.id.btnCancel))
				.setOnClickListener(new DialogCancelListener(this, dialog));

		// The no-title request comes before setContentView, as Android requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Decodes a drawable from its raw resource stream at full size (sample size 1). It runs for
	 * each badge shown on each bind.
	 */
	private Bitmap loadRawBitmap(int id) {
		InputStream is = context.getResources().openRawResource(id);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
		return bm;
	}
}
