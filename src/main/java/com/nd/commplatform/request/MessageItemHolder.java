/*
 * Holds one message row and its text source. bind sets the model's value, fills the name, time and
 * content text from the Safe getters, hides the avatar, sets a background by row position and
 * starts a status icon load. clear resets the row to the system message title with empty text and
 * no bound value. Both first mark any earlier icon task done and drop it, so only the latest load
 * is kept.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageItemHolder extends ViewHolder {
	protected ItemNameSource model;

	protected NdMessageListItem itemView;

	protected SessionBase iconTask;

	public MessageItemHolder(NdMessageListItem listItem, ItemNameSource source) {
		itemView = listItem;
		model = source;
	}

	private void updateBackground(){
		// The position comes from ViewHolder, which the adapter sets on each getView, so even and
		// odd rows alternate.
		if (this.getPosition() % 2 == 0){
			this.itemView.setBackgroundResource(DrawableRes.listItemEven);
		}else{
			this.itemView.setBackgroundResource(DrawableRes.listItemOdd);
		}
	}

	private void cancelIconTask() {
		if (iconTask != null) {
			iconTask.markDone();
			iconTask = null;
		}
	}

	protected void showDefaultIcon() {
		itemView.statusIcon
				.setImageResource(DrawableRes.messageDefaultIcon);
	}

	public void bind(Object item) {
		cancelIconTask();
		model.setValue(item);

		itemView.nameText.setText(model.getTitleSafe());
		itemView.timeText.setText(model.getNameSafe());
		itemView.contentText.setText(model.getDisplayNameSafe());
		itemView.avatar.setVisibility(View.GONE);
		updateBackground();
		// A null subtitle, including while unbound, leaves just the default icon.
		loadIcon(model.getSubtitleSafe(), model.getIdSafe());
	}

	protected void loadIcon(String subtitle, String id) {
		showDefaultIcon();

		if (subtitle != null) {
			// A missing id becomes an empty string; only a null subtitle stops the load.
			if (id == null)
				id = "";

			SdkCore core = SdkCore.getInstance();
			// The task is kept so that the next bind or clear can mark it done.
			iconTask = new MessageIconCallback(this);
			core.loadAppIcon(id, subtitle, CommonUtils.getScreenType(itemView.getContext()), itemView.getContext(), iconTask);
		}
	}

	public void clear() {
		cancelIconTask();

		model.setValue(null);
		itemView.nameText.setText(StringIds.systemMessage);
		itemView.timeText.setText("");
		itemView.contentText.setText("");
		itemView.avatar.setVisibility(View.GONE);
		updateBackground();
		showDefaultIcon();
	}
}
