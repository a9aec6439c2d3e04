/*
 * Holds one named int constant per identifier, giving each name a fixed value in the Android
 * resource id form (0xPPTTEEEE) with the common 0x7f0e prefix. Only static final fields with
 * literal values appear, so there is no state, no call order and no logic. Other code reads these
 * names instead of raw numbers. Because each initializer is a compile-time constant, javac copies
 * the value into every class that uses it, so changing a value here takes effect only in classes
 * that are compiled again.
 */
package com.calvorix.android;

/**
 * The class is final and holds only static constants, so it is never subclassed and nothing is
 * gained by creating an instance; every member is read as R$id.name. Java is case sensitive, so
 * near twins such as webView, webview and webview_popup, or gridView and gridview, or frame_layout
 * and frameLayout, are separate constants with separate values (0x7f0e0128, 0x7f0e0150, 0x7f0e014e
 * and 0x7f0e0156, 0x7f0e0045), and picking the wrong one compiles without complaint.
 */
public final class R$id {
    /**
     * Fields are listed in ASCII name order, so adContainer comes before ad_view because 'C'
     * (0x43) sorts before '_' (0x5f). Declaration order has no effect on the values, which are all
     * written out as literals. The about trio shows this: about is 0x7f0e01c9, about_title is
     * 0x7f0e01ca and about_summary is 0x7f0e01cb. The values run base, title, summary even though
     * the summary line is listed first.
     */
    public static final int about = 0x7f0e01c9;
    public static final int about_summary = 0x7f0e01cb;
    public static final int about_title = 0x7f0e01ca;
    public static final int accordion = 0x7f0e0129;
    /**
     * action_bar through action_bar_textview_title, skipping the interleaved group_chat, near_by
     * and popular_users names, take 0x0000 to 0x0012 in listed order. Those skipped names jump to
     * 0x0147, 0x0149 and 0x014a, so a name prefix says nothing about where a value sits in the
     * range. Every value starts with 0x7f, which is below 0x80, so all of them are positive ints
     * and none compare as negative.
     */
    public static final int action_bar = 0x7f0e0000;
    public static final int action_bar_button_back = 0x7f0e0001;
    public static final int action_bar_button_refresh = 0x7f0e0002;
    public static final int action_bar_camera_controls = 0x7f0e0003;
    public static final int action_bar_camera_controls_cancel_button = 0x7f0e0004;
    public static final int action_bar_camera_controls_flash_button = 0x7f0e0005;
    public static final int action_bar_camera_controls_switch_camera_button = 0x7f0e0006;
    public static final int action_bar_comment_thread_button_edit = 0x7f0e0007;
    public static final int action_bar_find_friends_signup_flow_button_next = 0x7f0e0008;
    public static final int action_bar_follow_all_button = 0x7f0e0009;
    public static final int action_bar_fragment = 0x7f0e000a;
    public static final int action_bar_geo_map_cancel = 0x7f0e000b;
    public static final int action_bar_group_chat = 0x7f0e0147;
    public static final int action_bar_near_by = 0x7f0e0149;
    public static final int action_bar_overflow_imageview = 0x7f0e000c;
    public static final int action_bar_overflow_imageview_search = 0x7f0e000d;
    public static final int action_bar_popular_users = 0x7f0e014a;
    public static final int action_bar_review_photo_map_done = 0x7f0e000e;
    public static final int action_bar_suggested_users_signup_flow_button_done = 0x7f0e000f;
    public static final int action_bar_textview_custom_title_container = 0x7f0e0010;
    public static final int action_bar_textview_subtitle = 0x7f0e0011;
    public static final int action_bar_textview_title = 0x7f0e0012;
    /**
     * actionbar (0x7f0e0152) and action_bar (0x7f0e0000) differ only by the underscore but are
     * unrelated constants. The same holds for actionbar_popular_users (0x7f0e020e) beside
     * action_bar_popular_users (0x7f0e014a). Check the exact spelling when matching one of these
     * against an id returned at run time.
     */
    public static final int actionbar = 0x7f0e0152;
    public static final int actionbar_popular_photos = 0x7f0e020d;
    public static final int actionbar_popular_users = 0x7f0e020e;
    public static final int actionbar_tags_photos = 0x7f0e020f;
    public static final int actionbar_user_photos = 0x7f0e021c;
    /**
     * adContainer (0x017b) and ad_view (0x014d) are far apart in value. The next constant, amazon
     * at 0x017c, follows adContainer directly, so neighbours in value are not neighbours in this
     * listing.
     */
    public static final int adContainer = 0x7f0e017b;
    public static final int ad_view = 0x7f0e014d;
    /**
     * adjust_height 0x0135, adjust_width 0x0136, none 0x0137, left 0x0138, right 0x0139 and
     * content 0x013a form one consecutive run. It continues through primaryMenu, secondaryMenu,
     * triangle, underline, bottom and top up to 0x0140.
     */
    public static final int adjust_height = 0x7f0e0135;
    public static final int adjust_width = 0x7f0e0136;
    public static final int alertTitle = 0x7f0e0013;
    public static final int amazon = 0x7f0e017c;
    public static final int animatedEmo = 0x7f0e015d;
    public static final int animated_info_button = 0x7f0e0014;
    public static final int animated_map_button = 0x7f0e0015;
    /**
     * The five appirater names take consecutive values 0x0016 to 0x001a in the order listed:
     * cancel, message_area, rate, rate_later, title_area.
     */
    public static final int appirater_cancel_button = 0x7f0e0016;
    public static final int appirater_message_area = 0x7f0e0017;
    public static final int appirater_rate_button = 0x7f0e0018;
    public static final int appirater_rate_later_button = 0x7f0e0019;
    public static final int appirater_title_area = 0x7f0e001a;
    public static final int backspace = 0x7f0e015b;
    public static final int bio = 0x7f0e01c7;
    public static final int block = 0x7f0e021a;
    public static final int bottom = 0x7f0e013f;
    public static final int bottomPage = 0x7f0e0179;
    public static final int bottomPageContent = 0x7f0e017a;
    public static final int bottomParent = 0x7f0e016c;
    /**
     * button1 to button3 are 0x001b, 0x001c and 0x001d, so their suffix numbers match their order
     * in value. Nothing else ties the suffix to the value, and switch labels that use these names
     * keep working if the literals change.
     */
    public static final int button1 = 0x7f0e001b;
    public static final int button2 = 0x7f0e001c;
    public static final int button3 = 0x7f0e001d;
    public static final int button_accept = 0x7f0e001e;
    public static final int button_back = 0x7f0e001f;
    public static final int button_rotate = 0x7f0e0020;
    public static final int button_tiltshift_menu = 0x7f0e0021;
    public static final int button_toggle_borders = 0x7f0e0022;
    public static final int button_toggle_lux = 0x7f0e0023;
    public static final int buttons = 0x7f0e0170;
    public static final int camera = 0x7f0e0172;
    public static final int camera_preview = 0x7f0e0024;
    public static final int cancelspeak = 0x7f0e0178;
    public static final int captionTextView = 0x7f0e0025;
    public static final int chatListButton = 0x7f0e0145;
    public static final int chatListButtonParent = 0x7f0e0144;
    public static final int chatView = 0x7f0e016a;
    public static final int chatcomment = 0x7f0e016f;
    public static final int chatspeak = 0x7f0e0173;
    /**
     * clear_cache, clear_cache_title and clear_cache_summary are 0x0200, 0x0201 and 0x0202. That
     * is the same base, title, summary order as about, even though the listing puts summary before
     * title.
     */
    public static final int clear_cache = 0x7f0e0200;
    public static final int clear_cache_summary = 0x7f0e0202;
    public static final int clear_cache_title = 0x7f0e0201;
    public static final int closeButton = 0x7f0e0158;
    public static final int close_ad_button = 0x7f0e014c;
    public static final int constrained_image_view = 0x7f0e0026;
    public static final int contacts_frame_layout = 0x7f0e0155;
    public static final int content = 0x7f0e013a;
    public static final int count = 0x7f0e0146;
    /**
     * cubein 0x012a and cubeout 0x012b sit in one consecutive run with accordion (0x0129) through
     * zoomout (0x0134). That is twelve names over twelve values, counted as 0x0134 - 0x0129 + 1 =
     * 12.
     */
    public static final int cubein = 0x7f0e012a;
    public static final int cubeout = 0x7f0e012b;
    public static final int customViewHolder = 0x7f0e0027;
    /**
     * delete_all_msgs 0x01cf, its title 0x01d0 and its summary 0x01d1 directly follow the promote
     * trio at 0x01cc to 0x01ce. The same base, title, summary layout is used there too.
     */
    public static final int delete_all_msgs = 0x7f0e01cf;
    public static final int delete_all_msgs_summary = 0x7f0e01d1;
    public static final int delete_all_msgs_title = 0x7f0e01d0;
    public static final int detailedImageCaption = 0x7f0e0206;
    public static final int detailedImageView = 0x7f0e0204;
    public static final int dialog_map_imageview = 0x7f0e0028;
    public static final int discard = 0x7f0e0029;
    public static final int done = 0x7f0e002a;
    public static final int doubletap_heart = 0x7f0e0209;
    public static final int dummy = 0x7f0e014b;
    public static final int email = 0x7f0e002b;
    /**
     * emo1 through emo9 take 0x0183 to 0x018b, and emo10 carries on at 0x018c. ASCII ordering
     * places emo10 directly after emo1 in the listing, but the values follow the numeric suffix.
     * For example, emo2 is 0x0184, which is emo1 plus 1.
     */
    public static final int emo1 = 0x7f0e0183;
    public static final int emo10 = 0x7f0e018c;
    public static final int emo11 = 0x7f0e018d;
    public static final int emo12 = 0x7f0e018e;
    public static final int emo13 = 0x7f0e018f;
    public static final int emo14 = 0x7f0e0190;
    public static final int emo15 = 0x7f0e0191;
    /**
     * emo17 is 0x0192, only one above emo15 at 0x0191, because no emo16 is declared. The values
     * stay consecutive while the suffix skips. The same happens at emo21 (0x0194) after emo18
     * (0x0193). Subtracting a base value from an emo id therefore does not give the suffix number
     * past emo15.
     */
    public static final int emo17 = 0x7f0e0192;
    public static final int emo18 = 0x7f0e0193;
    public static final int emo2 = 0x7f0e0184;
    public static final int emo21 = 0x7f0e0194;
    public static final int emo22 = 0x7f0e0195;
    public static final int emo23 = 0x7f0e0196;
    public static final int emo24 = 0x7f0e0197;
    public static final int emo25 = 0x7f0e0198;
    public static final int emo26 = 0x7f0e0199;
    public static final int emo27 = 0x7f0e019a;
    public static final int emo29 = 0x7f0e019b;
    public static final int emo3 = 0x7f0e0185;
    public static final int emo30 = 0x7f0e019c;
    public static final int emo31 = 0x7f0e019d;
    public static final int emo32 = 0x7f0e019e;
    public static final int emo33 = 0x7f0e019f;
    public static final int emo34 = 0x7f0e01a0;
    public static final int emo35 = 0x7f0e01a1;
    public static final int emo36 = 0x7f0e01a2;
    public static final int emo37 = 0x7f0e01a3;
    public static final int emo39 = 0x7f0e01a4;
    public static final int emo4 = 0x7f0e0186;
    public static final int emo40 = 0x7f0e01a5;
    public static final int emo41 = 0x7f0e01a6;
    public static final int emo42 = 0x7f0e01a7;
    public static final int emo43 = 0x7f0e01a8;
    public static final int emo44 = 0x7f0e01a9;
    public static final int emo45 = 0x7f0e01aa;
    public static final int emo48 = 0x7f0e01ab;
    public static final int emo49 = 0x7f0e01ac;
    public static final int emo5 = 0x7f0e0187;
    public static final int emo51 = 0x7f0e01ad;
    /**
     * emo59 is 0x01ae, directly after emo51 at 0x01ad. Further on, emo64 at 0x01b2 closes the
     * emoticon run, and emoView takes the next value, 0x01b3.
     */
    public static final int emo59 = 0x7f0e01ae;
    public static final int emo6 = 0x7f0e0188;
    public static final int emo60 = 0x7f0e01af;
    public static final int emo61 = 0x7f0e01b0;
    public static final int emo63 = 0x7f0e01b1;
    public static final int emo64 = 0x7f0e01b2;
    public static final int emo7 = 0x7f0e0189;
    public static final int emo8 = 0x7f0e018a;
    public static final int emo9 = 0x7f0e018b;
    /**
     * emoView (0x01b3) and emoticon (0x016e) are unrelated in value even though both names start
     * with emo. Code that tests a name prefix cannot use the numbers to group them.
     */
    public static final int emoView = 0x7f0e01b3;
    public static final int emoticon = 0x7f0e016e;
    /**
     * encryption 0x01f9, encryption_checkbox 0x01fa, encryption_title 0x01fb and
     * encryption_summary 0x01fc show the four-part layout used by toggle entries: base, checkbox,
     * title, summary. The listing order (checkbox, summary, title) differs from the value order.
     */
    public static final int encryption = 0x7f0e01f9;
    public static final int encryption_checkbox = 0x7f0e01fa;
    public static final int encryption_summary = 0x7f0e01fc;
    public static final int encryption_title = 0x7f0e01fb;
    public static final int error_container = 0x7f0e0210;
    public static final int error_msg = 0x7f0e0211;
    public static final int extras = 0x7f0e01e1;
    public static final int extras_summary = 0x7f0e01e3;
    public static final int extras_title = 0x7f0e01e2;
    /**
     * The sharing toggles facebookToggle 0x002c, flickrToggle 0x002d, foursquareToggle 0x0034,
     * tumblrToggle 0x0124 and twitterToggle 0x0125 lie in the low alphabetical run. Their values
     * follow name order, not any grouping by purpose.
     */
    public static final int facebookToggle = 0x7f0e002c;
    public static final int feedback = 0x7f0e01df;
    /**
     * female 0x01f6, female_checkbox 0x01f7 and female_title 0x01f8 follow the male trio at 0x01f3
     * to 0x01f5 with no summary entry. The base, checkbox, title pattern here is one value shorter
     * than in encryption.
     */
    public static final int female = 0x7f0e01f6;
    public static final int female_checkbox = 0x7f0e01f7;
    public static final int female_title = 0x7f0e01f8;
    public static final int flickrToggle = 0x7f0e002d;
    public static final int fliphorizontal = 0x7f0e012c;
    public static final int flipvertical = 0x7f0e012d;
    public static final int focus_indicator = 0x7f0e002e;
    public static final int focus_indicator_rotate_layout = 0x7f0e002f;
    public static final int followInstagram = 0x7f0e0030;
    public static final int followInstagramBlog = 0x7f0e0031;
    public static final int followLayout = 0x7f0e0032;
    public static final int follow_developer = 0x7f0e01e0;
    public static final int followunfollow = 0x7f0e0182;
    public static final int forgot_password_link = 0x7f0e0033;
    public static final int foursquareToggle = 0x7f0e0034;
    public static final int fragment_camera_gallery_button = 0x7f0e0035;
    public static final int fragment_camera_shutter_button = 0x7f0e0036;
    /**
     * The fragment_ names take 0x0035 to 0x003e consecutively in listed order. Here alphabetical
     * and value order agree because all of them fall inside the low run.
     */
    public static final int fragment_facebook_advanced_options_row_settings_likes = 0x7f0e0037;
    public static final int fragment_facebook_advanced_options_row_settings_likes_checkbox = 0x7f0e0038;
    public static final int fragment_filter_filter_picker = 0x7f0e0039;
    public static final int fragment_filter_gl_view = 0x7f0e003a;
    public static final int fragment_news_webview_container = 0x7f0e003b;
    public static final int fragment_sign_up_imageview = 0x7f0e003c;
    public static final int fragment_sign_up_imageview_box = 0x7f0e003d;
    public static final int fragment_sign_up_imageview_row = 0x7f0e003e;
    public static final int frame = 0x7f0e003f;
    public static final int frameLayout = 0x7f0e0203;
    public static final int frame_layout = 0x7f0e0040;
    public static final int fullname = 0x7f0e0181;
    /**
     * geotagCheckBox 0x0041, geotagPickLocationHint 0x0042 and geotagTextView 0x0043 are
     * consecutive. Their case differs from the snake_case names around them, but that has no
     * effect on the values.
     */
    public static final int geotagCheckBox = 0x7f0e0041;
    public static final int geotagPickLocationHint = 0x7f0e0042;
    public static final int geotagTextView = 0x7f0e0043;
    public static final int gridImage = 0x7f0e0213;
    public static final int gridView = 0x7f0e0156;
    public static final int gridViewContainer = 0x7f0e0212;
    public static final int grid_item_with_frame_iv = 0x7f0e0044;
    public static final int gridview = 0x7f0e0045;
    /**
     * header (0x015c), header_title (0x017d) and header_count (0x017e) are separate constants.
     * Only the last two are adjacent, with title below count, against the listed order.
     */
    public static final int header = 0x7f0e015c;
    public static final int header_count = 0x7f0e017e;
    public static final int header_title = 0x7f0e017d;
    public static final int icon = 0x7f0e017f;
    public static final int icon_bar = 0x7f0e0046;
    public static final int image = 0x7f0e0047;
    public static final int image_view = 0x7f0e0048;
    public static final int indicator = 0x7f0e01b9;
    public static final int instructions = 0x7f0e0151;
    public static final int key_list_position = 0x7f0e0049;
    public static final int labels = 0x7f0e0157;
    public static final int landing_dialog = 0x7f0e004a;
    /**
     * Every layout_ constant from layout_button_group_news_view_switcher_button_following at
     * 0x004b to layout_webview_webview at 0x006b is consecutive and in listed order. Inserting a
     * new name in that block would not shift any existing value, because each one is a fixed
     * literal.
     */
    public static final int layout_button_group_news_view_switcher_button_following = 0x7f0e004b;
    public static final int layout_button_group_news_view_switcher_button_you = 0x7f0e004c;
    public static final int layout_button_group_view_switcher_button_grid = 0x7f0e004d;
    public static final int layout_button_group_view_switcher_button_list = 0x7f0e004e;
    public static final int layout_button_group_view_switcher_button_map = 0x7f0e004f;
    public static final int layout_button_group_view_switcher_button_tags = 0x7f0e0050;
    public static final int layout_button_group_view_switcher_button_users = 0x7f0e0051;
    public static final int layout_button_group_view_switcher_buttons = 0x7f0e0052;
    public static final int layout_button_load_more = 0x7f0e0053;
    public static final int layout_comment_thread_anchor = 0x7f0e0054;
    public static final int layout_comment_thread_button_send = 0x7f0e0055;
    public static final int layout_comment_thread_edittext = 0x7f0e0056;
    public static final int layout_comment_thread_parent = 0x7f0e0057;
    public static final int layout_container_main = 0x7f0e0058;
    public static final int layout_container_preview = 0x7f0e0059;
    public static final int layout_facebook_opengraph_button_no = 0x7f0e005a;
    public static final int layout_facebook_opengraph_button_yes = 0x7f0e005b;
    public static final int layout_facebook_opengraph_textview_sameple = 0x7f0e005c;
    public static final int layout_geogrid = 0x7f0e005d;
    public static final int layout_geogrid_bar = 0x7f0e005e;
    public static final int layout_geogrid_button_select_all = 0x7f0e005f;
    public static final int layout_geogrid_button_unselect_all = 0x7f0e0060;
    public static final int layout_listview_parent_container = 0x7f0e0061;
    public static final int layout_maps_button_back = 0x7f0e0062;
    public static final int layout_maps_button_edit = 0x7f0e0063;
    public static final int layout_maps_button_edit_cancel = 0x7f0e0064;
    public static final int layout_maps_button_edit_done = 0x7f0e0065;
    public static final int layout_maps_button_grid = 0x7f0e0066;
    public static final int layout_maps_button_retry = 0x7f0e0067;
    public static final int layout_maps_button_zoom = 0x7f0e0068;
    public static final int layout_placeholder_textview = 0x7f0e0069;
    public static final int layout_search_bar_container = 0x7f0e006a;
    public static final int layout_webview_webview = 0x7f0e006b;
    /**
     * left 0x0138 and right 0x0139 lie next to none 0x0137 and content 0x013a. top (0x0140) and
     * bottom (0x013f) are also adjacent, but bottom has the smaller value even though top is
     * listed later.
     */
    public static final int left = 0x7f0e0138;
    public static final int likeButton = 0x7f0e0208;
    public static final int likes = 0x7f0e020c;
    public static final int linearLayout1 = 0x7f0e006c;
    public static final int linear_layout = 0x7f0e006d;
    public static final int list = 0x7f0e016b;
    public static final int listview_progressbar = 0x7f0e006e;
    public static final int location = 0x7f0e0207;
    public static final int locationButton = 0x7f0e006f;
    /**
     * login 0x01fd, login_title 0x01fe and login_summary 0x01ff come directly before clear_cache
     * at 0x0200. The base, title, summary entries therefore form an unbroken chain across the
     * 0x01ff to 0x0200 boundary.
     */
    public static final int login = 0x7f0e01fd;
    public static final int login_fragment_login_button = 0x7f0e0070;
    public static final int login_summary = 0x7f0e01ff;
    public static final int login_title = 0x7f0e01fe;
    public static final int main = 0x7f0e015a;
    /**
     * male 0x01f3, male_checkbox 0x01f4 and male_title 0x01f5 start the gender block right after
     * no_ads_summary at 0x01f2. These are distinct from radio_male (0x0215) and radio_female
     * (0x0216), which sit in the highest part of the range.
     */
    public static final int male = 0x7f0e01f3;
    public static final int male_checkbox = 0x7f0e01f4;
    public static final int male_title = 0x7f0e01f5;
    public static final int map_view = 0x7f0e0071;
    /**
     * mdActiveViewPosition, mdContent and mdMenu (0x0072 to 0x0074) sort before md__content,
     * md__drawer and md__menu (0x0075 to 0x0077), because uppercase letters come before '_' in
     * ASCII. mdContent and md__content are two different constants.
     */
    public static final int mdActiveViewPosition = 0x7f0e0072;
    public static final int mdContent = 0x7f0e0073;
    public static final int mdMenu = 0x7f0e0074;
    public static final int md__content = 0x7f0e0075;
    public static final int md__drawer = 0x7f0e0076;
    public static final int md__menu = 0x7f0e0077;
    public static final int mediaButtons = 0x7f0e0171;
    public static final int menu_edit_or_zoom_button_edit = 0x7f0e0078;
    public static final int menu_edit_or_zoom_button_zoom = 0x7f0e0079;
    public static final int menu_maps_edit = 0x7f0e007a;
    public static final int menu_maps_review = 0x7f0e007b;
    /**
     * message (0x007c) and message_text (0x01b6) are unrelated. The message_photomap_ entries
     * continue straight on from message at 0x007d to 0x0080.
     */
    public static final int message = 0x7f0e007c;
    public static final int message_photomap_count = 0x7f0e007d;
    public static final int message_photomap_line_1 = 0x7f0e007e;
    public static final int message_photomap_line_2 = 0x7f0e007f;
    public static final int message_photomap_thumb = 0x7f0e0080;
    public static final int message_text = 0x7f0e01b6;
    public static final int metadata_anchor = 0x7f0e0081;
    public static final int metadata_imageview = 0x7f0e0082;
    public static final int metadata_row_add_to_your_your_photomap = 0x7f0e0083;
    public static final int metadata_row_facebook = 0x7f0e0084;
    public static final int metadata_row_flickr = 0x7f0e0085;
    public static final int metadata_row_foursquare = 0x7f0e0086;
    public static final int metadata_row_location = 0x7f0e0087;
    public static final int metadata_row_tumblr = 0x7f0e0088;
    public static final int metadata_row_twitter = 0x7f0e0089;
    public static final int metadata_textview_photomap = 0x7f0e008a;
    public static final int nameLocationCheckBox = 0x7f0e008b;
    public static final int name_and_message = 0x7f0e01b5;
    /**
     * no_ads 0x01f0, no_ads_title 0x01f1 and no_ads_summary 0x01f2 follow test_cancel_summary at
     * 0x01ef. The listing places them between nameLocationCheckBox and none.
     */
    public static final int no_ads = 0x7f0e01f0;
    public static final int no_ads_summary = 0x7f0e01f2;
    public static final int no_ads_title = 0x7f0e01f1;
    public static final int none = 0x7f0e0137;
    /**
     * The notification_ names fill 0x01ba to 0x01c3 but not in name order. For example
     * notification_imageview is 0x01ba, notification_layout 0x01bb and notification_image 0x01bc.
     * textContainer (0x01c0) sits between notification_title (0x01bf) and notification_time
     * (0x01c1). To find the one just above or below a given value, search by value, not by name.
     */
    public static final int notification_icon = 0x7f0e01be;
    public static final int notification_image = 0x7f0e01bc;
    public static final int notification_imageview = 0x7f0e01ba;
    public static final int notification_layout = 0x7f0e01bb;
    public static final int notification_text_group = 0x7f0e01c2;
    public static final int notification_text_top = 0x7f0e01bd;
    public static final int notification_textview = 0x7f0e01c3;
    public static final int notification_time = 0x7f0e01c1;
    public static final int notification_title = 0x7f0e01bf;
    /**
     * notifications 0x01d2, checkbox 0x01d3, title 0x01d4 and summary 0x01d5 use the four-part
     * toggle layout. vibrate (0x01d6 to 0x01d9) and sound (0x01da to 0x01dd) follow it
     * immediately.
     */
    public static final int notifications = 0x7f0e01d2;
    public static final int notifications_checkbox = 0x7f0e01d3;
    public static final int notifications_summary = 0x7f0e01d5;
    public static final int notifications_title = 0x7f0e01d4;
    /**
     * The three overlay_tiltshift_ buttons are 0x008c (circle), 0x008d (line) and 0x008e (off),
     * consecutive in listed order.
     */
    public static final int overlay_tiltshift_button_circle = 0x7f0e008c;
    public static final int overlay_tiltshift_button_line = 0x7f0e008d;
    public static final int overlay_tiltshift_button_off = 0x7f0e008e;
    public static final int pager = 0x7f0e0159;
    public static final int parentPanel = 0x7f0e008f;
    public static final int password = 0x7f0e0090;
    public static final int phone = 0x7f0e0091;
    /**
     * photo (0x0162) and photo2 (0x0167) differ by 5. The same gap holds for time/time2
     * (0x015f/0x0164), voice/voice2 (0x0161/0x0166), privateChatUsername/privateChatUsername2
     * (0x015e/0x0163) and privateChatTextContainer/privateChatTextContainer2 (0x0160/0x0165). The
     * gap exists only in these literals and is not declared anywhere.
     */
    public static final int photo = 0x7f0e0162;
    public static final int photo2 = 0x7f0e0167;
    public static final int playVideo = 0x7f0e020a;
    public static final int presence = 0x7f0e0180;
    public static final int primaryMenu = 0x7f0e013b;
    public static final int privacy_toggle_button = 0x7f0e0092;
    /**
     * privateChatText is 0x0169, directly after read at 0x0168 and after the whole second set of
     * private chat entries. It has no "2" twin.
     */
    public static final int privateChatText = 0x7f0e0169;
    public static final int privateChatTextContainer = 0x7f0e0160;
    public static final int privateChatTextContainer2 = 0x7f0e0165;
    public static final int privateChatUsername = 0x7f0e015e;
    public static final int privateChatUsername2 = 0x7f0e0163;
    public static final int progress = 0x7f0e01b7;
    public static final int progressBar = 0x7f0e014f;
    public static final int progressMessage = 0x7f0e01b8;
    /**
     * promote 0x01cc, promote_title 0x01cd and promote_summary 0x01ce are separate from
     * promote_me_layout, promote_me_bg and promote_me_thumb (0x01c4 to 0x01c6). In the promote_me
     * group, layout has the lowest value even though it is listed last.
     */
    public static final int promote = 0x7f0e01cc;
    public static final int promote_me_bg = 0x7f0e01c5;
    public static final int promote_me_layout = 0x7f0e01c4;
    public static final int promote_me_thumb = 0x7f0e01c6;
    public static final int promote_summary = 0x7f0e01ce;
    public static final int promote_title = 0x7f0e01cd;
    /**
     * radio_group1 0x0214, radio_male 0x0215 and radio_female 0x0216 are consecutive, with the
     * group one below its members. radio_female is listed first but has the highest of the three
     * values.
     */
    public static final int radio_female = 0x7f0e0216;
    public static final int radio_group1 = 0x7f0e0214;
    public static final int radio_male = 0x7f0e0215;
    public static final int rate_us = 0x7f0e01de;
    public static final int read = 0x7f0e0168;
    public static final int remindMe = 0x7f0e0219;
    /**
     * The nine request_id_ names take 0x0093 to 0x009b in listed order. They have the same type
     * and prefix as every other id here, so their values can be compared with them directly.
     */
    public static final int request_id_check_friend_status = 0x7f0e0093;
    public static final int request_id_create_account = 0x7f0e0094;
    public static final int request_id_follow_request = 0x7f0e0095;
    public static final int request_id_like_request = 0x7f0e0096;
    public static final int request_id_login = 0x7f0e0097;
    public static final int request_id_logout = 0x7f0e0098;
    public static final int request_id_media_fetch_from_comment = 0x7f0e0099;
    public static final int request_id_popular = 0x7f0e009a;
    public static final int request_id_update_avatar = 0x7f0e009b;
    public static final int right = 0x7f0e0139;
    public static final int root = 0x7f0e009c;
    public static final int rotate_image = 0x7f0e0205;
    public static final int rotatedown = 0x7f0e012e;
    public static final int rotateup = 0x7f0e012f;
    /**
     * Every row_ constant from row_add_venue_description at 0x009d to row_version_textview at
     * 0x0114 is consecutive, except row_person (0x01b4), row_profile_header_button_invite
     * (0x021e), row_profile_header_buttons (0x021d) and row_profile_private_user_header (0x0218).
     * Those four sit outside the block.
     */
    public static final int row_add_venue_description = 0x7f0e009d;
    public static final int row_add_venue_title = 0x7f0e009e;
    public static final int row_camera_settings = 0x7f0e009f;
    public static final int row_camera_settings_checkbox = 0x7f0e00a0;
    public static final int row_camera_settings_settings_subtitle = 0x7f0e00a1;
    public static final int row_camera_settings_settings_title = 0x7f0e00a2;
    public static final int row_comment_button_delete = 0x7f0e00a3;
    public static final int row_comment_button_delete_confirmed = 0x7f0e00a4;
    public static final int row_comment_button_failed = 0x7f0e00a5;
    public static final int row_comment_imageview = 0x7f0e00a6;
    public static final int row_comment_progressbar = 0x7f0e00a7;
    public static final int row_comment_textview_comment = 0x7f0e00a8;
    public static final int row_comment_textview_time_ago = 0x7f0e00a9;
    public static final int row_edit_sharing_settings_checkbox = 0x7f0e00aa;
    public static final int row_edit_sharing_settings_facebook = 0x7f0e00ab;
    public static final int row_edit_sharing_settings_flickr = 0x7f0e00ac;
    public static final int row_edit_sharing_settings_foursquare = 0x7f0e00ad;
    public static final int row_edit_sharing_settings_subtitle = 0x7f0e00ae;
    public static final int row_edit_sharing_settings_title = 0x7f0e00af;
    public static final int row_edit_sharing_settings_tumblr = 0x7f0e00b0;
    public static final int row_edit_sharing_settings_twitter = 0x7f0e00b1;
    /**
     * row_feed_ names run from 0x00b2 to 0x00c5. For example row_feed_photo_imageview is 0x00b6
     * and row_feed_profile_header closes the run at 0x00c5.
     */
    public static final int row_feed_doubletap_heart = 0x7f0e00b2;
    public static final int row_feed_photo_button_comment = 0x7f0e00b3;
    public static final int row_feed_photo_button_options = 0x7f0e00b4;
    public static final int row_feed_photo_comments_group = 0x7f0e00b5;
    public static final int row_feed_photo_imageview = 0x7f0e00b6;
    public static final int row_feed_photo_likes_group = 0x7f0e00b7;
    public static final int row_feed_photo_location = 0x7f0e00b8;
    public static final int row_feed_photo_location_glyph = 0x7f0e00b9;
    public static final int row_feed_photo_profile_imageview = 0x7f0e00ba;
    public static final int row_feed_photo_profile_name = 0x7f0e00bb;
    public static final int row_feed_photo_profile_timeago = 0x7f0e00bc;
    public static final int row_feed_photo_profile_timeago_glyph = 0x7f0e00bd;
    public static final int row_feed_photo_sticky_header_group = 0x7f0e00be;
    public static final int row_feed_photo_textview_comments = 0x7f0e00bf;
    public static final int row_feed_photo_textview_comments_glyph = 0x7f0e00c0;
    public static final int row_feed_photo_textview_likes = 0x7f0e00c1;
    public static final int row_feed_photo_textview_likes_glyph = 0x7f0e00c2;
    public static final int row_feed_photo_toggle_button_like = 0x7f0e00c3;
    public static final int row_feed_photo_view_group_buttons = 0x7f0e00c4;
    public static final int row_feed_profile_header = 0x7f0e00c5;
    public static final int row_friend_request_header = 0x7f0e00c6;
    public static final int row_friend_request_header_button_approve = 0x7f0e00c7;
    public static final int row_friend_request_header_button_ignore = 0x7f0e00c8;
    public static final int row_friend_request_header_textview = 0x7f0e00c9;
    /**
     * row_gridview_border_1 to _4 are 0x00ca to 0x00cd, and row_gridview_imageview_1 to _4 are
     * 0x00ce to 0x00d1. Each imageview is its border plus 4, and
     * row_gridview_imageview_checkmark_1 follows at 0x00d2.
     */
    public static final int row_gridview_border_1 = 0x7f0e00ca;
    public static final int row_gridview_border_2 = 0x7f0e00cb;
    public static final int row_gridview_border_3 = 0x7f0e00cc;
    public static final int row_gridview_border_4 = 0x7f0e00cd;
    public static final int row_gridview_imageview_1 = 0x7f0e00ce;
    public static final int row_gridview_imageview_2 = 0x7f0e00cf;
    public static final int row_gridview_imageview_3 = 0x7f0e00d0;
    public static final int row_gridview_imageview_4 = 0x7f0e00d1;
    public static final int row_gridview_imageview_checkmark_1 = 0x7f0e00d2;
    public static final int row_hashtag_feed_header_textview_media_count = 0x7f0e00d3;
    public static final int row_hashtag_feed_header_textview_tag_name = 0x7f0e00d4;
    public static final int row_hashtag_textview_media_count = 0x7f0e00d5;
    public static final int row_hashtag_textview_tag_name = 0x7f0e00d6;
    public static final int row_header_textview = 0x7f0e00d7;
    public static final int row_image_igimageview = 0x7f0e00d8;
    public static final int row_load_more_button = 0x7f0e00d9;
    public static final int row_map_header_imageview = 0x7f0e00da;
    public static final int row_map_header_textview_location_address = 0x7f0e00db;
    public static final int row_map_header_textview_location_name = 0x7f0e00dc;
    public static final int row_no_results_textview = 0x7f0e00dd;
    public static final int row_pending_media_cancel_button = 0x7f0e00de;
    public static final int row_pending_media_image_view = 0x7f0e00df;
    public static final int row_pending_media_progress_bar = 0x7f0e00e0;
    public static final int row_pending_media_retry_button = 0x7f0e00e1;
    public static final int row_pending_media_text_view_status = 0x7f0e00e2;
    public static final int row_person = 0x7f0e01b4;
    /**
     * row_profile_header_ names run consecutively from 0x00e3 to 0x00f3, apart from
     * row_profile_header_buttons (0x021d) and row_profile_header_button_invite (0x021e), which lie
     * near the top of the range. Their position in the listing, between button_follow and
     * container_followers, says nothing about their values.
     */
    public static final int row_profile_header_avatar_container = 0x7f0e00e3;
    public static final int row_profile_header_avatar_divider = 0x7f0e00e4;
    public static final int row_profile_header_button_follow = 0x7f0e00e5;
    public static final int row_profile_header_button_invite = 0x7f0e021e;
    public static final int row_profile_header_buttons = 0x7f0e021d;
    public static final int row_profile_header_container_followers = 0x7f0e00e6;
    public static final int row_profile_header_container_following = 0x7f0e00e7;
    public static final int row_profile_header_container_photos = 0x7f0e00e8;
    public static final int row_profile_header_edit_profile = 0x7f0e00e9;
    public static final int row_profile_header_exrta_seperator = 0x7f0e00ea;
    public static final int row_profile_header_imageview = 0x7f0e00eb;
    public static final int row_profile_header_textview_biography = 0x7f0e00ec;
    public static final int row_profile_header_textview_biography_group = 0x7f0e00ed;
    public static final int row_profile_header_textview_followers_count = 0x7f0e00ee;
    public static final int row_profile_header_textview_following_count = 0x7f0e00ef;
    public static final int row_profile_header_textview_fullname = 0x7f0e00f0;
    public static final int row_profile_header_textview_photos_count = 0x7f0e00f1;
    public static final int row_profile_header_textview_verified = 0x7f0e00f2;
    public static final int row_profile_header_textview_website = 0x7f0e00f3;
    public static final int row_profile_private_user_header = 0x7f0e0218;
    /**
     * The row_review_ names take 0x00f4 to 0x00fa in listed order. deselect_cluster has two
     * separate constants: row_review_map_button_deselect_cluster (0x00f4) and
     * row_review_name_button_deselect_cluster (0x00f8).
     */
    public static final int row_review_map_button_deselect_cluster = 0x7f0e00f4;
    public static final int row_review_map_imageview = 0x7f0e00f5;
    public static final int row_review_map_textview_count = 0x7f0e00f6;
    public static final int row_review_map_textview_expanded_copy = 0x7f0e00f7;
    public static final int row_review_name_button_deselect_cluster = 0x7f0e00f8;
    public static final int row_review_name_textview_name = 0x7f0e00f9;
    public static final int row_review_photo_map_textview = 0x7f0e00fa;
    public static final int row_search_edit_text = 0x7f0e00fb;
    public static final int row_search_for_x_container = 0x7f0e00fc;
    public static final int row_search_for_x_divider = 0x7f0e00fd;
    public static final int row_search_for_x_textview = 0x7f0e00fe;
    public static final int row_search_venue_description = 0x7f0e00ff;
    public static final int row_search_venue_title = 0x7f0e0100;
    public static final int row_simple_text_container = 0x7f0e0101;
    public static final int row_simple_text_disclosure = 0x7f0e0102;
    public static final int row_simple_text_textview = 0x7f0e0103;
    /**
     * row_suggest_user_imageview_1 to _4 are 0x0104 to 0x0107, so suffix n maps to 0x0103 + n. For
     * example, _3 gives 0x0103 + 3 = 0x0106.
     */
    public static final int row_suggest_user_imageview_1 = 0x7f0e0104;
    public static final int row_suggest_user_imageview_2 = 0x7f0e0105;
    public static final int row_suggest_user_imageview_3 = 0x7f0e0106;
    public static final int row_suggest_user_imageview_4 = 0x7f0e0107;
    public static final int row_suggested_user_description = 0x7f0e0108;
    public static final int row_suggested_user_follow_button = 0x7f0e0109;
    public static final int row_suggested_user_fullname = 0x7f0e010a;
    public static final int row_suggested_user_imageview = 0x7f0e010b;
    public static final int row_suggested_user_row = 0x7f0e010c;
    public static final int row_suggested_user_username = 0x7f0e010d;
    public static final int row_user_follow_button = 0x7f0e010e;
    public static final int row_user_fullname = 0x7f0e010f;
    public static final int row_user_imageview = 0x7f0e0110;
    public static final int row_user_username = 0x7f0e0111;
    public static final int row_venue_subtitle = 0x7f0e0112;
    public static final int row_venue_title = 0x7f0e0113;
    public static final int row_version_textview = 0x7f0e0114;
    /**
     * save (0x0115), scrollView (0x0116), signUpButton (0x0117), tap_to_focus_prompt (0x0118) and
     * text (0x0119) belong to the low alphabetical run. search (0x0148), secondaryMenu (0x013c)
     * and send (0x0176) are listed among them but lie elsewhere in the range.
     */
    public static final int save = 0x7f0e0115;
    public static final int scrollView = 0x7f0e0116;
    public static final int search = 0x7f0e0148;
    public static final int secondaryMenu = 0x7f0e013c;
    public static final int send = 0x7f0e0176;
    public static final int signUpButton = 0x7f0e0117;
    /**
     * sound 0x01da, sound_checkbox 0x01db, sound_title 0x01dc and sound_summary 0x01dd come after
     * the vibrate entries at 0x01d6 to 0x01d9 and just before rate_us at 0x01de.
     */
    public static final int sound = 0x7f0e01da;
    public static final int sound_checkbox = 0x7f0e01db;
    public static final int sound_summary = 0x7f0e01dd;
    public static final int sound_title = 0x7f0e01dc;
    public static final int spacer = 0x7f0e0175;
    public static final int stack = 0x7f0e0130;
    public static final int standard = 0x7f0e0131;
    public static final int star = 0x7f0e021b;
    public static final int status = 0x7f0e0142;
    public static final int summary = 0x7f0e0217;
    public static final int tablet = 0x7f0e0132;
    public static final int tap_to_focus_prompt = 0x7f0e0118;
    /**
     * In each test_ group the divider has the lowest value, followed by the base, title and
     * summary. test_purchase runs 0x01e4 to 0x01e7, test_refund 0x01e8 to 0x01eb and test_cancel
     * 0x01ec to 0x01ef. The value order is purchase, refund, cancel, which differs from the
     * alphabetical order used in the listing.
     */
    public static final int test_cancel = 0x7f0e01ed;
    public static final int test_cancel_divider = 0x7f0e01ec;
    public static final int test_cancel_summary = 0x7f0e01ef;
    public static final int test_cancel_title = 0x7f0e01ee;
    public static final int test_purchase = 0x7f0e01e5;
    public static final int test_purchase_divider = 0x7f0e01e4;
    public static final int test_purchase_summary = 0x7f0e01e7;
    public static final int test_purchase_title = 0x7f0e01e6;
    public static final int test_refund = 0x7f0e01e9;
    public static final int test_refund_divider = 0x7f0e01e8;
    public static final int test_refund_summary = 0x7f0e01eb;
    public static final int test_refund_title = 0x7f0e01ea;
    public static final int text = 0x7f0e0119;
    public static final int textButtons = 0x7f0e0174;
    public static final int textContainer = 0x7f0e01c0;
    public static final int textInput = 0x7f0e016d;
    public static final int time = 0x7f0e015f;
    public static final int time2 = 0x7f0e0164;
    public static final int title = 0x7f0e0143;
    /**
     * toast_inbox is 0x011a. Its three icons are 0x011b to 0x011d and its three text views are
     * 0x011e to 0x0120, so each text view is the matching icon plus 3. For example, likes gives
     * 0x011c + 3 = 0x011f.
     */
    public static final int toast_inbox = 0x7f0e011a;
    public static final int toast_inbox_icon_comments = 0x7f0e011b;
    public static final int toast_inbox_icon_likes = 0x7f0e011c;
    public static final int toast_inbox_icon_relationships = 0x7f0e011d;
    public static final int toast_inbox_textview_comments = 0x7f0e011e;
    public static final int toast_inbox_textview_likes = 0x7f0e011f;
    public static final int toast_inbox_textview_relationships = 0x7f0e0120;
    /**
     * toolbar_button_login (0x0121) and toolbar_button_sign_up (0x0122) are consecutive.
     * signUpButton (0x0117) and login_fragment_login_button (0x0070) are different constants.
     */
    public static final int toolbar_button_login = 0x7f0e0121;
    public static final int toolbar_button_sign_up = 0x7f0e0122;
    public static final int top = 0x7f0e0140;
    public static final int tos_warning = 0x7f0e0123;
    public static final int triangle = 0x7f0e013d;
    public static final int tumblrToggle = 0x7f0e0124;
    public static final int twitterToggle = 0x7f0e0125;
    public static final int underline = 0x7f0e013e;
    public static final int uploadButton = 0x7f0e0126;
    public static final int userProfilePic = 0x7f0e0141;
    public static final int username = 0x7f0e0127;
    /**
     * vibrate 0x01d6, vibrate_checkbox 0x01d7, vibrate_title 0x01d8 and vibrate_summary 0x01d9
     * follow the base, checkbox, title, summary layout used by the other toggles.
     */
    public static final int vibrate = 0x7f0e01d6;
    public static final int vibrate_checkbox = 0x7f0e01d7;
    public static final int vibrate_summary = 0x7f0e01d9;
    public static final int vibrate_title = 0x7f0e01d8;
    public static final int videoView = 0x7f0e020b;
    /**
     * view_switcher_button_following (0x0153) and view_switcher_button_you (0x0154) are separate
     * from the layout_button_group_news_view_switcher_button_ pair at 0x004b and 0x004c. Matching
     * the following button means choosing one of the two sets.
     */
    public static final int view_switcher_button_following = 0x7f0e0153;
    public static final int view_switcher_button_you = 0x7f0e0154;
    /**
     * voice, voice2 and voiceInput are 0x0161, 0x0166 and 0x0177, three unrelated values.
     */
    public static final int voice = 0x7f0e0161;
    public static final int voice2 = 0x7f0e0166;
    public static final int voiceInput = 0x7f0e0177;
    public static final int webView = 0x7f0e0128;
    public static final int website = 0x7f0e01c8;
    public static final int webview = 0x7f0e0150;
    public static final int webview_popup = 0x7f0e014e;
    /**
     * zoomin 0x0133 and zoomout 0x0134 end the run that begins with accordion at 0x0129. Like
     * every other constant here, they can appear as switch case labels because they are
     * compile-time constants, but a duplicate value in one switch would be a compile error.
     */
    public static final int zoomin = 0x7f0e0133;
    public static final int zoomout = 0x7f0e0134;
}
