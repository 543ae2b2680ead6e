/*
 * Builds an alert dialog whose content is a vertical container: a 20-pixel spacer above an
 * inflated three-button panel whose extra view is hidden. Each button reports to the dialog
 * itself. The dialog forwards the clicked view to an optional listener set through
 * setClickListener and then cancels, so any choice closes it.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class ChoiceDialog extends AlertDialog implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Optional; it gets the clicked button view, which is how it tells the three choices apart.
	 */
	private View.OnClickListener clickListener;

	private LinearLayout container;

	public ChoiceDialog(Context context) {
		super(context);

		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		// empty spacer above the buttons
		LinearLayout margin = new LinearLayout(this.context);
		// LayoutParams sizes are raw pixels, so the spacer is 20 px on every screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 20);
		container.addView(margin, params);

		LinearLayout buttonPanel = (LinearLayout) inflater.inflate(
				LayoutIds.choice_dialog, null);
		buttonPanel.findViewById(ViewIds.choice_button_first)
				.setOnClickListener(this);
		buttonPanel.findViewById(ViewIds.choice_button_second)
				.setOnClickListener(this);
		buttonPanel.findViewById(ViewIds.choice_button_third)
				.setOnClickListener(this);
		buttonPanel.findViewById(ViewIds.choice_extra_view).setVisibility(View.GONE);

		LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsLayout.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(buttonPanel, paramsLayout);

		this.setView(container);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}

		// Runs even when no listener is set, so pressing a button always closes the dialog.
		cancel();
	}
}
