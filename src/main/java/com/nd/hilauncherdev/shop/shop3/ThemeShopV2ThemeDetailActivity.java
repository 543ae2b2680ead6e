/*
 * Shows the details of one store theme and lets the user download, apply, rate, comment on, share
 * and page through themes. onCreate registers a receiver for download and install broadcasts and
 * looks up a finished download record for the theme id. It then builds the views, takes the theme
 * id list and position from the intent, and opens either the lucky-theme dialog or a blocking
 * progress dialog whose listener loads the theme. bindThemeDetail fills the header from a
 * ProductInfo. Comments, related themes and icons load on background threads and come back through
 * uiHandler or the main thread. onDestroy unregisters the receiver and releases images, the shared
 * dialog and the shake detector.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppSoftsView;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.theme.CommentItem;
import com.nd.hilauncherdev.plugin.ShakeDetector;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;
import com.nd.hilauncherdev.shop.weixin.WeixinShareHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主题商店V2-主题详细
 */
public class ThemeShopV2ThemeDetailActivity extends Activity {

	// 最近已经下载的文件本地路径
	String shareFilePath = "";

	// 主题信息广播接收者
	private InstallStateReceiver themeReceiver = new InstallStateReceiver(this);

	// 本地主题ID
	String localThemeId;

	// 是否加载完毕
	private boolean loaded = false;

	TextView subtitleText;// 应用/主题 标题文本框

	// 下载记录中对应的主题ID
	String serverThemeId;

	// 主题类型,主要用来获取主题列表
	ThemeListType themeType;

	// 主题信息
	ProductInfo themeInfo;

	// 主题列表数据
	ArrayList themeIds;

	// 当前选择主题索引
	int currentIndex;

	View commentPanel;

	// 上/下一页
	private ImageButton prevButton;
	private ImageButton nextButton;

	// RES
	ImageView previewImage;
	private TextView nameText;
	private TextView downloadCountText;
	private TextView sizeText;
	private RatingBar ratingBar;
	private TextView versionText;
	private TextView priceText;
	ImageView moreImage;
	private LinearLayout chinaOnlyLayout;
	private LinearLayout commentListLayout;
	private TextView moreCommentsText;
	private RelativeLayout footerLayout;
	private View commentLayout;
	private View feedbackLayout;
	private View weixinLayout;
	private LinearLayout loadingLayout;
	RatingBar ratingInput;
	EditText commentInput;
	private Button submitButton;
	private Button cancelButton;
	private TextView descriptionText;
	Gallery previewGallery;// 预览画廊
	Gallery relatedGallery;// 相关主题画廊
	private ScrollView scrollView;
	ImageView thumbnailImage;
	// 图标加载完成 判断位
	boolean mLoadDecorationIcon = false;
	// 下载中时加载全部预览图
	boolean isDownloading = false;
	/**
	 * Preview image views whose drawables recycleImages detaches on destroy; null slots are
	 * skipped.
	 */
	ImageView[] galleryImages;
	private TextView authorText;
	private Button likeButton;
	private ImageView backImage;
	private Button reportButton;
	Button sendButton;
	private Button favoriteButton;

	Context context;
	LayoutInflater inflater;

	// 当前应用操作按钮，下载，应用，更新 等
	Button actionButton;

	// 底部进度条的按钮
	LinearLayout progressLayout;

	RelativeLayout headerbtnLayout;

	ProgressBar downloadProgress;
	TextView progressText;

	Button applyButton;

	ThemeAppSoftsView appSoftsView;

	// 大图宽高
	int itemWidth;
	int itemHeight;

	// 图标加载超时相关
	private final int timeoutMillis = 2000;
	long startTime = 0;

	// 评论页码
	int pageIndex = 0;
	List commentList = new ArrayList();
	PageInfo themeLoader;

	// 画廊宽高比
	final static double GALLARY_RATIO = 1.5;
	// 预览图片位置相关
	// 有效内容高度（预览+评论+关联主题）
	int availableHeight = 0;
	// 预览图片高度
	int previewHeight = 0;
	// 底部Btn + 顶部状态栏 占用高度
	private int reservedHeight = 0;

	// 评论提交成功刷新评论
	boolean pendingRefresh = false;
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy dismisses it if
	 * showing and sets it back to null.
	 */
	public static BlockingProgressDialog loadingDialog;

	/**
	 * Created while the activity is constructed on the main thread, so work posted to it, such as
	 * the refresh after submitComment, runs on the UI thread.
	 */
	Handler uiHandler = new ThemeDetailHandler(this);

	private ShakeDetector shakeDetector;

	/**
	 * One listener shared by the preview image, like, favorite, author, action, more and WeChat
	 * views; it tells them apart by the clicked view.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);

	/**
	 * Inflates one comment-item layout per ThemeItem and fills its title, price and author through
	 * a ThemeDetailTextHolder; updateCommentList calls it once per item.
	 */
	private View buildItemView(ThemeItem item) {
		View view = inflater.inflate(R.layout.theme_shop_v2_detail_comment_item, null);
		ThemeDetailTextHolder holder = new ThemeDetailTextHolder(this, view);
		holder.setTitle(item.getTitle());
		holder.setPrice(item.getPrice());
		holder.setAuthor(item.getAuthor());
		return view;
	}

	ProductInfo loadThemeInfo(String id) {
		return ThemeShopApi.getThemeDetail(id);
	}

	/**
	 * Expects msg.obj to be an Object[] holding the item List at index 0 and the last-page Boolean
	 * at index 1. It hides the loading row that refreshComments showed, then rebuilds the list
	 * from scratch so repeated refreshes never stack duplicate rows.
	 */
	void updateCommentList(Message msg) {
		loadingLayout.setVisibility(View.GONE);
		Object[] result = (Object[]) msg.obj;
		// 是否是最后一页
		List items = ((List) result[0]);
		boolean lastpage = (Boolean) result[1];
		// The more-comments link is shown when the flag is true and hidden otherwise.
		if (lastpage) {
			moreCommentsText.setVisibility(View.VISIBLE);
		} else {
			moreCommentsText.setVisibility(View.GONE);
		}
		commentListLayout.removeAllViews();
		// 如果为空
		if (items.isEmpty()) {
			TextView titleText = new TextView(context);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			titleText.setTextColor(getResources().getColor(R.color.common_gray));
			titleText.setPadding(10, 0, 0, 0);
			titleText.setText(R.string.theme_detail_no_comment);
			commentListLayout.addView(titleText);
		} else {
			for (Iterator it = items.iterator(); it.hasNext();) {
				ThemeItem item = (ThemeItem) it.next();
				View view = buildItemView(item);
				commentListLayout.addView(view);
			}

		}

	}

	/**
	 * Empties the related gallery at once so the previous theme's entries are not shown while
	 * ThemeLoadThread fetches the new set for this action and id.
	 */
	private void reloadRelatedThemes(String action, String id) {
		RecommendAdapter adapter = (RecommendAdapter) relatedGallery.getAdapter();
		adapter.clear();
		adapter.notifyDataSetChanged();
		ThemeLoadThread thread = new ThemeLoadThread(this, action, id);
		thread.start();
	}

	/**
	 * Shows the loading row and loads comments on a new thread; updateCommentList hides the row
	 * again when the result arrives.
	 */
	void refreshComments(boolean showloading) {
		loadingLayout.setVisibility(View.VISIBLE);

		new Thread(new DataLoadRunnable(this, showloading)).start();
	}

	/**
	 * A null info leaves the screen untouched. Otherwise it resets the download area to its idle
	 * state (header shown, progress hidden and zeroed) before filling the fields.
	 */
	void bindThemeDetail(ProductInfo themeInfo) {
		if (themeInfo == null)
			return;
		// 没有图标地址时显示默认图
		if (ShopUtils.isEmpty(themeInfo.getIconUrl())) {
			thumbnailImage.setImageResource(R.drawable.theme_shop_list_default);
		} else {
			String key = themeInfo.getIconUrl();
			// Icons with a URL are fetched off the main thread by ImageLoadRunnable; icons without
			// one get the default image right away.
			new Thread(new ImageLoadRunnable(this, key)).start();
		}

		headerbtnLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		downloadProgress.setProgress(0);
		downloadProgress.setIndeterminate(false);
		progressText.setText("");

		String name = ShopDataUtils.toDisplayText(themeInfo.getName());
		nameText.setText(name);
		// 名称过长时滚动显示
		nameText.setSelected(true);

		String downloadCount = context.getResources().getString(R.string.download_times_count);
		downloadCount = String.format(downloadCount, ShopDataUtils.toDisplayText(themeInfo.getDownloadCount()));
		downloadCountText.setText(downloadCount);

		String version = ShopDataUtils.toDisplayText(themeInfo.getVersion());
		// An empty version is shown as "0".
		version = (version == null || version.equals("")) ? "0" : version;

		String buildFormversion = String.format(getString(R.string.theme_version), version);
		versionText.setText(buildFormversion);
		// size
		String filesize = ShopDataUtils.toDisplayText(themeInfo.getSize());
		// The size is divided by 1000 and rounded half-up to two places, e.g. "1536" becomes 1.536
		// and then 1.54; an empty size shows as 0.0.
		filesize = (filesize == null || "".equals(filesize)) ? "0.0" : filesize;
		float fileSizef = Float.parseFloat(filesize) / 1000f;

		BigDecimal filesizebig = new BigDecimal(fileSizef);
		filesizebig = filesizebig.setScale(2, BigDecimal.ROUND_HALF_UP);
		fileSizef = filesizebig.floatValue();

		sizeText.setText(String.format(ShopUtils.getString(R.string.template_size), fileSizef + ""));

		// price
		String price = ShopDataUtils.toDisplayText(themeInfo.getPrice());
		// An empty price counts as "0", which takes the free branch.
		price = price.equals("") ? "0" : price;
		if (price.equals("0")) {
			ShopUtils.setVisible(priceText, false);
			String is_free = getString(R.string.theme_free);
			priceText.setText(is_free);

			if (serverThemeId == null) {
				// With no download record the "state" extra picks the label: absent (-1) shows
				// download, 0 keeps the current label, and 1 shows apply with the download-button
				// background. Any other value also leaves the button as it is.
				int themeState = getIntent().getIntExtra("state", -1);
				if (themeState == -1)
					actionButton.setText(getString(R.string.theme_download));
				else if (themeState == 0)
					;// 状态为0时不改变按钮
				else if (themeState == 1) {
					actionButton.setText(R.string.theme_apply);
					actionButton.setBackgroundResource(R.drawable.theme_download_button);
				}
			} else {
				// 设置应用
				actionButton.setText(R.string.theme_apply);
			}
		} else {
			ShopUtils.setVisible(priceText, true);
			String priceStr = getString(R.string.theme_price_format);
			priceStr = String.format(priceStr, price);
			if (serverThemeId == null) {
				// For paid themes a pay state of "0" shows buy, anything else shows download; a
				// download record always shows apply instead.
				if ("0".equals(themeInfo.getPayState())) {
					actionButton.setText(getString(R.string.theme_buy));
				} else {
					actionButton.setText(getString(R.string.theme_download));
				}
			} else {
				// 设置应用
				actionButton.setText(R.string.theme_apply);
			}
			priceText.setText(priceStr);
		}

		// 如果有评级数据
		String ratingString = ShopDataUtils.toDisplayText(themeInfo.getRating());
		// A null rating hides the bar; a rating that fails to parse is ignored and the bar keeps
		// its previous value.
		try {
			if (ratingString == null) {
				ratingBar.setVisibility(View.GONE);
			} else {
				float ratingf = Float.valueOf(ratingString);
				ratingBar.setRating(ratingf);
			}
		} catch (Exception e) {
			// 评分格式不正确时忽略
		}

		// 描述内容（如果为空则重新赋值）
		String description = ShopDataUtils.toDisplayText(themeInfo.getDescription());
		// A description that is blank after trimming is replaced by the default description text.
		description = ((description.trim().equals("") == true) ? getString(R.string.theme_detail_default_description) : description);
		descriptionText.setText(description);

		// 显示作者
		String theAuther = themeInfo.getAuthor();
		if (themeInfo.getAuthor() != null) {
			authorText.setText(getString(R.string.theme_detail_author) + "(" + theAuther + ")");
		} else {
			authorText.setText(getString(R.string.theme_detail_author));
		}

		// Scrolls back to the top so a newly bound theme is read from its start.
		scrollView.fullScroll(View.FOCUS_UP);

	}

	/**
	 * A null list becomes an empty one so updateNavButtons can call size(); the index is stored
	 * without range checks.
	 */
	public void setThemeList(ArrayList ids, int index) {
		if (ids == null)
			this.themeIds = new ArrayList();
		else
			this.themeIds = ids;
		this.currentIndex = index;
	}

	private void postToMainThread(String id) {
		// TagListLoader is posted to the main thread rather than run on the caller's thread.
		TagListLoader loader = new TagListLoader(this, id);
		ThreadUtils.postOnMainThread(loader);
	}

	/** 提交评论, 完成后刷新评论列表 */
	void submitComment(final CommentItem comment) {
		// Copies the resource id, account and rating into the id, nickname and star fields before
		// posting.
		comment.setId(comment.getResourceId());
		comment.setNickname(comment.getAccount());
		comment.setStarNum(comment.getRating());
		// The rating is truncated to an int, e.g. "3.5" becomes 3. It is parsed on the calling
		// thread, so a non-numeric rating throws before the worker starts.
		final int rating = (int) Float.parseFloat(comment.getRating());
		new Thread() {
			public void run() {
				ThemeShopApi.postComment(comment, rating);
				// The refresh is posted back through uiHandler because refreshComments touches
				// views.
				uiHandler.post(new Runnable() {
					public void run() {
						refreshComments(true);
					}
				});
			}
		}.start();
	}

	/** 评论输入框默认给出主题现有的评分, 并载入评论 */
	void prepareRating(String rating, String themeId) {
		try {
			ratingInput.setRating(Float.parseFloat(rating));
		} catch (Exception e) {
			// A rating that cannot be parsed starts the input at 0.
			ratingInput.setRating(0);
		}
		refreshComments(true);
	}

	/** 载入同类主题与主题所需的应用 */
	void fetchReport(String themeId) {
		// Reads the category id from themeInfo, so themeInfo must already be loaded when this
		// runs.
		reloadRelatedThemes(themeInfo.getCid(), themeId);
		postToMainThread(themeId);
	}

	/** 摇一摇换一个随机主题 */
	void setupAdSensor(boolean enabled) {
		// Creates and starts the detector only once; passing false does not stop one that is
		// already running. Each shake opens the lucky-theme dialog.
		if (enabled && shakeDetector == null) {
			shakeDetector = new ShakeDetector(this, new Handler() {
				public void handleMessage(Message msg) {
					showLuckDialog();
				}
			});
			shakeDetector.start();
		}
	}

	private void likeComment(ThemeItem item) {
		// Shows the loading row while CommentLikeTask runs on its own thread.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new CommentLikeTask(this, item)).start();
	}

	private void recycleImages() {
		if (galleryImages != null) {
			for (int i = 0; i < galleryImages.length; ++i) {
				ImageView image = galleryImages[i];
				if (image == null)
					continue;
				Drawable drawable = image.getDrawable();
				if (drawable != null) {
					// Clearing the callback stops the drawable from keeping a reference to its
					// view after the activity ends; System.gc afterwards only requests a
					// collection.
					drawable.setCallback(null);
				}
			}
			System.gc();
		}
	}

	private void initViews() {
		chinaOnlyLayout = (LinearLayout) findViewById(R.id.theme_shop_publish_comment_layout);
		// The comment-publishing area is shown only in the China version.
		if (!ShopUtils.isChinaVersion()) {
			chinaOnlyLayout.setVisibility(View.GONE);
		}
		nameText = (TextView) findViewById(R.id.theme_name_text);
		downloadCountText = (TextView) findViewById(R.id.downloadCountText);
		sizeText = (TextView) findViewById(R.id.sizeText);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		versionText = (TextView) findViewById(R.id.versionText);
		priceText = (TextView) findViewById(R.id.price_text);
		descriptionText = (TextView) findViewById(R.id.description_text);

		// Gallary
		previewGallery = (Gallery) findViewById(R.id.preview_gallary);
		PreviewGalleryAdapter previewAdapter = new PreviewGalleryAdapter(this, previewGallery);
		previewAdapter.reset();
		previewGallery.setAdapter(previewAdapter);
		previewGallery.setOnItemClickListener(new PreviewItemClickListener(this));
		previewGallery.setOnItemSelectedListener(new GalleryPageSelectListener(this));

		loadingLayout = (LinearLayout) findViewById(R.id.wait_layout_comment);

		commentListLayout = (LinearLayout) findViewById(R.id.comment_list);
		moreCommentsText = (TextView) findViewById(R.id.more_comments);
		moreCommentsText.setOnClickListener(new RefreshClickListener2(this));

		relatedGallery = (Gallery) findViewById(R.id.related_gallery);

		RecommendAdapter relatedAdapter = new RecommendAdapter(this, relatedGallery);
		relatedGallery.setAdapter(relatedAdapter);
		relatedGallery.setOnItemClickListener(new RelatedItemClickListener(this));

		thumbnailImage = (ImageView) findViewById(R.id.small_image);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		previewImage = (ImageView) findViewById(R.id.favorite);
		likeButton = (Button) findViewById(R.id.supportBtn);
		favoriteButton = (Button) findViewById(R.id.favoriteButton);
		authorText = (TextView) findViewById(R.id.authorText);// 显示作者
		actionButton = (Button) findViewById(R.id.theme_action_button);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		headerbtnLayout = (RelativeLayout) findViewById(R.id.headerBtnLayout);
		footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);

		// 顶部[分享/赞/收藏]占用高度
		ViewGroup.LayoutParams headerparams = headerbtnLayout.getLayoutParams();
		reservedHeight += headerparams.height;

		// 底部区域占用高度
		ViewGroup.LayoutParams footerparams = footerLayout.getLayoutParams();
		reservedHeight += footerparams.height;
		reservedHeight += ScreenMetrics.dipToPx(context, 60f);// 底部操作区域高度（下一个/上一个/送按钮）
		reservedHeight += 25;
		availableHeight = ScreenMetrics.getScreenHeight(context) - reservedHeight;
		previewHeight = (int) (availableHeight / GALLARY_RATIO);

		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
		progressText = (TextView) findViewById(R.id.progress_text);
		subtitleText = (TextView) findViewById(R.id.theme_subtitle_text);

		applyButton = (Button) findViewById(R.id.theme_apply_button);
		applyButton.setOnClickListener(new DownloadButtonListener(this));
		// 设置应用
		if (serverThemeId != null) {
			actionButton.setText(R.string.theme_apply);
		}

		ThemeListType current = ThemeListType.COLLECTIONTHEME;
		previewImage.setOnClickListener(clickListener);
		likeButton.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		authorText.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);

		moreImage = (ImageView) findViewById(R.id.more);
		moreImage.setOnClickListener(clickListener);

		commentLayout = findViewById(R.id.layout_comment);
		feedbackLayout = findViewById(R.id.layout_feedback);
		weixinLayout = findViewById(R.id.layout_weixin);

		commentLayout.setOnClickListener(new ProxyClickListener(this));
		feedbackLayout.setOnClickListener(new ThemeDetailActionClickListener(this));
		weixinLayout.setOnClickListener(clickListener);
		// 不支持微信分享时隐藏
		if (!ShopDataUtils.isWeixinEnabled()) {
			weixinLayout.setVisibility(View.GONE);
		}

		commentPanel = findViewById(R.id.commentPanel);
		commentPanel.setVisibility(View.GONE);

		submitButton = (Button) findViewById(R.id.submit_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		ratingInput = (RatingBar) findViewById(R.id.rating_bar_input);
		commentInput = (EditText) findViewById(R.id.comments);
		commentInput.setTag(true);
		commentInput.setOnClickListener(new ThemeDetailCommentClearListener(this));
		sendButton = (Button) findViewById(R.id.send_btn);
		submitButton.setOnClickListener(new ThemeDetailCommentSubmitListener(this));
		cancelButton.setOnClickListener(new ThemeDetailCommentCloseListener(this));
		reportButton = (Button) findViewById(R.id.more_comments_btn);
		reportButton.setOnClickListener(new ThemeDetailMoreCommentsListener(this));
		backImage = (ImageView) findViewById(R.id.header_back);
		backImage.setOnClickListener(new ThemeDetailFinishListener(this));

		prevButton = (ImageButton) findViewById(R.id.prev_btn);
		nextButton = (ImageButton) findViewById(R.id.next_btn);
		prevButton.setOnClickListener(new ThemeDetailRemoveListener(this));
		nextButton.setOnClickListener(new NextThemeClickListener(this));
		appSoftsView = (ThemeAppSoftsView) findViewById(R.id.appsofts_layout);
	}

	// 通过系统分享发送主题链接
	final void shareByEmail() {
		String msg = ShopUtils.getString(R.string.all_share_text_msg);
		if (ShopUtils.isChinaVersion()) {
			msg = msg.replace("{0}", "http://mobile.themes.example/Theme/Android/" + themeInfo.getId() + ".html");
		} else {
			msg = msg.replace("{0}", "http://market.themes.example/theme/ThemeDetail.aspx?id=" + themeInfo.getId());
		}

		Uri uri = Uri.parse("file://" + shareFilePath);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ShopUtils.getString(R.string.all_share_subject));
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.setType("text/plain");
		emailIntent.putExtra("sms_body", msg);
		startActivity(Intent.createChooser(emailIntent, ShopUtils.getString(R.string.all_share_title)));
	}

	final void shareByWeixin() {
		// Any failure while opening the WeChat chooser is printed and otherwise ignored.
		try {
			WeixinShareHelper.showShareChooser(this, themeInfo, shareFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prev is disabled at index 0 or below, and next is disabled at the last index or beyond; the
	 * selected state mirrors the disabled one. An empty or one-item list disables both.
	 */
	public void updateNavButtons() {
		if (currentIndex <= 0) {
			prevButton.setEnabled(false);
			prevButton.setSelected(true);
		} else {
			prevButton.setEnabled(true);
			prevButton.setSelected(false);
		}
		if (currentIndex >= (themeIds.size() - 1)) {
			nextButton.setEnabled(false);
			nextButton.setSelected(true);
		} else {
			nextButton.setEnabled(true);
			nextButton.setSelected(false);
		}
	}

	public void showLuckDialog() {
		new BlockingProgressDialog(context, ShopUtils.getString(R.string.progress_dialog_default_text), new LoadingDialogCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_shop_v2_theme_detail);
		ShopUtils.init(getApplicationContext(), this);

		context = this;

		inflater = getLayoutInflater();
		// 注册主题安装广播，检测应用下载和安装是否已经完成
		IntentFilter filter = new IntentFilter("com.nd.android.pandahome.theme.download");
		filter.addAction("nd.pandahome.hd.response.theme.apt.install");
		registerReceiver(themeReceiver, filter);

		String themeId = getIntent().getStringExtra("themeid");
		// 获得服务器ID
		serverThemeId = DownTaskStore.getInstance(context).getReadyThemeId(themeId);
		// 获取主题类型
		themeType = ThemeListType.fromValue(getIntent().getIntExtra("type", -1));

		initViews();

		// 主题ID列表及当前位置
		ArrayList listItems = getIntent().getStringArrayListExtra("listViewThemeIDs");
		// Missing extras give a null list, which setThemeList turns into an empty one, and
		// position 0.
		int curThemePosition = getIntent().getIntExtra("curThemePostion", 0);
		setThemeList(listItems, curThemePosition);

		// 上一页，下一页
		updateNavButtons();

		String luck = getIntent().getStringExtra("luck");
		// A "luck" extra of "1" opens the random-theme dialog; otherwise a blocking progress
		// dialog runs ThemeInfoClickListener for the given id.
		if (luck != null && luck.equals("1")) {
			showLuckDialog();
		} else {
			ThemeInfoClickListener listener = new ThemeInfoClickListener(this, themeId);
			new BlockingProgressDialog(context, ShopUtils.getString(R.string.progress_dialog_default_text), listener, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(themeReceiver);
		// 主题图片资源回收
		recycleImages();
		// The preview adapter holds its own images and is released separately from the recycled
		// views.
		PreviewGalleryAdapter adapter = (PreviewGalleryAdapter) previewGallery.getAdapter();
		if (adapter != null) {
			adapter.release();
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}

		if (shakeDetector != null) {
			shakeDetector.stop();
		}
		// The app-software view is released only if it finished loading.
		if (appSoftsView != null && appSoftsView.isLoaded()) {
			appSoftsView.release();
		}
	}

}
