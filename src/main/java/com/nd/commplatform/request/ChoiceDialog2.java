/*
 * Builds an alert dialog whose content is a 20-pixel spacer above the inflated photo-choice
 * layout. The camera, album, cancel and delete buttons are all routed to this dialog. Each click
 * goes to the listener set through setItemClickListener, if any, and then the dialog is cancelled,
 * so any button closes it.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class ChoiceDialog2 extends AlertDialog
	implements android.view.View.OnClickListener
{
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout container;
	private android.view.View.OnClickListener clickListener;

	public ChoiceDialog2(Context context)
	{
		super(context);
		
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout dummyLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams dummyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
		container.addView(dummyLayout, dummyParams);
		
		LinearLayout choosePhotoLayout = (LinearLayout)inflater.inflate(LayoutIds.choosePhotoDialog, null);
		choosePhotoLayout.findViewById(ViewIds.cameraButton).setOnClickListener(this);
		choosePhotoLayout.findViewById(ViewIds.albumButton).setOnClickListener(this);
		choosePhotoLayout.findViewById(ViewIds.cancelButton).setOnClickListener(this);
		// The delete button is made visible here, whatever its visibility in the layout.
		View cancelButton = choosePhotoLayout.findViewById(ViewIds.deleteButton);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(choosePhotoLayout, params);
		setView(container);
	}

	public void setItemClickListener(android.view.View.OnClickListener listener)
	{
		clickListener = listener;
	}

	/**
	 * The listener runs before cancel, while the dialog is still showing; with no listener set, a
	 * click only closes the dialog.
	 */
	public void onClick(View view)
	{
		if(clickListener != null)
		{
			clickListener.onClick(view);
		}
		cancel();
	}
}
