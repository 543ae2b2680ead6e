package com.nd.hilauncherdev.menu.personal.lucky;

public class ImageNames {
	public static String[] imageNames;
	static {
		String[] arrayOfString = new String[33];
		arrayOfString[0] = "luck_change_into_btn_bg.png";
		arrayOfString[1] = "luck_change_into_btn_bg_press.png";
		arrayOfString[2] = "lucky_award_dialog_bg.png";
		arrayOfString[3] = "lucky_award_dialog_title.png";
		arrayOfString[4] = "lucky_bottom_bg.png";
		arrayOfString[5] = "lucky_bottom_layout_bg.png";
		arrayOfString[6] = "lucky_curtain_left.png";
		arrayOfString[7] = "lucky_curtain_right.png";
		arrayOfString[8] = "lucky_curtain_top.png";
		arrayOfString[9] = "lucky_dialog_close.png";
		arrayOfString[10] = "lucky_dialog_close_press.png";
		arrayOfString[11] = "lucky_dialog_confirm.png";
		arrayOfString[12] = "lucky_dialog_confirm_press.png";
		arrayOfString[13] = "lucky_dialog_look_luck_btn.png";
		arrayOfString[14] = "lucky_dialog_look_luck_btn_press.png";
		arrayOfString[15] = "lucky_dialog_phonenum_text_bg.9.png";
		arrayOfString[16] = "lucky_dialog_share_btn.png";
		arrayOfString[17] = "lucky_dialog_share_btn_press.png";
		arrayOfString[18] = "lucky_dialog_thank_img.png";
		arrayOfString[19] = "lucky_lightbar_bg.png";
		arrayOfString[20] = "lucky_lightbar_press.png";
		arrayOfString[21] = "lucky_look_luck_btn_img.png";
		arrayOfString[22] = "lucky_most_gift_img.png";
		arrayOfString[23] = "lucky_pointer.png";
		arrayOfString[24] = "lucky_rule_btn_bg.png";
		arrayOfString[25] = "lucky_rule_btn_bg_press.png";
		arrayOfString[26] = "lucky_shadow_img.png";
		arrayOfString[27] = "lucky_share_btn.png";
		arrayOfString[28] = "lucky_share_btn_press.png";
		arrayOfString[29] = "lucky_start.png";
		arrayOfString[30] = "lucky_start_press.png";
		arrayOfString[31] = "lucky_top_bg.png";
		arrayOfString[32] = "lucky_user_info_bg.png";
		imageNames = arrayOfString;
	}
}
