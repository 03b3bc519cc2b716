/*
 * Maps each layout name to a fixed int ID through public static final constants, with no methods
 * or state. Callers read a field such as activity_main and pass the number on wherever a layout ID
 * is expected; nothing here checks or looks up the values at run time. Every constant starts with
 * 0x7f09, and the low 16 bits run from 0x0000 to 0x0078 in ascending name order with no gaps, so
 * the 121 names map to 121 distinct values. Because the fields are compile-time constants, Java
 * copies their values into each class that reads them, so a changed value only reaches callers
 * once they are recompiled too.
 */
package com.alvavan.xueba.build;

/**
 * 布局文件的ID
 */
public final class R$layout {
	/**
	 * Entries are sorted by name as plain character codes and numbered by position from 0x0000. To
	 * keep that pattern when adding a name, insert it at its sorted place and raise every later
	 * value by one.
	 */
	public static final int abc_action_bar_title_item = 0x7f090000;
	public static final int abc_action_bar_up_container = 0x7f090001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f090002;
	public static final int abc_action_menu_item_layout = 0x7f090003;
	public static final int abc_action_menu_layout = 0x7f090004;
	public static final int abc_action_mode_bar = 0x7f090005;
	public static final int abc_action_mode_close_item_material = 0x7f090006;
	public static final int abc_activity_chooser_view = 0x7f090007;
	public static final int abc_activity_chooser_view_include = 0x7f090008;
	public static final int abc_activity_chooser_view_list_item = 0x7f090009;
	public static final int abc_expanded_menu_layout = 0x7f09000a;
	public static final int abc_list_menu_item_checkbox = 0x7f09000b;
	public static final int abc_list_menu_item_icon = 0x7f09000c;
	public static final int abc_list_menu_item_layout = 0x7f09000d;
	public static final int abc_list_menu_item_radio = 0x7f09000e;
	public static final int abc_popup_menu_item_layout = 0x7f09000f;
	public static final int abc_screen_content_include = 0x7f090010;
	public static final int abc_screen_simple = 0x7f090011;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f090012;
	public static final int abc_screen_toolbar = 0x7f090013;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f090014;
	public static final int abc_search_view = 0x7f090015;
	public static final int abc_simple_dropdown_hint = 0x7f090016;
	/**
	 * The abc_ block ends at offset 0x16 and activity_aboutme starts at 0x17, so moving to a new
	 * name group neither restarts nor skips the count.
	 */
	public static final int activity_aboutme = 0x7f090017;
	public static final int activity_ask4_leave = 0x7f090018;
	public static final int activity_audio_or_net_test = 0x7f090019;
	public static final int activity_book_course_result = 0x7f09001a;
	public static final int activity_book_course_step1 = 0x7f09001b;
	public static final int activity_book_course_step2 = 0x7f09001c;
	public static final int activity_book_course_step3 = 0x7f09001d;
	public static final int activity_call = 0x7f09001e;
	public static final int activity_choose_time = 0x7f09001f;
	public static final int activity_commit_apply = 0x7f090020;
	public static final int activity_commit_report_marks = 0x7f090021;
	public static final int activity_cost_history_item = 0x7f090022;
	/**
	 * activity_cost_history_item (0x22) sorts before activity_cost_histroy (0x23) because the two
	 * names first differ at 'o' versus 'r'.
	 */
	public static final int activity_cost_histroy = 0x7f090023;
	public static final int activity_course_detail = 0x7f090024;
	public static final int activity_courses = 0x7f090025;
	public static final int activity_edit = 0x7f090026;
	public static final int activity_empty = 0x7f090027;
	public static final int activity_forget = 0x7f090028;
	public static final int activity_honor = 0x7f090029;
	public static final int activity_honors = 0x7f09002a;
	public static final int activity_image = 0x7f09002b;
	public static final int activity_just_fragment = 0x7f09002c;
	public static final int activity_just_list = 0x7f09002d;
	public static final int activity_leave_detail = 0x7f09002e;
	public static final int activity_leave_detail_item = 0x7f09002f;
	public static final int activity_login = 0x7f090030;
	public static final int activity_login_regist = 0x7f090031;
	/**
	 * activity_main sits 50 places after abc_action_bar_title_item, which gives offset 50 = 0x32
	 * and the value 0x7f090032.
	 */
	public static final int activity_main = 0x7f090032;
	public static final int activity_message_detail = 0x7f090033;
	public static final int activity_net_tip = 0x7f090034;
	public static final int activity_new_user_info = 0x7f090035;
	public static final int activity_no_time = 0x7f090036;
	public static final int activity_option = 0x7f090037;
	public static final int activity_order = 0x7f090038;
	public static final int activity_perfect_info = 0x7f090039;
	public static final int activity_points = 0x7f09003a;
	public static final int activity_recharge = 0x7f09003b;
	public static final int activity_recharge_item = 0x7f09003c;
	public static final int activity_regist = 0x7f09003d;
	public static final int activity_report_marks = 0x7f09003e;
	public static final int activity_rts = 0x7f09003f;
	public static final int activity_rts_emotion_item = 0x7f090040;
	public static final int activity_rts_log_item = 0x7f090041;
	public static final int activity_rts_report = 0x7f090042;
	public static final int activity_rts_test = 0x7f090043;
	public static final int activity_setting = 0x7f090044;
	public static final int activity_share = 0x7f090045;
	public static final int activity_shop_tip = 0x7f090046;
	public static final int activity_sign = 0x7f090047;
	public static final int activity_sign_item = 0x7f090048;
	public static final int activity_task_choice = 0x7f090049;
	public static final int activity_task_choice_analytical = 0x7f09004a;
	public static final int activity_task_finish = 0x7f09004b;
	public static final int activity_tesk_review = 0x7f09004c;
	public static final int activity_test_finish = 0x7f09004d;
	public static final int activity_updata_infor = 0x7f09004e;
	public static final int activity_webview_dialog_style = 0x7f09004f;
	public static final int activity_welcome = 0x7f090050;
	/**
	 * The ali_ names follow all activity_ names because their second character, 'l', sorts after
	 * 'c'.
	 */
	public static final int ali_feedback_container_layout = 0x7f090051;
	public static final int ali_feedback_error = 0x7f090052;
	public static final int common_title = 0x7f090053;
	public static final int dialog_check_user = 0x7f090054;
	public static final int dialog_city = 0x7f090055;
	public static final int dialog_city_item = 0x7f090056;
	public static final int dialog_layout = 0x7f090057;
	public static final int dialog_loading = 0x7f090058;
	public static final int dialog_rts_reward = 0x7f090059;
	public static final int dialog_tip = 0x7f09005a;
	public static final int dialog_tip_centre = 0x7f09005b;
	/**
	 * The fragment_ group continues the same running count: fragment_change_passwoed is entry 92
	 * from the start, so its offset is 0x5c.
	 */
	public static final int fragment_change_passwoed = 0x7f09005c;
	public static final int fragment_discovery = 0x7f09005d;
	public static final int fragment_homework = 0x7f09005e;
	public static final int fragment_homework_item = 0x7f09005f;
	public static final int fragment_homework_item_title = 0x7f090060;
	public static final int fragment_homework_item_title_yk = 0x7f090061;
	public static final int fragment_me = 0x7f090062;
	public static final int fragment_points_list = 0x7f090063;
	public static final int fragment_points_list_get_history_item = 0x7f090064;
	public static final int fragment_points_product_detail = 0x7f090065;
	public static final int fragment_shop = 0x7f090066;
	public static final int fragment_shop_head = 0x7f090067;
	public static final int fragment_shop_item = 0x7f090068;
	public static final int fragment_study = 0x7f090069;
	public static final int fragment_study_subject = 0x7f09006a;
	public static final int fragment_task_choice = 0x7f09006b;
	public static final int fragment_timetables = 0x7f09006c;
	public static final int fragment_webview = 0x7f09006d;
	/**
	 * item_cherished at 0x6e directly follows fragment_webview at 0x6d; the prefixes group names
	 * only by text, while the numbering stays one sequence.
	 */
	public static final int item_cherished = 0x7f09006e;
	public static final int item_course = 0x7f09006f;
	public static final int item_exam = 0x7f090070;
	public static final int item_honors = 0x7f090071;
	public static final int item_leave = 0x7f090072;
	public static final int item_student_work = 0x7f090073;
	public static final int item_work = 0x7f090074;
	public static final int list_msg_item = 0x7f090075;
	/**
	 * list_msg_item precedes listview_footer because '_' (0x5f) is lower than 'v'. The same rule
	 * puts a shorter name such as dialog_tip before dialog_tip_centre.
	 */
	public static final int listview_footer = 0x7f090076;
	public static final int support_simple_spinner_dropdown_item = 0x7f090077;
	/**
	 * This is the last and highest value: offset 0x78 = 120, which with the zero-based start means
	 * 121 constants in this class.
	 */
	public static final int view_get_reward = 0x7f090078;
}
