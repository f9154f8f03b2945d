package com.renvofen.vip;

public final class R {

    public static final class anim {
        public static int anim_bottom_in = 2130771980;
        public static int anim_bottom_out = 2130771981;
        public static int anim_left_in = 2130771982;
        public static int anim_left_out = 2130771983;
        public static int anim_right_in = 2130771984;
        public static int anim_right_out = 2130771985;
        public static int anim_top_in = 2130771986;
        public static int anim_top_out = 2130771987;

        private anim() {
        }
    }

    public static final class attr {
        public static int auto_select_effect = 2130903109;
        public static int border_color = 2130903169;
        public static int border_width = 2130903170;
        public static int corner_bottom_left_radius = 2130903375;
        public static int corner_bottom_right_radius = 2130903376;
        public static int corner_radius = 2130903377;
        public static int corner_top_left_radius = 2130903378;
        public static int corner_top_right_radius = 2130903379;
        public static int gravity = 2130903561;
        public static int inner_border_color = 2130903609;
        public static int inner_border_width = 2130903610;
        public static int is_circle = 2130903616;
        public static int is_cover_src = 2130903617;
        public static int mask_color = 2130903784;
        public static int max_select = 2130903839;
        public static int mvAnimDuration = 2130903903;
        public static int mvDirection = 2130903904;
        public static int mvFont = 2130903905;
        public static int mvGravity = 2130903906;
        public static int mvInterval = 2130903907;
        public static int mvSingleLine = 2130903908;
        public static int mvTextColor = 2130903909;
        public static int mvTextSize = 2130903910;

        private attr() {
        }
    }

    public static final class color {
        public static int app_color = 2131034148;
        public static int black = 2131034153;
        public static int colorAccent = 2131034166;
        public static int colorPrimary = 2131034167;
        public static int colorPrimaryDark = 2131034168;
        public static int color_F7F7F7 = 2131034169;
        public static int ic_launcher_background = 2131034218;
        public static int navigation_bar_color = 2131034739;
        public static int status_bar_color = 2131034758;
        public static int white = 2131034767;

        private color() {
        }
    }

    public static final class dimen {
        public static int dp = 2131099792;
        public static int dp0_5 = 2131099793;
        public static int dp1 = 2131099794;
        public static int dp10 = 2131099795;
        public static int dp100 = 2131099796;
        public static int dp11 = 2131099797;
        public static int dp12 = 2131099798;
        public static int dp13 = 2131099799;
        public static int dp14 = 2131099800;
        public static int dp15 = 2131099801;
        public static int dp16 = 2131099802;
        public static int dp160 = 2131099803;
        public static int dp17 = 2131099804;
        public static int dp18 = 2131099805;
        public static int dp19 = 2131099806;
        public static int dp2 = 2131099807;
        public static int dp20 = 2131099808;
        public static int dp21 = 2131099809;
        public static int dp22 = 2131099810;
        public static int dp23 = 2131099811;
        public static int dp24 = 2131099812;
        public static int dp25 = 2131099813;
        public static int dp26 = 2131099814;
        public static int dp27 = 2131099815;
        public static int dp28 = 2131099816;
        public static int dp29 = 2131099817;
        public static int dp3 = 2131099818;
        public static int dp30 = 2131099819;
        public static int dp31 = 2131099820;
        public static int dp32 = 2131099821;
        public static int dp325 = 2131099822;
        public static int dp33 = 2131099823;
        public static int dp34 = 2131099824;
        public static int dp35 = 2131099825;
        public static int dp36 = 2131099826;
        public static int dp37 = 2131099827;
        public static int dp38 = 2131099828;
        public static int dp39 = 2131099829;
        public static int dp4 = 2131099830;
        public static int dp40 = 2131099831;
        public static int dp41 = 2131099832;
        public static int dp42 = 2131099833;
        public static int dp43 = 2131099834;
        public static int dp44 = 2131099835;
        public static int dp45 = 2131099836;
        public static int dp46 = 2131099837;
        public static int dp47 = 2131099838;
        public static int dp48 = 2131099839;
        public static int dp49 = 2131099840;
        public static int dp5 = 2131099841;
        public static int dp50 = 2131099842;
        public static int dp51 = 2131099843;
        public static int dp52 = 2131099844;
        public static int dp53 = 2131099845;
        public static int dp54 = 2131099846;
        public static int dp55 = 2131099847;
        public static int dp56 = 2131099848;
        public static int dp57 = 2131099849;
        public static int dp58 = 2131099850;
        public static int dp59 = 2131099851;
        public static int dp6 = 2131099852;
        public static int dp60 = 2131099853;
        public static int dp61 = 2131099854;
        public static int dp62 = 2131099855;
        public static int dp63 = 2131099856;
        public static int dp64 = 2131099857;
        public static int dp65 = 2131099858;
        public static int dp66 = 2131099859;
        public static int dp67 = 2131099860;
        public static int dp68 = 2131099861;
        public static int dp69 = 2131099862;
        public static int dp7 = 2131099863;
        public static int dp70 = 2131099864;
        public static int dp71 = 2131099865;
        public static int dp72 = 2131099866;
        public static int dp73 = 2131099867;
        public static int dp74 = 2131099868;
        public static int dp75 = 2131099869;
        public static int dp76 = 2131099870;
        public static int dp77 = 2131099871;
        public static int dp78 = 2131099872;
        public static int dp79 = 2131099873;
        public static int dp8 = 2131099874;
        public static int dp80 = 2131099875;
        public static int dp81 = 2131099876;
        public static int dp82 = 2131099877;
        public static int dp83 = 2131099878;
        public static int dp84 = 2131099879;
        public static int dp85 = 2131099880;
        public static int dp86 = 2131099881;
        public static int dp87 = 2131099882;
        public static int dp88 = 2131099883;
        public static int dp9 = 2131099884;
        public static int dp90 = 2131099885;
        public static int dp94 = 2131099886;
        public static int dp95 = 2131099887;
        public static int dp96 = 2131099888;
        public static int sp1 = 2131100443;
        public static int sp10 = 2131100444;
        public static int sp100 = 2131100445;
        public static int sp11 = 2131100446;
        public static int sp12 = 2131100447;
        public static int sp13 = 2131100448;
        public static int sp14 = 2131100449;
        public static int sp15 = 2131100450;
        public static int sp16 = 2131100451;
        public static int sp17 = 2131100452;
        public static int sp18 = 2131100453;
        public static int sp19 = 2131100454;
        public static int sp2 = 2131100455;
        public static int sp20 = 2131100456;
        public static int sp21 = 2131100457;
        public static int sp22 = 2131100458;
        public static int sp23 = 2131100459;
        public static int sp24 = 2131100460;
        public static int sp25 = 2131100461;
        public static int sp26 = 2131100462;
        public static int sp27 = 2131100463;
        public static int sp3 = 2131100464;
        public static int sp30 = 2131100465;
        public static int sp34 = 2131100466;
        public static int sp35 = 2131100467;
        public static int sp4 = 2131100468;
        public static int sp41 = 2131100469;
        public static int sp45 = 2131100470;
        public static int sp5 = 2131100471;
        public static int sp6 = 2131100472;
        public static int sp7 = 2131100473;
        public static int sp8 = 2131100474;
        public static int sp9 = 2131100475;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int attention_item_bg = 2131165304;
        public static int attention_live_border = 2131165305;
        public static int attention_live_border_gray = 2131165306;
        public static int base_live_top_left_bg = 2131165309;
        public static int base_live_top_left_bg_blue = 2131165310;
        public static int bottom_radius_14 = 2131165311;
        public static int dialog_cancel_bg = 2131165325;
        public static int dialog_sure_bg = 2131165326;
        public static int dkplayer_ic_action_arrow_back = 2131165327;
        public static int dkplayer_ic_action_autorenew = 2131165328;
        public static int dkplayer_ic_action_brightness = 2131165329;
        public static int dkplayer_ic_action_fast_forward = 2131165330;
        public static int dkplayer_ic_action_fast_rewind = 2131165331;
        public static int dkplayer_ic_action_fullscreen = 2131165332;
        public static int dkplayer_ic_action_fullscreen_exit = 2131165333;
        public static int dkplayer_ic_action_lock_close = 2131165334;
        public static int dkplayer_ic_action_lock_open = 2131165335;
        public static int dkplayer_ic_action_pause = 2131165336;
        public static int dkplayer_ic_action_play_arrow = 2131165337;
        public static int dkplayer_ic_action_replay = 2131165338;
        public static int dkplayer_ic_action_volume_off = 2131165339;
        public static int dkplayer_ic_action_volume_up = 2131165340;
        public static int dkplayer_layer_progress_bar = 2131165341;
        public static int dkplayer_progress_loading = 2131165342;
        public static int dkplayer_seekbar_thumb = 2131165343;
        public static int dkplayer_seekbar_thumb_normal = 2131165344;
        public static int dkplayer_seekbar_thumb_pressed = 2131165345;
        public static int dkplayer_selector_full_screen_button = 2131165346;
        public static int dkplayer_selector_lock_button = 2131165347;
        public static int dkplayer_selector_play_button = 2131165348;
        public static int dkplayer_shape_back_bg = 2131165349;
        public static int dkplayer_shape_play_bg = 2131165350;
        public static int dkplayer_shape_standard_controller_top_bg = 2131165351;
        public static int dkplayer_shape_stardard_controller_bottom_bg = 2131165352;
        public static int dkplayer_shape_status_view_btn = 2131165353;
        public static int exit_login_bg = 2131165354;
        public static int game_list_top_bg = 2131165355;
        public static int ic_launcher_background = 2131165360;
        public static int ic_launcher_foreground = 2131165361;
        public static int ic_splash_bg = 2131165370;
        public static int img_base_bg_default = 2131165371;
        public static int img_default_basketball_bg = 2131165372;
        public static int img_default_football_bg = 2131165373;
        public static int live_search_top_bg = 2131165375;
        public static int live_search_top_bg_black = 2131165376;
        public static int live_state_living = 2131165377;
        public static int live_state_living_gray = 2131165378;
        public static int living_live_label_bg = 2131165379;
        public static int login_edit_bg = 2131165380;
        public static int login_top_radius_bg = 2131165381;
        public static int login_top_select_bg = 2131165382;
        public static int login_verification_left = 2131165383;
        public static int login_verification_right = 2131165384;
        public static int more_un_select_state = 2131165406;
        public static int no_live_label_bg = 2131165445;
        public static int search_bg = 2131165458;
        public static int search_history_item_bg = 2131165459;
        public static int update_btn_bg = 2131165463;
        public static int web_view_radius = 2131165464;
        public static int welcome_skip_bg = 2131165465;
        public static int welcome_splash = 2131165466;

        private drawable() {
        }
    }

    public static final class id {
        public static int attention_recycler = 2131230826;
        public static int back = 2131230832;
        public static int banner = 2131230833;
        public static int bottom_container = 2131230844;
        public static int bottom_progress = 2131230845;
        public static int bottom_to_top = 2131230846;
        public static int center = 2131230859;
        public static int center_container = 2131230863;
        public static int commontablayout = 2131230880;
        public static int complete_container = 2131230881;
        public static int curr_time = 2131230894;
        public static int downloadInfoTv = 2131230921;
        public static int et_area_code = 2131230946;
        public static int et_code = 2131230947;
        public static int et_password = 2131230949;
        public static int et_password_again = 2131230950;
        public static int et_phone = 2131230951;
        public static int et_phone1 = 2131230952;
        public static int et_search = 2131230953;
        public static int frame_layout = 2131230972;
        public static int fullscreen = 2131230975;
        public static int hot_broadcast_recycler = 2131230994;
        public static int hot_recommend_recycler = 2131230995;
        public static int ivRefreshHeader = 2131231013;
        public static int iv_agreement = 2131231014;
        public static int iv_back = 2131231015;
        public static int iv_banner_gif = 2131231016;
        public static int iv_bg = 2131231017;
        public static int iv_delete_history = 2131231019;
        public static int iv_empty = 2131231020;
        public static int iv_exit_login = 2131231021;
        public static int iv_eyes = 2131231022;
        public static int iv_game_bg = 2131231023;
        public static int iv_game_hot = 2131231024;
        public static int iv_game_list = 2131231025;
        public static int iv_game_list_more = 2131231026;
        public static int iv_game_type = 2131231027;
        public static int iv_gif = 2131231028;
        public static int iv_head = 2131231029;
        public static int iv_hot_anim = 2131231030;
        public static int iv_icon = 2131231031;
        public static int iv_img = 2131231033;
        public static int iv_item_border = 2131231034;
        public static int iv_item_news = 2131231035;
        public static int iv_left_img = 2131231036;
        public static int iv_live_img = 2131231037;
        public static int iv_live_top_bg = 2131231038;
        public static int iv_living = 2131231039;
        public static int iv_logo = 2131231040;
        public static int iv_mine_img = 2131231041;
        public static int iv_play = 2131231042;
        public static int iv_play_back_img = 2131231043;
        public static int iv_refresh = 2131231044;
        public static int iv_replay = 2131231045;
        public static int iv_right_img = 2131231046;
        public static int iv_top_left_logo = 2131231049;
        public static int iv_top_search_icon = 2131231050;
        public static int iv_welcome = 2131231051;
        public static int left = 2131231056;
        public static int left_to_right = 2131231058;
        public static int ll_about_us = 2131231066;
        public static int ll_activity_center = 2131231067;
        public static int ll_area_phone = 2131231068;
        public static int ll_becoming_anchor = 2131231069;
        public static int ll_change_mobile = 2131231070;
        public static int ll_change_password = 2131231071;
        public static int ll_feedback = 2131231073;
        public static int ll_game_list = 2131231074;
        public static int ll_guanzhu = 2131231075;
        public static int ll_hint = 2131231076;
        public static int ll_invite_user = 2131231077;
        public static int ll_live = 2131231078;
        public static int ll_live_bg = 2131231079;
        public static int ll_live_state = 2131231080;
        public static int ll_live_top = 2131231081;
        public static int ll_live_top_search = 2131231082;
        public static int ll_mine = 2131231083;
        public static int ll_notification = 2131231084;
        public static int ll_play_back = 2131231085;
        public static int ll_setting = 2131231086;
        public static int ll_top = 2131231088;
        public static int ll_top_left = 2131231089;
        public static int ll_top_tab_bg = 2131231090;
        public static int ll_top_view = 2131231091;
        public static int ll_user_xieyi = 2131231092;
        public static int ll_verification = 2131231093;
        public static int ll_web = 2131231094;
        public static int ll_yinsi = 2131231095;
        public static int loading = 2131231101;
        public static int lock = 2131231105;
        public static int marquee_view = 2131231111;
        public static int net_warning_layout = 2131231178;
        public static int no_live_recycler = 2131231184;
        public static int notification_recycler = 2131231191;
        public static int ns_view = 2131231193;
        public static int pro_percent = 2131231219;
        public static int right = 2131231229;
        public static int right_to_left = 2131231233;
        public static int rl_attention = 2131231234;
        public static int rl_empty = 2131231235;
        public static int rl_history_top = 2131231236;
        public static int rl_live_top = 2131231237;
        public static int rl_parent = 2131231238;
        public static int rv_news = 2131231242;
        public static int search_recycler = 2131231262;
        public static int seekBar = 2131231278;
        public static int smart_refresh_layout = 2131231292;
        public static int start_play = 2131231321;
        public static int stateTv = 2131231322;
        public static int status_btn = 2131231326;
        public static int stop_fullscreen = 2131231328;
        public static int sys_time = 2131231333;
        public static int tag_flowLayout = 2131231339;
        public static int title = 2131231366;
        public static int title_container = 2131231368;
        public static int top_to_bottom = 2131231373;
        public static int total_time = 2131231374;
        public static int tv_all_count = 2131231384;
        public static int tv_attention_text = 2131231385;
        public static int tv_author_name = 2131231386;
        public static int tv_bottom_hint = 2131231387;
        public static int tv_bottom_name = 2131231388;
        public static int tv_bottom_register = 2131231389;
        public static int tv_cancel = 2131231390;
        public static int tv_center_score = 2131231391;
        public static int tv_content = 2131231393;
        public static int tv_fans_count = 2131231394;
        public static int tv_game_list_text = 2131231395;
        public static int tv_game_name = 2131231396;
        public static int tv_game_state = 2131231397;
        public static int tv_game_time = 2131231398;
        public static int tv_game_type = 2131231399;
        public static int tv_get_code = 2131231400;
        public static int tv_hint = 2131231401;
        public static int tv_left_name = 2131231403;
        public static int tv_live_state = 2131231404;
        public static int tv_live_text = 2131231405;
        public static int tv_live_type = 2131231406;
        public static int tv_living_text = 2131231407;
        public static int tv_login_btn = 2131231408;
        public static int tv_logout_btn = 2131231409;
        public static int tv_mine_text = 2131231410;
        public static int tv_name = 2131231411;
        public static int tv_new_password = 2131231412;
        public static int tv_new_password2 = 2131231413;
        public static int tv_new_phone_number = 2131231414;
        public static int tv_no_live_text = 2131231415;
        public static int tv_old_phone_number = 2131231416;
        public static int tv_password_login = 2131231418;
        public static int tv_percent = 2131231419;
        public static int tv_person_number = 2131231420;
        public static int tv_phone_login = 2131231421;
        public static int tv_phone_number = 2131231422;
        public static int tv_play_back_text = 2131231423;
        public static int tv_recommend_time = 2131231425;
        public static int tv_right_name = 2131231426;
        public static int tv_sign = 2131231428;
        public static int tv_skip = 2131231429;
        public static int tv_submit_btn = 2131231430;
        public static int tv_submit_password_btn = 2131231431;
        public static int tv_sure = 2131231432;
        public static int tv_title = 2131231435;
        public static int tv_title_name = 2131231436;
        public static int tv_top_search_hint = 2131231437;
        public static int tv_update = 2131231438;
        public static int video_view = 2131231453;
        public static int view_pager = 2131231455;
        public static int web = 2131231464;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_author_works = 2131427373;
        public static int activity_change_password = 2131427374;
        public static int activity_change_phone = 2131427375;
        public static int activity_login = 2131427376;
        public static int activity_main = 2131427377;
        public static int activity_my_attention = 2131427378;
        public static int activity_notification = 2131427379;
        public static int activity_play = 2131427380;
        public static int activity_register = 2131427381;
        public static int activity_search = 2131427382;
        public static int activity_setting = 2131427383;
        public static int activity_web = 2131427384;
        public static int activity_welcome = 2131427385;
        public static int attention_recycler_adapter_item = 2131427387;
        public static int attention_vertical_recycler_item = 2131427388;
        public static int author_works_recycler_item = 2131427389;
        public static int banner_adapter_itme = 2131427390;
        public static int base_game_recycler_item = 2131427391;
        public static int dkplayer_layout_complete_view = 2131427409;
        public static int dkplayer_layout_error_view = 2131427410;
        public static int dkplayer_layout_gesture_control_view = 2131427411;
        public static int dkplayer_layout_live_control_view = 2131427412;
        public static int dkplayer_layout_prepare_view = 2131427413;
        public static int dkplayer_layout_standard_controller = 2131427414;
        public static int dkplayer_layout_title_view = 2131427415;
        public static int dkplayer_layout_vod_control_view = 2131427416;
        public static int empty_view = 2131427417;
        public static int exit_login_layout = 2131427418;
        public static int fragment_game_item = 2131427419;
        public static int fragment_game_list = 2131427420;
        public static int fragment_live = 2131427421;
        public static int fragment_live_hot = 2131427422;
        public static int fragment_live_other = 2131427423;
        public static int fragment_mine = 2131427424;
        public static int fragment_news = 2131427425;
        public static int fragment_play_back = 2131427426;
        public static int game_list_more_item = 2131427427;
        public static int game_list_more_layout = 2131427428;
        public static int hot_recommend_recyler_item = 2131427429;
        public static int item_news = 2131427430;
        public static int loading_header = 2131427438;
        public static int register_success_dialog = 2131427505;
        public static int search_history_item = 2131427506;
        public static int version_layout = 2131427513;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int about_us = 2131558400;
        public static int becoming_anchor = 2131558401;
        public static int feedback = 2131558402;
        public static int gif_banner = 2131558403;
        public static int gif_hot_anim = 2131558404;
        public static int gif_living = 2131558405;
        public static int gif_logo_black = 2131558406;
        public static int gif_logo_white = 2131558407;
        public static int home_top_btn_bg = 2131558408;
        public static int ic_launcher = 2131558409;
        public static int ic_launcher_foreground = 2131558410;
        public static int ic_launcher_round = 2131558411;
        public static int icon_agree = 2131558412;
        public static int icon_back_black = 2131558413;
        public static int icon_back_white = 2131558414;
        public static int icon_basketball = 2131558415;
        public static int icon_default_basketball = 2131558416;
        public static int icon_default_football = 2131558417;
        public static int icon_delete = 2131558418;
        public static int icon_exit_login = 2131558419;
        public static int icon_feedback = 2131558420;
        public static int icon_football = 2131558421;
        public static int icon_game_list_select = 2131558422;
        public static int icon_game_list_unselect = 2131558423;
        public static int icon_game_more_blue = 2131558424;
        public static int icon_game_more_white = 2131558425;
        public static int icon_goto_other_black = 2131558426;
        public static int icon_live_hot_recommend = 2131558427;
        public static int icon_live_notification = 2131558428;
        public static int icon_live_select = 2131558429;
        public static int icon_live_tab_select_blue = 2131558430;
        public static int icon_live_tab_select_white = 2131558431;
        public static int icon_live_unselect = 2131558432;
        public static int icon_look_number = 2131558433;
        public static int icon_message_center = 2131558434;
        public static int icon_mine_select = 2131558435;
        public static int icon_mine_unselect = 2131558436;
        public static int icon_news = 2131558437;
        public static int icon_play_back = 2131558438;
        public static int icon_play_back_select = 2131558439;
        public static int icon_play_back_top_left = 2131558440;
        public static int icon_play_back_top_right = 2131558441;
        public static int icon_play_back_unselect = 2131558442;
        public static int icon_private_agreement = 2131558443;
        public static int icon_search_black = 2131558444;
        public static int icon_search_gray = 2131558445;
        public static int icon_search_white = 2131558446;
        public static int icon_un_agree = 2131558447;
        public static int icon_user_agreement = 2131558448;
        public static int img_attention_default_head = 2131558449;
        public static int img_banner_default = 2131558450;
        public static int img_base_game_bg = 2131558451;
        public static int img_base_game_default = 2131558452;
        public static int img_base_game_placeholder = 2131558453;
        public static int img_default_user_head = 2131558454;
        public static int img_empty = 2131558455;
        public static int img_game_left = 2131558456;
        public static int img_game_right = 2131558457;
        public static int img_head_default = 2131558458;
        public static int img_hot_recommend_bg1 = 2131558459;
        public static int img_hot_recommend_bg2 = 2131558460;
        public static int img_live_attention_bg = 2131558461;
        public static int img_logo_black = 2131558462;
        public static int img_logo_white = 2131558463;
        public static int img_notification_bg = 2131558464;
        public static int img_register_success = 2131558465;
        public static int invite_user = 2131558466;
        public static int live_top_img = 2131558470;
        public static int liwu = 2131558471;
        public static int setting = 2131558472;
        public static int user_bg_apk_download = 2131558473;
        public static int zhubo = 2131558474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_channel = 2131689527;
        public static int app_name = 2131689528;
        public static int dkplayer_continue_play = 2131689545;
        public static int dkplayer_lock_tip = 2131689546;
        public static int dkplayer_locked = 2131689547;
        public static int dkplayer_replay = 2131689548;
        public static int dkplayer_retry = 2131689549;
        public static int dkplayer_unlocked = 2131689550;
        public static int dkplayer_wifi_tip = 2131689551;
        public static int error_hint1 = 2131689562;
        public static int error_hint2 = 2131689563;
        public static int error_hint3 = 2131689564;
        public static int error_hint4 = 2131689565;
        public static int error_hint5 = 2131689566;
        public static int game_list_text = 2131689580;
        public static int hello_blank_fragment = 2131689581;
        public static int live_text = 2131689586;
        public static int login_bottom_hint = 2131689587;
        public static int login_bottom_register = 2131689588;
        public static int mine_text = 2131689622;
        public static int news = 2131689685;
        public static int play_back_text = 2131689691;

        private string() {
        }
    }

    public static final class style {
        public static int BaseAppTheme = 2131755290;
        public static int Base_Theme_NewSport = 2131755122;
        public static int MyEdittext = 2131755314;
        public static int SplashAppTheme = 2131755400;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] MarqueeViewStyle = {2130903903, 2130903904, 2130903905, 2130903906, 2130903907, 2130903908, 2130903909, 2130903910};
        public static int MarqueeViewStyle_mvAnimDuration = 0;
        public static int MarqueeViewStyle_mvDirection = 1;
        public static int MarqueeViewStyle_mvFont = 2;
        public static int MarqueeViewStyle_mvGravity = 3;
        public static int MarqueeViewStyle_mvInterval = 4;
        public static int MarqueeViewStyle_mvSingleLine = 5;
        public static int MarqueeViewStyle_mvTextColor = 6;
        public static int MarqueeViewStyle_mvTextSize = 7;
        public static int[] NiceImageView = {2130903169, 2130903170, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903609, 2130903610, 2130903616, 2130903617, 2130903784};
        public static int NiceImageView_border_color = 0;
        public static int NiceImageView_border_width = 1;
        public static int NiceImageView_corner_bottom_left_radius = 2;
        public static int NiceImageView_corner_bottom_right_radius = 3;
        public static int NiceImageView_corner_radius = 4;
        public static int NiceImageView_corner_top_left_radius = 5;
        public static int NiceImageView_corner_top_right_radius = 6;
        public static int NiceImageView_inner_border_color = 7;
        public static int NiceImageView_inner_border_width = 8;
        public static int NiceImageView_is_circle = 9;
        public static int NiceImageView_is_cover_src = 10;
        public static int NiceImageView_mask_color = 11;
        public static int[] TagFlowLayout = {2130903109, 2130903561, 2130903839};
        public static int TagFlowLayout_auto_select_effect = 0;
        public static int TagFlowLayout_gravity = 1;
        public static int TagFlowLayout_max_select = 2;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int network_security_config = 2131886083;

        private xml() {
        }
    }

    private R() {
    }
}
