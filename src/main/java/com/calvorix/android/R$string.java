/*
 * Holds the program's string-resource identifiers as named int constants. There is no logic, no
 * state and no call order: a caller reads a field such as `cancel` or `ih_chat` and passes the
 * number wherever a string id is expected. The values rise by one with each field in declaration
 * order, from 2131165184 at the first field to 2131165755 at the last, so no two fields share a
 * value. They are not sorted by name. Several names that read alike, such as `login` and `log_in`,
 * are separate entries with separate numbers.
 */
package com.calvorix.android;

/**
 * The `$` is a legal identifier character, so this is an ordinary top-level class whose binary
 * name matches what a nested class `string` inside a class `R` of this package would get. The two
 * could not coexist, because both would compile to `R$string.class`. The class is final but
 * declares no constructor, so the implicit public one exists. Instances would carry nothing, since
 * every member is static.
 */
public final class R$string {

	/**
	 * Every field is `public static final int` with a literal initializer, which makes it a
	 * compile-time constant. Code that uses it gets the number copied in at compile time, so
	 * changing a value here has no effect on already-compiled callers until they are rebuilt.
	 * These constants can also serve as `switch` case labels. Because every value is distinct, no
	 * two labels from this class can clash.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131165184;
	public static final int common_android_wear_update_text = 2131165185;
	public static final int common_android_wear_update_title = 2131165186;
	public static final int common_google_play_services_api_unavailable_text = 2131165187;
	public static final int common_google_play_services_enable_button = 2131165188;
	public static final int common_google_play_services_enable_text = 2131165189;
	public static final int common_google_play_services_enable_title = 2131165190;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165191;
	public static final int common_google_play_services_install_button = 2131165192;
	/**
	 * The phone and tablet variants are two constants, 2131165193 and 2131165194, one apart only
	 * because they are declared next to each other. Nothing in this class picks between them, so
	 * whichever one a caller reads is the one it gets.
	 */
	public static final int common_google_play_services_install_text_phone = 2131165193;
	public static final int common_google_play_services_install_text_tablet = 2131165194;
	public static final int common_google_play_services_install_title = 2131165195;
	public static final int common_google_play_services_invalid_account_text = 2131165196;
	public static final int common_google_play_services_invalid_account_title = 2131165197;
	public static final int common_google_play_services_needs_enabling_title = 2131165198;
	public static final int common_google_play_services_network_error_text = 2131165199;
	public static final int common_google_play_services_network_error_title = 2131165200;
	public static final int common_google_play_services_notification_needs_update_title = 2131165201;
	/**
	 * The value 2131165202 is 18 above the first field's 2131165184 because eighteen fields come
	 * before it. Code that derives one id from another by adding an offset depends on that
	 * declaration order. Inserting a field above this line and renumbering would quietly break
	 * such arithmetic.
	 */
	public static final int common_google_play_services_notification_ticker = 2131165202;
	public static final int common_google_play_services_sign_in_failed_text = 2131165203;
	public static final int common_google_play_services_sign_in_failed_title = 2131165204;
	public static final int common_google_play_services_unknown_issue = 2131165205;
	public static final int common_google_play_services_unsupported_text = 2131165206;
	public static final int common_google_play_services_unsupported_title = 2131165207;
	public static final int common_google_play_services_update_button = 2131165208;
	public static final int common_google_play_services_update_text = 2131165209;
	public static final int common_google_play_services_update_title = 2131165210;
	public static final int common_google_play_services_updating_text = 2131165211;
	public static final int common_google_play_services_updating_title = 2131165212;
	public static final int common_open_on_phone = 2131165213;
	public static final int common_signin_button_text = 2131165214;
	public static final int common_signin_button_text_long = 2131165215;

	/**
	 * Java field names are case sensitive, so these upper-case names are used exactly as written;
	 * `APPIRATER_MESSAGE` and a lower-case `appirater_message` would be two different fields. The
	 * block takes the five values 2131165216 through 2131165220, directly after the last `common_`
	 * field at 2131165215.
	 */
	public static final int APPIRATER_CANCEL_BUTTON = 2131165216;
	public static final int APPIRATER_MESSAGE = 2131165217;
	public static final int APPIRATER_MESSAGE_TITLE = 2131165218;
	public static final int APPIRATER_RATE_BUTTON = 2131165219;
	public static final int APPIRATER_RATE_LATER = 2131165220;

	/**
	 * `Feed`, `News` and `Profile` start with a capital letter and are declared apart from the
	 * lower-case run that follows. A lower-case `feed` would be a separate, currently absent
	 * field, so a reference written with different case does not compile.
	 */
	public static final int Feed = 2131165221;
	public static final int News = 2131165222;
	public static final int Profile = 2131165223;

	/**
	 * From here to `zoom` the names run in alphabetical order. The values follow declaration
	 * order, not the alphabet: `a_beautiful_way_to_share_your_world` gets 2131165224 only because
	 * it is the next field after `Profile` at 2131165223.
	 */
	public static final int a_beautiful_way_to_share_your_world = 2131165224;
	public static final int about = 2131165225;
	public static final int about_libraries = 2131165226;
	public static final int accept = 2131165227;
	public static final int access_sd_fail = 2131165228;
	public static final int account = 2131165229;
	public static final int add_a_location = 2131165230;
	public static final int add_to_your_photo_map = 2131165231;
	/**
	 * Four fields look like an OK label: `alert_dialog_ok` (2131165232), `dialog_ok` (2131165275),
	 * `ok` (2131165473) and `details_ok` (2131165664). Each is its own id, so swapping one for
	 * another at a call site changes which entry is fetched.
	 */
	public static final int alert_dialog_ok = 2131165232;
	public static final int all_items_loaded = 2131165233;
	public static final int allow = 2131165234;
	public static final int approve = 2131165235;
	public static final int are_you_sure = 2131165236;
	public static final int back = 2131165237;
	public static final int button_text_next = 2131165238;
	public static final int camera = 2131165239;
	public static final int camera_not_supported_message = 2131165240;
	public static final int camera_not_supported_msg = 2131165241;
	public static final int camera_not_supported_title = 2131165242;
	public static final int camera_settings = 2131165243;
	public static final int cancel = 2131165244;
	public static final int cannot_connect_camera = 2131165245;
	public static final int capture_source = 2131165246;
	public static final int change_profile_picture = 2131165247;
	public static final int changes_saved = 2131165248;
	public static final int chat_history = 2131165249;
	public static final int choose_from_library = 2131165250;
	public static final int clear_cache_complete = 2131165251;
	public static final int comment = 2131165252;
	public static final int comments = 2131165253;
	public static final int confirm = 2131165254;
	public static final int confirm_find_friends = 2131165255;
	public static final int confirm_media_deletion_title = 2131165256;
	public static final int content_advisory = 2131165257;
	public static final int copy_share_url = 2131165258;
	public static final int could_not_load_photo_map_information = 2131165259;
	public static final int could_not_refresh_feed = 2131165260;
	public static final int could_not_submit_flag = 2131165261;
	public static final int could_not_update_profile_picture = 2131165262;
	public static final int create_a_custom_location = 2131165263;
	/**
	 * `crop_discard_text` (2131165264) and `crop_text_discard` at 2131165266 are distinct
	 * constants two apart, as are `crop_save_text` and `crop_text_save`. Renaming either member of
	 * a pair into the other's spelling would collide with an existing field and fail to compile.
	 */
	public static final int crop_discard_text = 2131165264;
	public static final int crop_save_text = 2131165265;

	public static final int crop_text_discard = 2131165266;
	public static final int crop_text_save = 2131165267;
	public static final int custom_location = 2131165268;
	/**
	 * The abbreviation fields `days_`, `hours_`, `minutes_`, `seconds_` and `weeks_abbreviation`
	 * sit apart in the alphabetical run. Their values are not ordered by unit size: days is
	 * 2131165269 and hours is 2131165325. No unit can be reached from another by arithmetic on the
	 * ids.
	 */
	public static final int days_abbreviation = 2131165269;
	public static final int delete = 2131165270;
	public static final int delete_and_report_abuse = 2131165271;
	public static final int delete_media = 2131165272;

	public static final int delete_this_media_question = 2131165273;
	public static final int deselect_all = 2131165274;
	public static final int dialog_ok = 2131165275;
	public static final int dismiss = 2131165276;
	public static final int done = 2131165277;
	public static final int done_exclamation = 2131165278;
	public static final int dont_delete = 2131165279;

	public static final int double_tap_to_like_hint = 2131165280;
	public static final int edit = 2131165281;
	public static final int edit_photos_on_map = 2131165282;
	public static final int edit_profile = 2131165283;
	public static final int edit_sharing_settings = 2131165284;
	public static final int edit_your_profile = 2131165285;
	public static final int email = 2131165286;
	public static final int enable_geotag = 2131165287;
	public static final int enter_caption = 2131165288;
	public static final int error = 2131165289;
	public static final int explore = 2131165290;
	/**
	 * `facebook_explanation_pt1` and `pt2` are adjacent at 2131165291 and 2131165292. Adding one
	 * to the first gives the second only while nothing is declared between them, so code that
	 * needs both should name both fields.
	 */
	public static final int facebook_explanation_pt1 = 2131165291;

	public static final int facebook_explanation_pt2 = 2131165292;
	public static final int facebook_settings_message = 2131165293;
	public static final int failed = 2131165294;
	public static final int failed_to_detect_location = 2131165295;
	public static final int failed_to_upload = 2131165296;
	public static final int file_not_found = 2131165297;

	public static final int find_friends = 2131165298;
	public static final int find_friends_item_facebook_friends = 2131165299;
	public static final int find_friends_item_from_my_contact_list = 2131165300;
	public static final int find_friends_item_search_names_and_usernames = 2131165301;
	
	public static final int find_friends_item_suggested_users = 2131165302;
	public static final int find_friends_item_twitter_friends = 2131165303;
	public static final int find_friends_menu_label = 2131165304;
	public static final int flag_reason_abuse = 2131165305;

	public static final int flag_reason_copyright = 2131165306;
	public static final int flag_reason_nudity = 2131165307;
	public static final int flag_reason_spam = 2131165308;
	public static final int flag_reason_terms = 2131165309;
	/**
	 * Mixed-case names such as `followInstagram` and `followInstagramBlog` sit among snake_case
	 * ones and must be referenced with exactly this spelling. Their values, 2131165310 and
	 * 2131165311, fall between `flag_reason_terms` and `follow_all` by declaration order.
	 */
	public static final int followInstagram = 2131165310;
	public static final int followInstagramBlog = 2131165311;
	public static final int follow_all = 2131165312;

	public static final int followers = 2131165313;
	public static final int followers_title = 2131165314;
	public static final int following = 2131165315;
	/**
	 * The three `following_button_` fields take 2131165316, 2131165317 and 2131165318, one per
	 * button label. Selecting the right one for a given follow state is left to the caller; this
	 * class stores only the numbers.
	 */
	public static final int following_button_follow = 2131165316;
	public static final int following_button_following = 2131165317;
	public static final int following_button_requested = 2131165318;
	public static final int following_title = 2131165319;
	public static final int forgot_password = 2131165320;

	public static final int gallery = 2131165321;

	public static final int geotagged = 2131165322;
	public static final int grid = 2131165323;
	public static final int help_desk = 2131165324;
	public static final int hours_abbreviation = 2131165325;
	public static final int i_dont_know = 2131165326;

	public static final int ignore = 2131165327;
	/**
	 * The `ih_` prefixed names form one contiguous stretch from here through
	 * `ih_xmpp_voice_instructions`, covering 2131165328 to 2131165431. More `ih_` fields appear
	 * much later, from 2131165678 on, so a range check over this stretch alone would not cover
	 * every `ih_` constant.
	 */
	public static final int ih_about_us = 2131165328;
	public static final int ih_block_user_prompt_message = 2131165329;
	public static final int ih_buy = 2131165330;
	public static final int ih_capture_and_send = 2131165331;
	public static final int ih_chat = 2131165332;
	public static final int ih_clear = 2131165333;
	public static final int ih_contacts = 2131165334;
	public static final int ih_copy = 2131165335;
	public static final int ih_could_not_load_photo = 2131165336;

	public static final int ih_delete_message_history_message = 2131165337;
	public static final int ih_delete_message_history_title = 2131165338;
	public static final int ih_don_not_show_again = 2131165339;
	public static final int ih_dont_have_instagram = 2131165340;
	public static final int ih_end_chat = 2131165341;
	public static final int ih_error_entering_room = 2131165342;
	public static final int ih_error_getting_rooms = 2131165343;
	public static final int ih_error_photo = 2131165344;

	public static final int ih_error_selecting_photo = 2131165345;
	public static final int ih_feature_not_supported = 2131165346;
	public static final int ih_feedback_text = 2131165347;
	public static final int ih_follow_developer = 2131165348;
	public static final int ih_follow_user_prompt_message = 2131165349;
	public static final int ih_follow_user_prompt_title = 2131165350;
	public static final int ih_following_developer = 2131165351;

	/**
	 * `ih_gender_female` and `ih_gender_male` are 2131165352 and 2131165353, with
	 * `ih_gender_setting` and `ih_gender_setting_desc` directly after. The ordering is
	 * alphabetical by name, so the values say nothing about which option comes first on screen.
	 */
	public static final int ih_gender_female = 2131165352;
	public static final int ih_gender_male = 2131165353;

	public static final int ih_gender_setting = 2131165354;
	public static final int ih_gender_setting_desc = 2131165355;
	public static final int ih_getting_ig_contacts = 2131165356;
	public static final int ih_group_chat_title = 2131165357;
	
	public static final int ih_ig_copyright_statement = 2131165358;
	/**
	 * ih_im_on_calvorix__, with two trailing underscores, is a different field from
	 * ih_im_on_calvorix further down (2131165359 against 2131165679). The underscores are part of
	 * the name and must stay for the lookup to match.
	 */
	public static final int ih_im_on_calvorix__ = 2131165359;
	/**
	 * Numbering continues at 2131165360 after the field declared just above at 2131165359. This
	 * shows that the commented field above is part of the same unbroken sequence and is not set
	 * apart by a gap in the values.
	 */
	public static final int ih_installed = 2131165360;
	public static final int ih_invite = 2131165361;
	public static final int ih_invite_not_available = 2131165362;
	public static final int ih_invite_text = 2131165363;
	public static final int ih_invite_title = 2131165364;

	public static final int ih_login_instructions = 2131165365;
	public static final int ih_message_copied_to_buffer = 2131165366;
	public static final int ih_message_read_at = 2131165367;
	public static final int ih_needs_improvement = 2131165368;
	public static final int ih_no_active_chats = 2131165369;
	public static final int ih_no_internet_connection = 2131165370;
	public static final int ih_no_network_first_time_install = 2131165371;

	public static final int ih_no_or_weak_connection_warning = 2131165372;
	public static final int ih_no_sdcard_warning = 2131165373;
	public static final int ih_no_sdcard_warning_title = 2131165374;
	public static final int ih_no_xmpp_connection = 2131165375;
	public static final int ih_not_authenticated = 2131165376;
	public static final int ih_offline_user_message = 2131165377;
	public static final int ih_opening_contacts = 2131165378;
	public static final int ih_partner_not_connected = 2131165379;

	public static final int ih_play = 2131165380;
	public static final int ih_playing = 2131165381;
	public static final int ih_popular_users = 2131165382;
	public static final int ih_promote = 2131165383;
	public static final int ih_purchase_message_extra = 2131165384;
	public static final int ih_purchase_title = 2131165385;
	public static final int ih_send_photo = 2131165386;

	public static final int ih_settings_about_summary = 2131165387;
	public static final int ih_settings_about_title = 2131165388;

	/**
	 * The `ih_settings_` block holds many `_title`/`_summary` pairs, each half its own constant.
	 * For `clear_cache` the summary is 2131165392 and the title 2131165393. Summary comes before
	 * title here only because of alphabetical order, and pairs do not follow one fixed offset
	 * across the block.
	 */
	public static final int ih_settings_category_connectivity = 2131165389;
	public static final int ih_settings_category_general = 2131165390;
	public static final int ih_settings_category_security = 2131165391;
	public static final int ih_settings_clear_cache_summary = 2131165392;
	public static final int ih_settings_clear_cache_title = 2131165393;
	public static final int ih_settings_delete_message_history_summary = 2131165394;
	public static final int ih_settings_delete_message_history_title = 2131165395;
	
	public static final int ih_settings_encrypt_message = 2131165396;
	public static final int ih_settings_encrypt_title = 2131165397;
	public static final int ih_settings_feedback_summary = 2131165398;
	public static final int ih_settings_feedback_title = 2131165399;
	public static final int ih_settings_no_ads_purchased = 2131165400;
	public static final int ih_settings_no_ads_summary = 2131165401;
	public static final int ih_settings_no_ads_title = 2131165402;

	public static final int ih_settings_notifications_summary = 2131165403;
	public static final int ih_settings_notifications_title = 2131165404;
	public static final int ih_settings_personal = 2131165405;
	public static final int ih_settings_purchase = 2131165406;
	public static final int ih_settings_purchase_category = 2131165407;
	
	public static final int ih_settings_purchase_summary = 2131165408;
	public static final int ih_settings_purchased_already = 2131165409;
	public static final int ih_settings_rate_us_summary = 2131165410;
	public static final int ih_settings_rate_us_title = 2131165411;
	
	public static final int ih_settings_sound_summary = 2131165412;
	public static final int ih_settings_sound_title = 2131165413;
	public static final int ih_settings_vibrate_summary = 2131165414;
	public static final int ih_settings_vibrate_title = 2131165415;
	public static final int ih_sorry_could_not_send = 2131165416;
	public static final int ih_toast_bye = 2131165417;
	public static final int ih_toast_clearing_caches = 2131165418;
	
	public static final int ih_toast_logging_out = 2131165419;
	public static final int ih_unblock_user_prompt_message = 2131165420;
	public static final int ih_view_person = 2131165421;
	public static final int ih_view_photo = 2131165422;
	public static final int ih_voice_trial_msg = 2131165423;
	public static final int ih_voice_trial_title = 2131165424;
	
	public static final int ih_welcome_to_gc = 2131165425;
	public static final int ih_welcome_to_room = 2131165426;

	public static final int ih_xmpp_hint_message = 2131165427;
	public static final int ih_xmpp_hint_recording_voice = 2131165428;
	public static final int ih_xmpp_hold_and_speak = 2131165429;
	public static final int ih_xmpp_recording_in_progress = 2131165430;
	public static final int ih_xmpp_voice_instructions = 2131165431;
	
	public static final int import_from_facebook = 2131165432;
	public static final int import_from_twitter = 2131165433;
	public static final int incompatible_device = 2131165434;
	public static final int instagram_blog = 2131165435;
	public static final int instagram_camera = 2131165436;
	public static final int instagram_camera_warning = 2131165437;
	public static final int instagram_on_the_web = 2131165438;
	public static final int invite_friends = 2131165439;
	public static final int its_fast_free_and_fun = 2131165440;
	public static final int learn_more = 2131165441;
	public static final int like = 2131165442;
	public static final int liked = 2131165443;
	public static final int liked_exclaim = 2131165444;
	public static final int likers_title = 2131165445;
	public static final int likes = 2131165446;
	public static final int list = 2131165447;
	public static final int load_more = 2131165448;
	public static final int loading = 2131165449;
	public static final int locating = 2131165450;
	public static final int location = 2131165451;
	/**
	 * `log_in` (2131165452) and `login` (2131165455) are different ids, and so are `log_out`
	 * (2131165453) and `logout` (2131165456). A call site must use the spelling that matches the
	 * entry it wants; the compiler accepts either.
	 */
	public static final int log_in = 2131165452;
	public static final int log_out = 2131165453;
	public static final int logging_in = 2131165454;
	public static final int login = 2131165455;
	public static final int logout = 2131165456;
	public static final int menu_label_block_user = 2131165457;
	
	public static final int menu_label_unblock_user = 2131165458;
	public static final int minutes_abbreviation = 2131165459;

	public static final int more_photos_at_location = 2131165460;
	public static final int must_be_logged_in = 2131165461;
	public static final int must_login_before_share = 2131165462;
	public static final int name_this_location = 2131165463;

	public static final int nearby = 2131165464;
	public static final int news_view_action_bar_following_button = 2131165465;
	public static final int news_view_action_bar_you_button = 2131165466;
	public static final int no = 2131165467;
	public static final int no_storage = 2131165468;
	public static final int no_tags_found = 2131165469;
	public static final int no_users_found = 2131165470;

	public static final int not_enough_space = 2131165471;
	public static final int number_of_people_who_like_this_photo = 2131165472;
	
	public static final int ok = 2131165473;
	public static final int ok_i_understand = 2131165474;
	public static final int open = 2131165475;
	public static final int open_in_maps = 2131165476;
	public static final int optional = 2131165477;
	public static final int options = 2131165478;
	public static final int password = 2131165479;
	public static final int phone = 2131165480;
	public static final int phone_optional = 2131165481;
	public static final int photo_map = 2131165482;
	public static final int photo_options = 2131165483;
	public static final int photo_privacy = 2131165484;
	public static final int photo_too_small = 2131165485;
	public static final int photos = 2131165486;
	public static final int photos_are_private = 2131165487;
	/**
	 * `photos_plural` (2131165488) and `photos_singular` (2131165489) are separate ids, and so is
	 * plain `photos` at 2131165486. No count-based selection happens in this class, so picking the
	 * right form is done where the constant is used.
	 */
	public static final int photos_plural = 2131165488;
	public static final int photos_singular = 2131165489;

	public static final int photos_youve_like = 2131165490;
	public static final int please_select_the_photos = 2131165491;
	public static final int please_select_the_photos_deselect_link = 2131165492;
	public static final int please_select_the_photos_select_link = 2131165493;
	public static final int popular = 2131165494;
	/**
	 * The `popup_edit_confirm_` and `popup_review_confirm_` fields come as `_plural`/`_single`
	 * variants plus one `_all`. Each is a separate id, from 2131165495 through 2131165510, so any
	 * choice among them must be made by the caller.
	 */
	public static final int popup_edit_confirm_remove_photo_plural = 2131165495;
	public static final int popup_edit_confirm_remove_photo_single = 2131165496;
	public static final int popup_edit_confirm_title_remove_photo_plural = 2131165497;
	public static final int popup_edit_confirm_title_remove_photo_single = 2131165498;
	public static final int popup_photomaps_confirm_geotag_headerliner = 2131165499;
	public static final int popup_photomaps_empty_map_line_1 = 2131165500;
	public static final int popup_photomaps_empty_map_line_2 = 2131165501;
	public static final int popup_photomaps_review_headerliner = 2131165502;
	public static final int popup_review_bullet_1 = 2131165503;
	public static final int popup_review_bullet_2 = 2131165504;
	public static final int popup_review_confirm_add_photo_plural = 2131165505;
	public static final int popup_review_confirm_add_photo_single = 2131165506;
	public static final int popup_review_confirm_remove_photo_all = 2131165507;
	public static final int popup_review_confirm_remove_photo_plural = 2131165508;
	public static final int popup_review_confirm_remove_photo_single = 2131165509;
	public static final int popup_review_confirm_title = 2131165510;
	public static final int preparing_sd = 2131165511;
	public static final int preparing_your_map = 2131165512;
	public static final int privacy = 2131165513;
	public static final int privacy_policy = 2131165514;
	public static final int processing = 2131165515;
	public static final int profile_picture_download_failed = 2131165516;
	public static final int read_only_filesystem_message = 2131165517;
	public static final int reason_for_reporting = 2131165518;
	public static final int recent_searches = 2131165519;
	public static final int registering = 2131165520;
	public static final int remove_current_picture = 2131165521;
	public static final int report_as_spam = 2131165522;
	public static final int report_inappropriate = 2131165523;
	public static final int request_error = 2131165524;
	public static final int requires_google_maps_api = 2131165525;
	public static final int retry = 2131165526;
	public static final int return_to_profile = 2131165527;
	
	public static final int saving_your_updates = 2131165528;
	public static final int search_address_book_for_friends = 2131165529;
	public static final int search_for_a_location = 2131165530;
	public static final int search_for_a_tag = 2131165531;
	public static final int search_for_a_user = 2131165532;
	public static final int search_for_x = 2131165533;
	public static final int search_instagram = 2131165534;
	public static final int search_or_add_a_location = 2131165535;
	public static final int search_places_nearby = 2131165536;
	public static final int seconds_abbreviation = 2131165537;
	public static final int select_a_location = 2131165538;
	public static final int select_all = 2131165539;
	public static final int send = 2131165540;
	public static final int service_login_error = 2131165541;
	public static final int set_a_profile_picture = 2131165542;
	public static final int share = 2131165543;
	public static final int share_likes_on_facebook = 2131165544;
	public static final int share_to_timeline = 2131165545;
	public static final int share_url_has_been_copied = 2131165546;
	public static final int sharing = 2131165547;
	public static final int show_all_x_photos = 2131165548;
	public static final int show_photos = 2131165549;
	/**
	 * `signUp` (2131165550) and `sign_up` (2131165551) differ only in spelling and sit next to
	 * each other because `U` sorts before `_` in character order. They remain two separate
	 * entries.
	 */
	public static final int signUp = 2131165550;
	public static final int sign_up = 2131165551;
	public static final int skip = 2131165552;
	
	public static final int submit = 2131165553;
	public static final int tags = 2131165554;
	public static final int take_picture = 2131165555;
	public static final int tap_to_focus = 2131165556;
	public static final int tap_to_retry = 2131165557;
	public static final int terms_of_service = 2131165558;
	public static final int thanks = 2131165559;
	public static final int this_user_is_private = 2131165560;

	public static final int toggle_privacy_confirm_turning_off = 2131165561;
	public static final int toggle_privacy_confirm_turning_on = 2131165562;
	public static final int toggle_privacy_help = 2131165563;
	public static final int tos_warning = 2131165564;
	public static final int try_again = 2131165565;
	public static final int tumblr_login_error = 2131165566;
	public static final int unable_to_add_foursquare_location_no_maps = 2131165567;
	public static final int unable_to_find_friends = 2131165568;
	public static final int unable_to_find_friends_body = 2131165569;

	public static final int unknown_error_occured = 2131165570;
	public static final int unlink = 2131165571;
	public static final int unlink_your_account = 2131165572;
	public static final int unsupported_device_message = 2131165573;
	public static final int upload = 2131165574;
	public static final int user_blocked = 2131165575;
	public static final int user_has_no_geotagged_photos = 2131165576;
	public static final int user_not_found = 2131165577;
	public static final int user_unblocked = 2131165578;

	public static final int username = 2131165579;
	public static final int users = 2131165580;
	public static final int verified = 2131165581;
	public static final int view_all_x_comments = 2131165582;
	public static final int we_will_review_this_photo_asap = 2131165583;
	public static final int we_will_review_this_user_asap = 2131165584;

	public static final int weeks_abbreviation = 2131165585;
	public static final int what_is_your_gender = 2131165586;
	public static final int who_owns_this_photo = 2131165587;
	public static final int why = 2131165588;
	public static final int x_options = 2131165589;
	public static final int x_problems = 2131165590;
	public static final int x_wants_to_follow_you = 2131165591;

	public static final int xauth_security_message = 2131165592;	
	public static final int yes = 2131165593;
	public static final int yes_im_sure = 2131165594;
	public static final int you_are_following_this_user = 2131165595;
	public static final int you_are_not_following_this_user = 2131165596;
	/**
	 * Four geotag fields cover singular and plural, each with and without a `_here` suffix, taking
	 * 2131165597 to 2131165600. Only `your_map_is_now_ready` separates the last of them from
	 * `zoom`.
	 */
	public static final int you_geotagged_x_photo_near = 2131165597;
	public static final int you_geotagged_x_photo_near_here = 2131165598;

	public static final int you_geotagged_x_photos_near = 2131165599;
	public static final int you_geotagged_x_photos_near_here = 2131165600;
	public static final int your_map_is_now_ready = 2131165601;
	public static final int your_photos = 2131165602;
	public static final int zoom = 2131165603;

	/**
	 * `flag_for_review` and `menu_label_report_user` are declared after `zoom`, outside
	 * alphabetical order, and take 2131165604 and 2131165605. Searching the file by alphabet will
	 * miss them; searching by name will not.
	 */
	public static final int flag_for_review = 2131165604;
	public static final int menu_label_report_user = 2131165605;
	
	/**
	 * A second alphabetical run starts again at `a` with `admin_options` and continues to the end
	 * of the class. Declaration order still sets the values: `admin_options` is 2131165606 even
	 * though it sorts before every name in the first run.
	 */
	public static final int admin_options = 2131165606;
	public static final int all_images = 2131165607;

	public static final int all_videos = 2131165608;
	public static final int app_name = 2131165609;
	/**
	 * Both `auth_google_play_services_client_` display-name fields are separate ids, 2131165610
	 * and 2131165611. They are unrelated by value to the `common_google_play_services_` block near
	 * the top.
	 */
	public static final int auth_google_play_services_client_facebook_display_name = 2131165610;
	public static final int auth_google_play_services_client_google_display_name = 2131165611;
	public static final int borders = 2131165612;
	public static final int camera_attach = 2131165613;
	
	public static final int camera_cancel = 2131165614;
	public static final int camera_crop = 2131165615;
	public static final int camera_label = 2131165616;
	public static final int camera_pick_wallpaper = 2131165617;
	public static final int camera_play = 2131165618;

	public static final int camera_set = 2131165619;
	public static final int camera_setas_wallpaper = 2131165620;
	public static final int camera_share = 2131165621;
	public static final int camera_toss = 2131165622;
	public static final int camerasettings = 2131165623;

	public static final int capture_picture = 2131165624;
	public static final int capture_video = 2131165625;
	public static final int check_for_updates = 2131165626;
	/**
	 * `com_crashlytics_android_build_id` is an ordinary int constant like the rest, at 2131165627.
	 * Whatever text it refers to lives outside this class, so changing this number only changes
	 * which entry the name points to.
	 */
	public static final int com_crashlytics_android_build_id = 2131165627;
	public static final int confirm_delete_message = 2131165628;
	public static final int confirm_delete_multiple_message = 2131165629;
	public static final int confirm_delete_title = 2131165630;
	
	public static final int confirm_delete_video_message = 2131165631;
	public static final int connectTwitter = 2131165632;
	public static final int context_menu_header = 2131165633;
	public static final int create_calendar_message = 2131165634;
	public static final int create_calendar_title = 2131165635;
	public static final int crop_label = 2131165636;
	public static final int decline = 2131165637;
	
	/**
	 * The four `default_value_pref_gallery_` ids (2131165638 to 2131165641) are separate from the
	 * `pref_gallery_` title and summary ids declared much later. Matching a default to its
	 * preference has to be done by name, since the values are not related by any fixed offset.
	 */
	public static final int default_value_pref_gallery_size = 2131165638;
	public static final int default_value_pref_gallery_slideshow_interval = 2131165639;
	public static final int default_value_pref_gallery_slideshow_transition = 2131165640;
	public static final int default_value_pref_gallery_sort = 2131165641;
	public static final int delete_images_message = 2131165642;
	public static final int details = 2131165643;
	public static final int details_bit_rate = 2131165644;
	
	public static final int details_codec = 2131165645;
	public static final int details_date_taken = 2131165646;
	/**
	 * `details_dimension_x` is declared as written; the `_x` ending is part of the identifier,
	 * like `search_for_x` and `x_options` earlier. Its value 2131165647 follows
	 * `details_date_taken` by declaration order.
	 */
	public static final int details_dimension_x = 2131165647;
	public static final int details_duration = 2131165648;
	public static final int details_file_size = 2131165649;
	public static final int details_format = 2131165650;
	public static final int details_fps = 2131165651;
	
	public static final int details_frame_rate = 2131165652;
	public static final int details_hms = 2131165653;
	public static final int details_image_latitude = 2131165654;
	public static final int details_image_location = 2131165655;
	public static final int details_image_longitude = 2131165656;
	public static final int details_image_make = 2131165657;
	public static final int details_image_model = 2131165658;
	public static final int details_image_resolution = 2131165659;
	
	public static final int details_image_whitebalance = 2131165660;
	public static final int details_kbps = 2131165661;
	public static final int details_mbps = 2131165662;
	public static final int details_ms = 2131165663;
	public static final int details_ok = 2131165664;
	public static final int details_panel_title = 2131165665;
	public static final int download_update = 2131165666;
	public static final int facebook = 2131165667;
	
	public static final int file_info_title = 2131165668;
	public static final int flag_reason_remove_from_popular = 2131165669;
	public static final int flickr = 2131165670;
	public static final int foursquare = 2131165671;
	public static final int gadget_title = 2131165672;
	public static final int gallery_camera_bucket_name = 2131165673;
	
	public static final int gallery_camera_media_bucket_name = 2131165674;
	public static final int gallery_camera_videos_bucket_name = 2131165675;
	public static final int gallery_label = 2131165676;
	public static final int gallery_picker_label = 2131165677;
	/**
	 * These `ih_` fields, 2131165678 to 2131165681, belong to the second alphabetical run and are
	 * not next to the earlier `ih_` block. `ih_im_on_calvorix` here is a different constant from
	 * the similar name declared in that earlier block.
	 */
	public static final int ih_group_chat_header_title = 2131165678;
	public static final int ih_im_on_calvorix = 2131165679;
	public static final int ih_personal_chat_header_title = 2131165680;
	
	public static final int ih_total_participants = 2131165681;
	public static final int image_file_name_format = 2131165682;
	public static final int image_gallery_NoImageView_text = 2131165683;
	public static final int instagram = 2131165684;
	public static final int loading_video = 2131165685;
	public static final int movieviewlabel = 2131165686;

	public static final int multiface_crop_help = 2131165687;
	public static final int multiselect = 2131165688;
	public static final int multiselect_cancel = 2131165689;
	public static final int multiselect_delete = 2131165690;
	public static final int multiselect_share = 2131165691;
	public static final int no_location_image = 2131165692;

	public static final int no_way_to_share = 2131165693;
	public static final int no_way_to_share_image = 2131165694;
	public static final int no_way_to_share_video = 2131165695;
	public static final int not_now = 2131165696;
	public static final int photos_gallery_title = 2131165697;
	public static final int pick_photos_gallery_title = 2131165698;

	public static final int pick_videos_gallery_title = 2131165699;
	/**
	 * The three flash-mode fields are 2131165700 (`auto`), 2131165701 (`off`) and 2131165702
	 * (`on`). They follow alphabetical order, not any order of camera modes, so code must not
	 * treat their relative values as a mode ranking.
	 */
	public static final int pref_camera_flash_mode_auto = 2131165700;
	public static final int pref_camera_flash_mode_off = 2131165701;
	public static final int pref_camera_flash_mode_on = 2131165702;
	public static final int pref_camera_focusmode_default = 2131165703;

	public static final int pref_camera_scenemode_default = 2131165704;

	public static final int pref_camera_whitebalance_default = 2131165705;
	public static final int pref_gallery_category = 2131165706;
	public static final int pref_gallery_confirm_delete_summary = 2131165707;

	public static final int pref_gallery_confirm_delete_title = 2131165708;
	public static final int pref_gallery_size_dialogtitle = 2131165709;
	public static final int pref_gallery_size_summary = 2131165710;
	public static final int pref_gallery_size_title = 2131165711;

	/**
	 * Each slideshow preference has separate `_dialogtitle`, `_summary` and `_title` fields where
	 * present. The interval group takes 2131165712 to 2131165714, and the repeat and shuffle
	 * groups have only a summary and a title each.
	 */
	public static final int pref_gallery_slideshow_interval_dialogtitle = 2131165712;
	public static final int pref_gallery_slideshow_interval_summary = 2131165713;
	public static final int pref_gallery_slideshow_interval_title = 2131165714;

	public static final int pref_gallery_slideshow_repeat_summary = 2131165715;
	public static final int pref_gallery_slideshow_repeat_title = 2131165716;
	public static final int pref_gallery_slideshow_shuffle_summary = 2131165717;

	public static final int pref_gallery_slideshow_shuffle_title = 2131165718;
	public static final int pref_gallery_slideshow_transition_dialogtitle = 2131165719;
	public static final int pref_gallery_slideshow_transition_summary = 2131165720;

	public static final int pref_gallery_slideshow_transition_title = 2131165721;
	public static final int pref_gallery_sort_dialogtitle = 2131165722;
	public static final int pref_gallery_sort_summary = 2131165723;
	
	public static final int pref_gallery_sort_title = 2131165724;
	public static final int pref_slideshow_category = 2131165725;

	public static final int preferences_label = 2131165726;

	public static final int reset_geo_flag = 2131165727;
	public static final int resume_playing_message = 2131165728;

	/**
	 * `resume_playing_restart`, `resume_playing_resume` and `resume_playing_title` take 2131165729
	 * to 2131165731, following `resume_playing_message` at 2131165728. The four are adjacent only
	 * because of their shared prefix.
	 */
	public static final int resume_playing_restart = 2131165729;
	public static final int resume_playing_resume = 2131165730;
	public static final int resume_playing_title = 2131165731;

	public static final int rotate = 2131165732;
	public static final int rotate_left = 2131165733;
	public static final int rotate_right = 2131165734;
	public static final int runningFaceDetection = 2131165735;
	public static final int savingImage = 2131165736;
	public static final int sendImage = 2131165737;
	public static final int sendVideo = 2131165738;
	public static final int send_media_files = 2131165739;
	
	public static final int setImage = 2131165740;
	public static final int show_on_map = 2131165741;

	public static final int slide_show = 2131165742;

	public static final int store_picture_message = 2131165743;
	public static final int store_picture_title = 2131165744;

	public static final int tap_to_reload = 2131165745;
	public static final int tumblr = 2131165746;
	public static final int twitter = 2131165747;
	public static final int video_context_menu_header = 2131165748;
	public static final int video_exceed_mms_limit = 2131165749;
	public static final int video_play = 2131165750;
	public static final int videos_gallery_title = 2131165751;

	public static final int view = 2131165752;
	public static final int view_label = 2131165753;
	public static final int wait = 2131165754;
	/**
	 * The last value is 2131165755, which leaves 16317892 below `Integer.MAX_VALUE` (2147483647),
	 * so continuing the one-step sequence cannot overflow for any realistic number of fields. A
	 * field appended after this one would take 2131165756 to keep every value distinct and
	 * ascending.
	 */
	public static final int wallpaper = 2131165755;

}
