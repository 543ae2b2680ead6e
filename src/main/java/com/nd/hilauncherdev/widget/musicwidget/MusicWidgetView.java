/*
 * Abstract launcher widget view that shows the current track from the MusicPlayer singleton and
 * sends button taps back to it. After inflation it binds its children, lets the subclass lay them
 * out through refreshLayout and styles them from the active theme. On attach it joins the
 * theme-change registry, registers updateReceiver for music and launcher broadcasts and queues a
 * RefreshRunnable; on detach it undoes the first two. The album cover spins while music plays, but
 * only when the theme allows rotation and the launcher workspace is not busy, and progress updates
 * are skipped during busy periods as well.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.helper.ThemeDrawableFactory;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.widget.common.LauncherEventListener;


/**
 * 桌面音乐插件的View
 * 
 */

public abstract class MusicWidgetView extends RelativeLayout implements
		View.OnClickListener, View.OnLongClickListener, ThemeChangeListener,
		LauncherEventListener {

	private RelativeLayout backgroundLayout;
	protected RelativeLayout albumContainer;

	protected ImageView albumFrame;
	ImageView albumCover;
	private TextView titleText;
	private TextView artistText;
	private TextView timeText;
	private ImageView prevButton, playButton, nextButton, modeButton,
			listButton;

	protected MusicPlayProgressBar progressBar;
	protected LinearLayout bottomBar;

	/**
	 * Set by onThemeChanged; protected so subclasses can read it.
	 */
	protected Drawable albumFrameDrawable;

	/**
	 * Prevents registering twice when the view is attached again, and prevents unregistering when
	 * nothing was registered.
	 */
	private boolean registered = false;

	/**
	 * Formats a millisecond count as minutes and seconds, so 125000 becomes "02:05"; minutes are
	 * not wrapped at sixty.
	 */
	private String formatTime(long time) {
		long totalSeconds = time / 1000;
		return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
	}

	/**
	 * Registers updateReceiver for these seven actions; onDetachedFromWindow performs the matching
	 * unregister.
	 */
	private void registerReceivers(Context context) {
		IntentFilter intentFilter = new IntentFilter(
				"com.nd.hilauncherdev.widget.music.AUTO_PLAY_UPDATE");
		intentFilter.addAction("com.nd.hilauncherdev.widget.music.service.stop");
		intentFilter.addAction("com.nd.hilauncherdev.widget.music.reset_views");
		intentFilter.addAction("com.nd.hilauncherdev.widget.music.state_action");
		intentFilter.addAction("com.nd.hilauncherdev.widget.music.mode_action");
		intentFilter.addAction("com.nd.android.pandahome.external.recoverWidgetAnim");
		intentFilter.addAction("com.nd.android.pandahome.external.stopWidgetAnim");
		context.registerReceiver(updateReceiver, intentFilter);
	}

	void updatePlayButton(boolean isPlaying, Context context) {
		Drawable playDrawable = null;
		if (isPlaying) {
			playDrawable = ThemeManager
					.getThemeDrawable("widget_music_play_pause");
		} else {
			playDrawable = ThemeManager
					.getThemeDrawable("widget_music_play_play");
		}
		playButton.setImageDrawable(playDrawable);
	}

	/**
	 * Maps the screen density level to the style id that placeOnLauncher checks: below 7 gives
	 * 2236, 7 or 8 gives 2235, and 9 or above gives 2234. For example, level 8 yields 2235.
	 */
	private int getThemeStyleId(Context context) {
		int dpiLevel = ScreenMetrics.getDpiLevel(context);
		int styleId = 2236;
		if (dpiLevel < 7) {
			styleId = 2236;
		} else if (dpiLevel >= 7 && dpiLevel < 9) {
			styleId = 2235;
		} else if (dpiLevel >= 9) {
			styleId = 2234;
		}
		return styleId;
	}

	/**
	 * Fills every text, icon and progress view from the current song and playback state; with no
	 * current song it hides the title and time and writes placeholders.
	 */
	final void refreshContent() {
		SongInfo songInfo = MusicPlayer.getInstance().getCurrentItem();
		if (songInfo != null) {
			if (titleText.getVisibility() != View.VISIBLE) {
				titleText.setVisibility(View.VISIBLE);
			}
			if (timeText.getVisibility() != View.VISIBLE) {
				timeText.setVisibility(View.VISIBLE);
			}
			titleText.setText(songInfo.title);
			artistText.setText(songInfo.artist);
			// Remaining time: a 200000 ms song at position 75000 leaves 125000, which is shown as
			// 02:05.
			long remainTime = songInfo.duration
					- MusicPlayer.getInstance().getCurrentPosition();
			String time = formatTime(remainTime);
			timeText.setText(time);
			updatePlayButton(MusicPlayer.getInstance().isPlaying(), mContext);
			updatePlayModeIcon();
			updateProgress();
			resumeRotationIfPlaying();
		} else {
			// The artist text stays visible in this branch; only the title and time are hidden.
			if (titleText.getVisibility() == View.VISIBLE) {
				titleText.setVisibility(View.INVISIBLE);
			}
			if (timeText.getVisibility() == View.VISIBLE) {
				timeText.setVisibility(View.INVISIBLE);
			}
			titleText.setText("N/A");
			artistText.setText("N/A");
			timeText.setText("N/A");
			progressBar.setProgress(0.0F);
		}
	}

	/**
	 * The album cover reacts only to long presses, while the frame above it takes both taps and
	 * long presses.
	 */
	private void bindViews() {
		backgroundLayout = (RelativeLayout) findViewById(R.id.musicwidget_background_layout);
		albumContainer = (RelativeLayout) findViewById(R.id.musicwidget_albumcover_container);
		albumFrame = (ImageView) findViewById(R.id.musicwidget_albumcover_frame);
		albumCover = (ImageView) findViewById(R.id.musicwidget_albumcover);
		titleText = (TextView) findViewById(R.id.musicwidget_music_title);
		titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleText.getPaint().setFakeBoldText(true);
		artistText = (TextView) findViewById(R.id.musicwidget_music_artist);
		timeText = (TextView) findViewById(R.id.musicwidget_music_time);
		prevButton = (ImageView) findViewById(R.id.musicwidget_prev);
		playButton = (ImageView) findViewById(R.id.musicwidget_play);
		nextButton = (ImageView) findViewById(R.id.musicwidget_next);
		modeButton = (ImageView) findViewById(R.id.musicwidget_mode);
		listButton = (ImageView) findViewById(R.id.globalkeylist);
		progressBar = (MusicPlayProgressBar) findViewById(R.id.musicwidget_progress);
		bottomBar = (LinearLayout) findViewById(R.id.musicwidget_buttons);

		prevButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		listButton.setOnClickListener(this);

		prevButton.setOnLongClickListener(this);
		playButton.setOnLongClickListener(this);
		nextButton.setOnLongClickListener(this);
		albumCover.setOnLongClickListener(this);
		modeButton.setOnLongClickListener(this);
		listButton.setOnLongClickListener(this);
		albumFrame.setOnClickListener(this);
		albumFrame.setOnLongClickListener(this);
	}

	final void resumeRotationIfPlaying() {
		if (MusicPlayer.getInstance().isPlaying() && (!isLauncherBusy())) {
			startRotation();
		}
	}

	/**
	 * Refreshes the remaining time and the bar only while playing and while the launcher is idle.
	 */
	final void updateProgress() {
		if (isLauncherBusy()) {
			return;
		}

		try {
			if (MusicPlayer.getInstance().isPlaying()) {
				int total = MusicPlayer.getInstance().getDuration();
				int current = MusicPlayer.getInstance().getCurrentPosition();
				int remain = total - current;
				String leftTime = formatTime(remain);
				timeText.setText(leftTime);
				// Integer percent: 30000 ms into a 120000 ms track gives 25. A zero duration makes
				// this division throw, and the catch below absorbs it, leaving the views as they
				// were.
				int progress = current * 100 / total;
				progressBar.setProgress(progress);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of the four PlayMode values has its own themed icon.
	 */
	final void updatePlayModeIcon() {
		PlayMode playMode = MusicPlayer.getInstance().getPlayMode();
		Drawable icon = null;
		switch (playMode) {
		case ORDER_PLAY: {
			icon = ThemeManager
					.getThemeDrawable("widget_music_order_play");
			break;
		}
		case CIRCLE_PLAY: {
			icon = ThemeManager
					.getThemeDrawable("widget_music_circle_play");
			break;
		}
		case SINGLE_CIRCLE: {
			icon = ThemeManager
					.getThemeDrawable("widget_music_single_circle");
			break;
		}
		case RANDOM_PLAY: {
			icon = ThemeManager
					.getThemeDrawable("widget_music_random_play");
			break;
		}
		}
		modeButton.setImageDrawable(icon);
	}

	/**
	 * Created with each instance and handed this view; the attach and detach callbacks register
	 * and unregister it.
	 */
	public BroadcastReceiver updateReceiver = new MusicBroadcastReceiver(this);

	public MusicWidgetView(Context context) {
		super(context);
	}

	public MusicWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Forwards a long press on any child to the widget itself, so long-pressing a button acts like
	 * long-pressing the whole widget.
	 */
	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}

	@Override
	public void onClick(View v) {
		// With an empty playlist, every tap, including opening the list, only shows a short toast.
		if(MusicPlayer.getInstance().isPlaylistEmpty()) {
			Toast.makeText(mContext, "您的设备暂无音乐！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (v.getId()) {
		case R.id.musicwidget_prev: {
			MusicPlayer.getInstance().previous();
			break;
		}
		case R.id.musicwidget_next: {
			MusicPlayer.getInstance().next();
			break;
		}
		case R.id.musicwidget_play: {
			MusicPlayer.getInstance().togglePlayPause();
			break;
		}
		case R.id.musicwidget_mode: {
			MusicPlayer.getInstance().switchPlayMode();
			break;
		}
		// The list button and the album frame both open the same popup.
		case R.id.globalkeylist: {
			openMusicList();
			break;
		}
		case R.id.musicwidget_albumcover_frame: {
			openMusicList();
			break;
		}
		default:
			break;
		}
	}

	private void openMusicList() {
		MusicPopup popup = MusicPopup.getInstance(getContext());
		popup.show();
	}

	/**
	 * Does nothing unless the theme enables rotation.
	 */
	final void startRotation() {
		boolean needRotation = ThemeUtils.isRotationEnabled(getContext());
		if (needRotation) {
			// Three full turns, pivoting on the cover's centre (1 is Animation.RELATIVE_TO_SELF),
			// at a linear pace over 10000 ms and repeating without end: 1080 degrees per 10 s is
			// 108 degrees per second.
			RotateAnimation rotate = new RotateAnimation(0, 360 * 3, 1, 0.5f,
					1, 0.5f);
			rotate.setInterpolator(new LinearInterpolator());
			rotate.setRepeatCount(RotateAnimation.INFINITE);
			rotate.setDuration(10000);
			rotate.setAnimationListener(new RotateAnimationListener(this));
			albumCover.startAnimation(rotate);
		}
	}

	/**
	 * Cancels only an animation that has started; cancelling ends it, which lets
	 * RotateAnimationListener clear it from the cover.
	 */
	final void stopRotation() {
		Animation anim = albumCover.getAnimation();
		if (anim != null && anim.hasStarted()) {
			anim.cancel();
		}
	}

	/**
	 * 桌面重新布局时需要让具体的插件实现该函数
	 */
	public abstract void refreshLayout();

	/**
	 * When the launcher model holds no widget for this density's style id, a ResetPlayRunnable is
	 * posted to the handler of the launcher held as the theme context. A null launcher or a null
	 * model does nothing.
	 */
	public void placeOnLauncher(Launcher launcher) {
		if (launcher != null
				&& launcher.getModel() != null
				&& !launcher.getModel().containsWidget(mContext,
						getThemeStyleId(launcher))) {
			((Launcher) ThemeStorage.getThemeContext()).handler
					.post(new ResetPlayRunnable(this));
		}
	}

	@Override
	public void onLauncherEvent(final Launcher launcher, int eventType) {
		placeOnLauncher(launcher);
		StatisticsReporter.reportEvent(mContext, 8008011);
	}

	/**
	 * Launcher工作区处于忙碌状态时返回true, 否则返回false
	 */
	public boolean isLauncherBusy() {
		// Casts the theme context to Launcher; when that context is null, the workspace counts as
		// idle.
		Launcher launcher = (Launcher) ThemeStorage.getThemeContext();
		if (launcher != null) {
			return launcher.getWorkspace().isBusy();
		}
		return false;
	}

	@Override
	public void onThemeChanged() {
		Drawable d = null;
		d = ThemeManager
				.getThemeDrawable("widget_music_default_bg");
		backgroundLayout.setBackgroundDrawable(d);

		albumFrameDrawable = ThemeManager
				.getThemeDrawable("widget_music_album_frame");
		albumFrame.setImageDrawable(albumFrameDrawable);

		d = ThemeManager
				.getThemeDrawable("widget_music_play_pre_unfocus");
		Drawable bg = ThemeManager
				.getThemeDrawable("widget_music_play_pre_focus");
		prevButton.setImageDrawable(ThemeDrawableFactory
				.createStateDrawableOrNull(d, bg));

		d = ThemeManager
				.getThemeDrawable("widget_music_play_next_unfocus");
		bg = ThemeManager
				.getThemeDrawable("widget_music_play_next_focus");
		nextButton.setImageDrawable(ThemeDrawableFactory
				.createStateDrawableOrNull(d, bg));

		d = ThemeManager
				.getThemeDrawable("widget_music_play_list");
		listButton.setImageDrawable(d);

		String colorCode = ThemeManager
				.getThemeText("widget_music_singer_and_album_text_color");
		if (colorCode != null) {
			int color = Color.parseColor(colorCode);
			artistText.setTextColor(color);
			titleText.setTextColor(color);
		} else {
			artistText.setTextColor(Color.parseColor("#ffffff"));
			titleText.setTextColor(Color.parseColor("#ffffff"));
		}

		colorCode = ThemeManager
				.getThemeText("widget_music_progress_and_duration_text_color");
		if (colorCode != null) {
			int color = Color.parseColor(colorCode);
			timeText.setTextColor(color);
		} else {
			timeText.setTextColor(Color.parseColor("#ffffff"));
		}

		d = ThemeManager
				.getThemeDrawable("widget_music_no_preview");
		albumCover.setImageDrawable(d);

		updatePlayButton(MusicPlayer.getInstance().isPlaying(), mContext);
		updatePlayModeIcon();
		boolean needRotation = ThemeUtils.isRotationEnabled(getContext());
		// Rotation stops if the theme disables it; otherwise it runs only while playing with an
		// idle launcher.
		if (!needRotation) {
			stopRotation();
		} else {
			if (MusicPlayer.getInstance().isPlaying() && (!isLauncherBusy())) {
				startRotation();
			} else {
				stopRotation();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!registered) {
			ThemeChangeRegistry.getInstance().addListener(this);
			registerReceivers(mContext);
			// Fills the views once after attach by handing a RefreshRunnable to ThreadUtils.
			ThreadUtils.execute(new RefreshRunnable(this));
			registered = true;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshLayout();
		if (!isLauncherBusy() && MusicPlayer.getInstance().isPlaying()) {
			// RotateStartTask restarts the spin 100 ms after refreshLayout has been called.
			this.postDelayed(new RotateStartTask(this), 100);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (registered) {
			ThemeChangeRegistry.getInstance().removeListener(this);
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; any exception here is ignored, so detaching always clears the flag.
			try {
				mContext.unregisterReceiver(updateReceiver);
			} catch (Exception e) {
			}
			registered = false;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Views must be bound first, because refreshLayout and onThemeChanged dereference these
		// fields.
		bindViews();
		refreshLayout();
		onThemeChanged();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Relayout runs only when the bounds changed, so it is not repeated on every layout pass.
		if (changed) {
			refreshLayout();
		}
	}
}
