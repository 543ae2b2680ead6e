/*
 * Feedback form screen: a text box, an optional photo taken from the gallery or camera, and
 * third-party platforms shown in three lists. initContent loads any cached form data before the
 * frame shows, and onContentViewCreated finds the views. onShowContent restores the text and photo
 * on the loading pass, then requests the account list. refreshLists needs platforms and bindings
 * set and rebuilds enabled bindings as checkboxes, disabled bindings as clickable rows and unbound
 * platforms as bindable rows. checkedIds is the shared selection: updateSubmitState shows the
 * submit button only while it is non-empty.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.StatusItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackContent extends NdFrameInnerContent
{
	/**
	 * PlatformInfo entries whose string codes are compared against StatusItem int codes.
	 */
	List		     platforms;
	/**
	 * StatusItem entries; isEnabled decides which list each one lands in.
	 */
	List		     bindings;
	private LinearLayout boundList;
	private LinearLayout unboundList;
	private ViewGroup    unboundSection;
	private LinearLayout bindableList;
	private ViewGroup    bindableSection;
	protected ToolbarClickListener clickListener;
	protected ImageView photoView;
	EditText         contentInput;
	View             photoPanel;
	TextView         addPhotoHint;
	TextView         photoCaption;
	/**
	 * Integer codes of checked platforms; whether the submit button shows follows whether this
	 * list is empty.
	 */
	List		 checkedIds  = new ArrayList ();
	/**
	 * Last seen count of enabled bindings, used by onShowContent to rebuild the lists only when it
	 * changes.
	 */
	int         checkedCount = 0;
	/**
	 * Codes already auto-added, so a binding enters checkedIds once, even across repeated shows.
	 */
	List selectedIds = new ArrayList ();
	String          content;
	Bitmap          photo;
	/**
	 * PNG bytes of the current photo, or bytes restored from cached form data.
	 */
	byte[]		photoData;
	private boolean restorePhoto;
	private String  strContent;
	int maxPhotoBytes = 1024000;
	private String  title3;
	private int         infoType;
	private String      infoId;
	private String      extras;

	public FeedbackContent (Context context)
	{
		super (context);
	}

	/**
	 * A positive result means the text is over 140 weighted units by that many; zero or negative
	 * means it fits.
	 */
	static int lengthOverLimit (String content)
	{
		return countWeightedLength (content);
	}

	private View findBoundPlatformView (StatusItem item)
	{
		PlatformInfo info = null;
		Iterator iterator = platforms.iterator ();

		while (iterator.hasNext ())
		{
			PlatformInfo pi = (PlatformInfo)iterator.next ();
			if (pi.getCode ().equals (String.valueOf (item.getCode ())))
			{
				info = pi;
				break;
			}
		}
		// Returns null when no platform matches the item's code, and refreshLists then adds no
		// row.
		return info != null ? buildPlatformView (info) : null;
	}

	private View buildPlatformView (PlatformInfo info)
	{
		View view = inflate (super.getContext (), LayoutIds.platform_item, null);
		((TextView)view.findViewById (ViewIds.platform_status)).setText (StringIds.platform_disabled);
		view.setLayoutParams (new LinearLayout.LayoutParams (-1, dpToPx (45)));
		((TextView)view.findViewById (ViewIds.platform_name)).setText (super.getContext ().getString (StringIds.platform_name_format, info.getName ()));
		// Rows built here show the disabled status text and react through
		// DisabledPlatformClickListener.
		view.setOnClickListener (new DisabledPlatformClickListener (this, info));
		return view;
	}

	/**
	 * Falls back to defaultName when no platform has this code.
	 */
	private String findPlatformName (int code, String defaultName)
	{
		for (PlatformInfo pi : (List<PlatformInfo>)platforms)
		{
			if (pi.getCode ().equals (String.valueOf (code)))
			{
				defaultName = pi.getName ();
				break;
			}
		}
		return defaultName;
	}

	static void dispatchBind (FeedbackContent content, PlatformInfo info)
	{
		content.dispatchBindAction (info);
	}

	/**
	 * Packs the text and photo bytes under id 113 with flag 1, which loadFormData reads back as
	 * restorePhoto, then starts the control center with 603.
	 */
	public static void sendFeedback (String content, byte[] photoData, Context inContext)
	{
		String title = inContext.getString (StringIds.feedback_title);
		MessageData data = new MessageData (113);
		data.put ("title", title);
		data.put ("strContent", content);
		data.put ("flag", "1");
		data.put ("photoData", photoData);
		FrameFacade.startControlCenter (inContext, -1, 603, data);
	}

	/**
	 * 计算140字反馈限制
	 * 
	 * @return <code>int<code> 需要减去的字数 
	 */
	private static int countWeightedLength(String strContent)
	{
		int weighedLength = 0;
		int asciiChars = 0;
		int nonAsciiChars = 0;
		char c = 0;
		Matcher matcher = Pattern.compile("http://([0-9a-zA-Z-]+\\.)+[!-~]*").matcher(strContent); //正则表达式， 匹配URL
		int urlLength = 0;
		int next = 0;
		// Each pass finds the next URL, counts plain characters up to its start, then moves i past
		// it. When no URL remains, next is the string end and the loop finishes.
		for (int i = 0, length = strContent.length(); i < length;)
		{
			if (matcher.find())  //检测是否有URL
			{
				weighedLength += 10;
				urlLength = matcher.group().length();
				next = matcher.start();
			}
			else
			{
				urlLength = 0;
				next = length;
			}
			for (; i < next; i++)
			{
				c = strContent.charAt(i);
				if (c >= 0 && c <= 127)
				{
					asciiChars++;
				}
				else
				{
					nonAsciiChars++;
				}
			}
			i += urlLength;
		}
		return Math.round(weighedLength + nonAsciiChars + asciiChars / 2.0f) - 140;
	}

	private View buildCheckableView (StatusItem item)
	{
		View view = inflate (super.getContext (), LayoutIds.platform_check_item, null);
		view.setLayoutParams (new LinearLayout.LayoutParams (-1, dpToPx (45)));
		String title = findPlatformName (item.getCode (), item.getTitle ());
		((TextView)view.findViewById (ViewIds.platform_name)).setText (super.getContext ().getString (StringIds.platform_name_format, title));
		ImageView imageView = (ImageView)view.findViewById (ViewIds.platform_icon);
		SdkCore.getInstance ().loadThumbIcon (String.valueOf (item.getCode ()), null, super.getContext (), new IconLoadCallback2 (this, imageView));
		CheckBox checkBox = (CheckBox)view.findViewById (ViewIds.platform_check);
		// The listener is cleared first so that setting the stored state does not fire
		// CheckedChangeListener.
		checkBox.setOnCheckedChangeListener (null);
		if (checkedIds.contains (item.getCode ()))
		{
			checkBox.setChecked (true);
		}
		else
		{
			checkBox.setChecked (false);
		}
		checkBox.setOnCheckedChangeListener (new CheckedChangeListener (this, item));
		return view;
	}

	/**
	 * Type 1 platforms open content 1116 and all others open 1118; each receives the platform and
	 * the current bindings.
	 */
	private void dispatchBindAction (PlatformInfo info)
	{
		MessageData data = new MessageData (4004);
		data.put ("platform", info);
		data.put ("binded", bindings);
		if (info.getType () == 1)
		{
			FrameFacade.openContent (1116, data);
		}
		else
		{
			FrameFacade.openContent (1118, data);
		}
	}

	private View createBindableView (PlatformInfo info)
	{
		View view = inflate (super.getContext (), LayoutIds.platform_item, null);
		view.setLayoutParams (new LinearLayout.LayoutParams (-1, dpToPx (45)));
		((TextView)view.findViewById (ViewIds.platform_name)).setText (super.getContext ().getString (StringIds.platform_name_format, info.getName ()));

		ImageView imageView = (ImageView)view.findViewById (ViewIds.platform_icon);
		SdkCore.getInstance ().loadThumbIcon (info.getCode (), info.getIconKey (), super.getContext (), new ThumbnailLoadCallback (this, imageView));
		view.setOnClickListener (new AttachmentClickListener (this, info));
		return view;
	}

	/**
	 * Uses the system resources when there is no context. Example: 45 dp at density 2.0 gives 90
	 * px.
	 */
	private int dpToPx (int dp)
	{
		Context context = getContext ();
		Resources resources;
		if (context == null)
		{
			resources = Resources.getSystem ();
		}
		else
		{
			resources = context.getResources ();
		}

		DisplayMetrics displayMetrics = resources.getDisplayMetrics ();
		return (int)TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	final void initView ()
	{
		ChoiceDialog2 cd = new ChoiceDialog2 (getContext ());
		cd.setItemClickListener (clickListener);
		cd.show ();
	}

	/**
	 * Requests a 120 by 120 square crop returned as a bitmap in the result extras;
	 * handleActivityResult handles request code 3.
	 */
	final void pickImageFromGallery ()
	{
		Intent intent = new Intent ("android.intent.action.GET_CONTENT");
		intent.setType ("image/*");
		intent.putExtra ("crop", "true");
		intent.putExtra ("noFaceDetection", true);
		intent.putExtra ("scale", true);
		intent.putExtra ("scaleUpIfNeeded", true);
		intent.putExtra ("aspectX", 1);
		intent.putExtra ("aspectY", 1);
		intent.putExtra ("outputX", 120);
		intent.putExtra ("outputY", 120);
		intent.putExtra ("return-data", true);

		// getContext must be an Activity, or the cast throws.
		Activity activity = (Activity)getContext ();
		activity.startActivityForResult (intent, 3);
	}

	final void captureImage ()
	{
    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		// The crop extra is only added on SDK version 5 or lower. The other extras match the
    		// gallery request, and code 1 marks a camera result.
    		if (CommonUtils.getSdkVersion() <= 5)
    		{
    			intent.putExtra("crop", "true");
    		}
    		intent.putExtra("noFaceDetection", true); // no face detection
    		intent.putExtra("scale", true); // scale image
    		intent.putExtra("scaleUpIfNeeded", true); // scale up image if needed
    		intent.putExtra("aspectX", 1);
    		intent.putExtra("aspectY", 1);
    		intent.putExtra("outputX", 120);
    		intent.putExtra("outputY", 120);
    		intent.putExtra("return-data", true);
    		
    		Activity activity = (Activity)getContext ();
    		activity.startActivityForResult (intent, 1);
	}

	/**
	 * Reads the form cached under 113, the id sendFeedback uses. Title, text, photo bytes and the
	 * restore flag stay unset when absent.
	 */
	private void loadFormData ()
	{
		MessageData data = FrameFacade.getCachedContent (113);
		if (data != null)
		{
			title3 = (String)data.get ("title");
			String temp = (String)data.get ("infoType");
			if (temp != null)
			{
				infoType = Integer.parseInt (temp);
			}
			infoId = (String)data.get ("infoId");
			extras = (String)data.get ("extras");
			strContent = (String)data.get ("strContent");
			photoData = (byte[])data.get ("photoData");
			temp = (String)data.get ("flag");
			if (temp != null && temp.equals ("1"))
			{
				restorePhoto = true;
			}
		}
		// Removed even when absent, so a later open does not reuse stale form data.
		FrameFacade.removeCachedContent (113);
	}

	/**
	 * Marks a load in progress and registers the callback before requesting the account list.
	 */
	private void loadBindings ()
	{
		ListLoadCallback loadCallback = new ListLoadCallback (this);
		updateLoadingDepth (true);
		addDefaultCall (loadCallback);
		SdkCore.getInstance ().requestAccountList (getContext (), loadCallback);
	}

	/**
	 * bindings must be non-null; counts the entries whose isEnabled is true.
	 */
	final int countSelected ()
	{
		int count = 0;
		for (StatusItem item : (List<StatusItem>)bindings)
		{
			count = item.isEnabled () ? count + 1 : count;
		}
		return count;
	}

	/**
	 * Appends enabled codes without clearing, so existing entries stay.
	 */
	final void collectSelectedIds ()
	{
		for (StatusItem item : (List<StatusItem>)bindings)
		{
			if (item.isEnabled ())
			{
				selectedIds.add (Integer.valueOf (item.getCode ()));
			}
		}
	}

	/**
	 * Same loading pattern as loadBindings, but requests the third-platform list.
	 */
	final void refreshBindings ()
	{
		TagListLoadCallback loadCallback = new TagListLoadCallback (this);
		updateLoadingDepth (true);
		addDefaultCall (loadCallback);
		SdkCore.getInstance ().requestThirdPlatformList (getContext (), loadCallback);
	}

	final void collectCheckedIds ()
	{
		for (StatusItem item : (List<StatusItem>)bindings)
		{
			if (item.isEnabled ())
			{
				checkedIds.add (Integer.valueOf (item.getCode ()));
			}
		}
	}

	/**
	 * All three sections start hidden until refreshLists decides what to show.
	 */
	private void bindViews ()
	{
		boundList = (LinearLayout)findViewById (ViewIds.bound_list);
		boundList.setVisibility (View.GONE);
		bindableSection = (ViewGroup)findViewById (ViewIds.bindable_section);
		bindableSection.setVisibility (View.GONE);
		bindableList = (LinearLayout)findViewById (ViewIds.bindable_list);
		unboundSection = (ViewGroup)findViewById (ViewIds.unbound_section);
		unboundSection.setVisibility (View.GONE);
		unboundList = (LinearLayout)findViewById (ViewIds.unbound_list);
	}

	final void refreshLists ()
	{
		int boundSize = bindings.size ();
		int platformMinusBinding = platforms.size () - boundSize;
		// Clamped at 0. This only decides whether the bindable section shows; the rows themselves
		// come from the code match below.
		int unboundSize = platformMinusBinding < 0 ? 0 : platformMinusBinding;

		if (boundSize > 0)
		{
			// Disabled bindings are counted first to decide whether each of the two sections
			// appears at all.
			int hiddenCount = 0;
			for (StatusItem item : (List<StatusItem>)bindings)
			{
				hiddenCount = !item.isEnabled () ? hiddenCount + 1 : hiddenCount;
			}

			if (boundSize - hiddenCount > 0)
			{
				boundList.setVisibility (View.VISIBLE);
				boundList.removeAllViews ();
				int visibleIndex = 0;
				for (int i = 0; i < bindings.size (); i++)
				{
					StatusItem item = (StatusItem)bindings.get (i);
					if (item.isEnabled ())
					{
						// Dividers go between rows, never before the first shown row.
						if (visibleIndex >= 1)
						{
							boundList.addView (createDivider ());
						}
						boundList.addView (buildCheckableView (item));
						visibleIndex++;
					}
				}
			}
			else
			{
				boundList.setVisibility (View.GONE);
			}
			if (hiddenCount > 0)
			{
				unboundSection.setVisibility (View.VISIBLE);
				unboundList.removeAllViews ();
				int visibleIndex = 0;

				for (int pos = 0; pos < bindings.size (); pos++)
				{
					StatusItem item = (StatusItem)bindings.get (pos);
					if (!item.isEnabled ())
					{
						if (visibleIndex >= 1)
						{
							unboundList.addView (createDivider ());
						}
						// Disabled bindings appear only if their code is in platforms.
						View boundView = findBoundPlatformView (item);
						if (boundView != null)
						{
							unboundList.addView (boundView);
							visibleIndex++;
						}
					}
				}
			}
			else
			{
				unboundSection.setVisibility (View.GONE);
			}
		}
		else
		{
			boundList.setVisibility (View.GONE);
			unboundSection.setVisibility (View.GONE);
		}

		if (unboundSize > 0)
		{
			bindableSection.setVisibility (View.VISIBLE);
			bindableList.removeAllViews ();
			int visibleIndex = 0;

			for (int i = 0; i < platforms.size (); i++)
			{
				PlatformInfo platform = (PlatformInfo)platforms.get (i);
				boolean exists = false;
				// A platform is bindable when no binding has its code. Example: platforms A, B and
				// C with a binding for A only lists B and C.
				for (int j = 0; j < bindings.size (); j++)
				{
					StatusItem item = (StatusItem)bindings.get (j);
					if (platform.getCode ().equals (String.valueOf (item.getCode ())))
					{
						exists = true;
						break;
					}
				}
				if (!exists)
				{
					if (visibleIndex >= 1)
					{
						bindableList.addView (createDivider ());
					}
					bindableList.addView (createBindableView (platform));
					visibleIndex++;
				}
			}
		}
		else
		{
			bindableSection.setVisibility (View.GONE);
		}

		// Called last so the submit button reflects checkedIds after the rebuild.
		updateSubmitState ();
	}

	final void updateSubmitState ()
	{
		// notifyLoadingFinished is only called when showRightButton actually flips.
		if (checkedIds.size () > 0)
		{
			if (!showRightButton)
			{
				showRightButton = true;
				notifyLoadingFinished ();
			}
		}
		else if (showRightButton)
		{
			showRightButton = false;
			notifyLoadingFinished ();
		}
	}

	private View createDivider ()
	{
		View divider = new ImageView (super.getContext ());
		divider.setBackgroundResource (DrawableRes.divider);
		return divider;
	}

	final void submit ()
	{
		// A selection of only code 4 shows the notice and stops.
		if (checkedIds != null && checkedIds.size () == 1)
		{
			Object type = checkedIds.get (0);
			if (((Integer)type).intValue () == 4)
			{
				Toast.makeText (getContext (), StringIds.submit_notice, Toast.LENGTH_LONG).show ();
				return;
			}
		}
		// Without isFlagI, or once the concern flag for this platform name is stored, only the
		// notice toast appears.
		if (!SdkCore.getInstance ().isFlagI () || ConcernPrefs.getConcernFlag (getContext (), SdkCore.getInstance ().getPlatformName ()))
		{
			Toast.makeText (getContext (), StringIds.submit_notice, Toast.LENGTH_LONG).show ();
			return;
		}
		// The flag is set before the dialog, so later submits take the toast path whichever button
		// is pressed.
		ConcernPrefs.setConcernFlag (getContext (), SdkCore.getInstance ().getPlatformName (), true);
		AlertDialog.Builder builder = new AlertDialog.Builder (getContext ());
		builder.setTitle (StringIds.submit_notice);
		builder.setMessage (getContext ().getString (StringIds.concern_message, SdkCore.getInstance ().getServerUrl ()));
		builder.setPositiveButton (StringIds.concern_confirm, new ConfirmClickListener2 (this));
		builder.setNegativeButton (StringIds.cancel, new CancelClickListener3 (this));
		builder.show ().setCanceledOnTouchOutside (false);
	}

	@Override
	public void handleActivityResult (int requestCode, int resultCode, Intent intent)
	{
		// Cancelled or empty results are ignored; codes 1 and 3 come from captureImage and
		// pickImageFromGallery.
		if (resultCode == Activity.RESULT_OK && intent != null)
		{
			switch (requestCode)
			{
			case 1:
			case 3:
				Bitmap bitmap = null;
				Bundle extras = intent.getExtras ();
				// A bitmap in the data extra is preferred; the intent's URI path is decoded only
				// when there are no extras.
				if (extras != null)
				{
					bitmap = (Bitmap)extras.getParcelable ("data");
				}
				else
				{
					Uri uri = intent.getData ();
					if (uri != null)
					{
						bitmap = BitmapFactory.decodeFile (uri.getPath ());
					}
				}
				if (bitmap != null)
				{
					photoView.setImageBitmap (bitmap);
					photoPanel.setBackgroundDrawable (null);
					addPhotoHint.setVisibility (View.GONE);
					photoView.setVisibility (View.VISIBLE);
					photoCaption.setVisibility (View.VISIBLE);
					photo = bitmap;
				}
				// Re-encodes photo to PNG even when no new bitmap arrived, so photoData keeps
				// matching the shown photo.
				if (photo != null)
				{
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
					photoData = byteStream.toByteArray();
				}
				break;
			}
		}
	}

	@Override
	protected View createContentView (LayoutInflater inflater)
	{
		return inflater.inflate (LayoutIds.feedback_content, null);
	}

	@Override
	protected void onContentViewCreated (View view)
	{
		contentInput = (EditText)findViewById (ViewIds.content_input);
		contentInput.setHint(StringIds.content_hint);
		clickListener = new ToolbarClickListener (this);
		photoPanel = view.findViewById (ViewIds.photo_panel);
		photoPanel.setOnClickListener (clickListener);
		addPhotoHint = ((TextView)view.findViewById (ViewIds.add_photo_hint));
		photoView = ((ImageView)view.findViewById (ViewIds.photo_view));
		photoCaption = ((TextView)view.findViewById (ViewIds.photo_caption));
		photoCaption.setVisibility (View.GONE);

		bindViews ();
	}

	@Override
	protected void onShowContent (boolean isLoading, int depth)
	{
		// On the loading pass, cached text and photo are restored only when the cached flag was 1,
		// then the account list is requested.
		if (isLoading)
		{
			if (restorePhoto)
			{
				contentInput.setText (strContent == null ? "".trim () : strContent);
				if (photoData != null)
				{
					photo = BitmapFactory.decodeByteArray (photoData, 0, photoData.length);
					photoView.setImageBitmap (photo);
					photoPanel.setBackgroundDrawable (null);
					addPhotoHint.setVisibility (View.GONE);
					photoView.setVisibility (View.VISIBLE);
					photoCaption.setVisibility (View.VISIBLE);
				}
			}
			loadBindings ();
		}
		else
		{
			if (bindings != null)
			{
				int currentSelected = countSelected ();
				// Later passes rebuild only when the enabled count changed. Newly enabled codes go
				// into both selectedIds and checkedIds, so they start checked.
				if (checkedCount != currentSelected)
				{
					checkedCount = currentSelected;
					for (StatusItem item : (List<StatusItem>)bindings)
					{
						if (item.isEnabled ())
						{
							Integer id = item.getCode ();
							if (!selectedIds.contains (id))
							{
								selectedIds.add (id);
								checkedIds.add (id);
							}
						}
					}
					refreshLists ();
				}
			}
		}
	}

	@Override
	protected void initContent ()
	{
		// Must run first so that title3 is filled before it becomes the title.
		loadFormData ();
		titleVisible = true;
		showLeftButton = true;
		title = title3;
		// Submit stays hidden until updateSubmitState sees a checked platform.
		showRightButton = false;
		rightButtonText = getContext ().getString (StringIds.submit);
		rightButtonListener = new SubmitClickListener3 (this);
		enabled = true;
		scrollable = true;
	}
}
