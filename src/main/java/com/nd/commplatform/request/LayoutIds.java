/*
 * Collects the layout ids that the platform's screens inflate, each one copied from the app's
 * generated R class. Several names point at the same layout, so callers written against either
 * name inflate identical views. Changing one such resource therefore changes every screen that
 * uses any of its names. Names keep their mixed cases as they stand.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The layouts of the account platform's screens, in the app's R.
 */
public final class LayoutIds {

	public static final int BindVerifyPhone = R.layout.nd_bind_verify_phone;
	public static final int webPage = R.layout.nd_web_page;
	public static final int userProfile = R.layout.nd_user_profile;
	public static final int setPassword = R.layout.nd_set_password;
	public static final int changePassword = R.layout.nd_change_password;
	public static final int NormalRegister = R.layout.nd_normal_register;
	public static final int NormalResetPwd = R.layout.nd_normal_reset_pwd;
	public static final int webLoadError = R.layout.nd_web_load_error;
	public static final int aboutLayout = R.layout.nd_about;
	public static final int accountList = R.layout.nd_account_list;
	public static final int accountSettingsLayout = R.layout.nd_account_settings_layout;
	public static final int account_form = R.layout.nd_account_form;
	public static final int agreement = R.layout.nd_agreement;
	public static final int choice_dialog = R.layout.nd_choice_dialog;
	public static final int choosePhotoDialog = R.layout.nd_choose_photo_dialog;
	public static final int contentWindow = R.layout.nd_content_window;
	public static final int download_progress_dialog = R.layout.nd_download_progress_dialog;
	public static final int accountLogin = R.layout.nd_account_login;
	public static final int accountHistoryItem = R.layout.nd_account_history_item;
	public static final int feedback_content = R.layout.nd_feedback_content;
	public static final int accountLoginForm = R.layout.nd_account_login_form;
	public static final int accountHistoryIcon = R.layout.nd_account_history_icon;
	public static final int accountLoginFormLand = R.layout.nd_account_login_form_land;
	public static final int inputFormLayout = R.layout.nd_input_form_layout;
	/**
	 * listBlankLayout and listBlankView both name nd_list_blank_view, so either one inflates the
	 * same view.
	 */
	public static final int listBlankLayout = R.layout.nd_list_blank_view;
	public static final int listBlankView = R.layout.nd_list_blank_view;
	/**
	 * listFooter and listFooterLayout are the same id, nd_list_footer.
	 */
	public static final int listFooter = R.layout.nd_list_footer;
	public static final int listFooterLayout = R.layout.nd_list_footer;
	public static final int listView = R.layout.nd_list_view;
	/**
	 * loadError and webError below both point at nd_web_error, while webLoadError names a layout
	 * of its own.
	 */
	public static final int loadError = R.layout.nd_web_error;
	public static final int messageDetail = R.layout.nd_message_detail;
	public static final int messageListFrame = R.layout.nd_message_list_frame;
	public static final int messageListItem = R.layout.nd_message_list_item;
	public static final int payRecordDetailLayout = R.layout.nd_pay_record_detail_layout;
	public static final int payRecordListLayout = R.layout.nd_pay_record_list_layout;
	public static final int pay_record_content = R.layout.nd_pay_record_content;
	/**
	 * platformItem and platform_item differ: the first is nd_platform_item and the second
	 * nd_platform_status_item, so the two names can't be swapped.
	 */
	public static final int platformItem = R.layout.nd_platform_item;
	public static final int platform_check_item = R.layout.nd_platform_check_item;
	public static final int platform_item = R.layout.nd_platform_status_item;
	public static final int recordListItem = R.layout.nd_record_list_item;
	public static final int register = R.layout.nd_register;
	public static final int suggestionItem = R.layout.nd_suggestion_item;
	public static final int sysMessageDetail = R.layout.nd_sys_message_detail;
	public static final int webError = R.layout.nd_web_error;
	public static final int webPageLayout = R.layout.nd_web_page_layout;
	public static final int webView = R.layout.nd_web_view;
	public static final int web_content = R.layout.nd_web_content;

	/**
	 * Private so the class is never instantiated; it only holds constants.
	 */
	private LayoutIds() {
	}
}
