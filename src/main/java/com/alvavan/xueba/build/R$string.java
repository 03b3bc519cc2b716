/*
 * Assigns each text name a fixed int ID as a public static final constant, in the same shape as
 * the layout ID class in this package. All values share the prefix 0x7f0a rather than the 0x7f09
 * used for layouts, so no string ID equals a layout ID. The low 16 bits count from 0x0000 to
 * 0x0050 in ascending name order, covering 81 names. As compile-time constants, the values are
 * copied into each class that reads them.
 */
package com.alvavan.xueba.build;

/**
 * 普通文本的字符串ID
 */
public final class R$string {
	/**
	 * Numbering starts at offset 0 here and rises by one per line, following the character-code
	 * order of the names.
	 */
	public static final int abc_action_bar_home_description = 0x7f0a0000;
	public static final int abc_action_bar_home_description_format = 0x7f0a0001;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0002;
	public static final int abc_action_bar_up_description = 0x7f0a0003;
	public static final int abc_action_menu_overflow_description = 0x7f0a0004;
	public static final int abc_action_mode_done = 0x7f0a0005;
	public static final int abc_activity_chooser_view_see_all = 0x7f0a0006;
	public static final int abc_activitychooserview_choose_application = 0x7f0a0007;
	public static final int abc_searchview_description_clear = 0x7f0a0008;
	public static final int abc_searchview_description_query = 0x7f0a0009;
	public static final int abc_searchview_description_search = 0x7f0a000a;
	public static final int abc_searchview_description_submit = 0x7f0a000b;
	public static final int abc_searchview_description_voice = 0x7f0a000c;
	public static final int abc_shareactionprovider_share_with = 0x7f0a000d;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0a000e;
	public static final int abc_toolbar_collapse_description = 0x7f0a000f;
	/**
	 * about_me (0x10) comes before aboutme_0 (0x11) because at the sixth character '_' (0x5f) is
	 * lower than 'm'.
	 */
	public static final int about_me = 0x7f0a0010;
	public static final int aboutme_0 = 0x7f0a0011;
	public static final int aboutme_1 = 0x7f0a0012;
	public static final int aboutme_2 = 0x7f0a0013;
	public static final int aboutme_3 = 0x7f0a0014;
	public static final int aboutme_4 = 0x7f0a0015;
	public static final int aboutme_5 = 0x7f0a0016;
	/**
	 * app_name, app_name_dev and app_name_test are three separate IDs, 0x17 to 0x19. A name that
	 * is a prefix of another sorts first.
	 */
	public static final int app_name = 0x7f0a0017;
	public static final int app_name_dev = 0x7f0a0018;
	public static final int app_name_test = 0x7f0a0019;
	public static final int bind_email = 0x7f0a001a;
	public static final int c = 0x7f0a001b;
	public static final int cheating_logon = 0x7f0a001c;
	public static final int cheating_regist = 0x7f0a001d;
	public static final int check_tip = 0x7f0a001e;
	public static final int check_tip_voice = 0x7f0a001f;
	public static final int code = 0x7f0a0020;
	public static final int code_error = 0x7f0a0021;
	public static final int commit = 0x7f0a0022;
	public static final int commit_error = 0x7f0a0023;
	public static final int commit_fail = 0x7f0a0024;
	public static final int committing = 0x7f0a0025;
	public static final int exchanged_and_remainder = 0x7f0a0026;
	public static final int get_sms_code = 0x7f0a0027;
	public static final int get_voice_code = 0x7f0a0028;
	public static final int i_know = 0x7f0a0029;
	public static final int inventor_tip = 0x7f0a002a;
	public static final int my_password = 0x7f0a002b;
	public static final int net_error = 0x7f0a002c;
	public static final int next = 0x7f0a002d;
	public static final int no_time_tip = 0x7f0a002e;
	public static final int ok = 0x7f0a002f;
	public static final int personal_center = 0x7f0a0030;
	public static final int phone_num = 0x7f0a0031;
	public static final int points_and_date = 0x7f0a0032;
	public static final int points_get_history = 0x7f0a0033;
	public static final int points_tip = 0x7f0a0034;
	public static final int qq = 0x7f0a0035;
	public static final int qq_tip_content = 0x7f0a0036;
	public static final int recharge_tip = 0x7f0a0037;
	public static final int sending = 0x7f0a0038;
	public static final int shop_tip = 0x7f0a0039;
	public static final int sign_index = 0x7f0a003a;
	public static final int user_name = 0x7f0a003b;
	/**
	 * The work_time_ names are sorted as text, not as numbers, so work_time_10 through
	 * work_time_19 (0x3d to 0x47) come before work_time_2.
	 */
	public static final int work_time_1 = 0x7f0a003c;
	public static final int work_time_10 = 0x7f0a003d;
	public static final int work_time_11 = 0x7f0a003e;
	public static final int work_time_12 = 0x7f0a003f;
	public static final int work_time_13 = 0x7f0a0040;
	/**
	 * work_time_13_5 follows work_time_13, which is its prefix, and precedes work_time_14 because
	 * '3' sorts before '4'.
	 */
	public static final int work_time_13_5 = 0x7f0a0041;
	public static final int work_time_14 = 0x7f0a0042;
	public static final int work_time_15 = 0x7f0a0043;
	public static final int work_time_16 = 0x7f0a0044;
	public static final int work_time_17 = 0x7f0a0045;
	public static final int work_time_18 = 0x7f0a0046;
	public static final int work_time_19 = 0x7f0a0047;
	/**
	 * work_time_2 takes 0x48 and work_time_20 takes 0x49, again because a prefix sorts ahead of
	 * the longer name.
	 */
	public static final int work_time_2 = 0x7f0a0048;
	public static final int work_time_20 = 0x7f0a0049;
	public static final int work_time_3 = 0x7f0a004a;
	public static final int work_time_4 = 0x7f0a004b;
	public static final int work_time_5 = 0x7f0a004c;
	public static final int work_time_6 = 0x7f0a004d;
	public static final int work_time_8 = 0x7f0a004e;
	public static final int work_time_9 = 0x7f0a004f;
	/**
	 * This is the last entry, at offset 0x50 = 80, so the class holds 81 constants.
	 */
	public static final int xuexichengdu_tip = 0x7f0a0050;
}
