/*
 * Holds the 33 lucky image file names in a static array that is filled once when the class loads,
 * so callers pick an image by index.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

public class ImageNames {
	/**
	 * The indexes act as a contract, because AwardDialog and LuckyView look images up by number.
	 * Inserting or reordering entries changes which image each caller gets. Each _press entry sits
	 * directly after its normal image, for example 29 and 30 for the start button.
	 */
	public static String[] imageNames;
	static {
		String[] names = new String[33];
		names[0] = "luck_change_into_btn_bg.png";
		names[1] = "luck_change_into_btn_bg_press.png";
		names[2] = "lucky_award_dialog_bg.png";
		names[3] = "lucky_award_dialog_title.png";
		names[4] = "lucky_bottom_bg.png";
		names[5] = "lucky_bottom_layout_bg.png";
		names[6] = "lucky_curtain_left.png";
		names[7] = "lucky_curtain_right.png";
		names[8] = "lucky_curtain_top.png";
		names[9] = "lucky_dialog_close.png";
		names[10] = "lucky_dialog_close_press.png";
		names[11] = "lucky_dialog_confirm.png";
		names[12] = "lucky_dialog_confirm_press.png";
		names[13] = "lucky_dialog_look_luck_btn.png";
		names[14] = "lucky_dialog_look_luck_btn_press.png";
		// The .9 suffix marks an Android nine-patch image, which stretches to fit the phone input
		// field.
		names[15] = "lucky_dialog_phonenum_text_bg.9.png";
		names[16] = "lucky_dialog_share_btn.png";
		names[17] = "lucky_dialog_share_btn_press.png";
		names[18] = "lucky_dialog_thank_img.png";
		names[19] = "lucky_lightbar_bg.png";
		names[20] = "lucky_lightbar_press.png";
		names[21] = "lucky_look_luck_btn_img.png";
		names[22] = "lucky_most_gift_img.png";
		names[23] = "lucky_pointer.png";
		names[24] = "lucky_rule_btn_bg.png";
		names[25] = "lucky_rule_btn_bg_press.png";
		names[26] = "lucky_shadow_img.png";
		names[27] = "lucky_share_btn.png";
		names[28] = "lucky_share_btn_press.png";
		names[29] = "lucky_start.png";
		names[30] = "lucky_start_press.png";
		names[31] = "lucky_top_bg.png";
		names[32] = "lucky_user_info_bg.png";
		imageNames = names;
	}
}
