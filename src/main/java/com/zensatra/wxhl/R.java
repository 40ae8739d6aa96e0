package com.zensatra.wxhl;

public final class R {

    public static final class style {
        public static final int JZDialog = 2131230720;
        public static final int JZH5Theme = 2131230721;
        public static final int PopDialog = 2131230722;
        public static final int TranslucentTheme = 2131230723;
        public static final int dialogAnimation_bt = 2131230724;
        public static final int dialogAnimation_lr = 2131230725;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hours_ago = 2131165185;
        public static final int just_now = 2131165186;
        public static final int minutes_ago = 2131165187;
    }

    public static final class layout {
        public static final int activity_sdk_main = 2131099648;
        public static final int activity_simulate = 2131099649;
        public static final int jzyx_center_webview_dialog = 2131099650;
        public static final int jzyx_floating_ball = 2131099651;
        public static final int jzyx_pop_webview_dialog = 2131099652;
        public static final int jzyx_splash = 2131099653;
        public static final int jzyx_tab_btn_normal = 2131099654;
    }

    public static final class id {
        public static final int btnExit = 2131034112;
        public static final int btnLogut = 2131034113;
        public static final int btnPay = 2131034114;
        public static final int btn_setTestParams = 2131034115;
        public static final int center_loading = 2131034116;
        public static final int center_loading_layout = 2131034117;
        public static final int center_webView = 2131034118;
        public static final int center_webView_layout = 2131034119;
        public static final int course_end = 2131034120;
        public static final int create_role = 2131034121;
        public static final int enter_game = 2131034122;
        public static final int jzyx_floating_ball_view = 2131034123;
        public static final int jzyx_splash_img = 2131034124;
        public static final int jzyx_splash_layout = 2131034125;
        public static final int level_up = 2131034126;
        public static final int loading = 2131034127;
        public static final int login = 2131034128;
        public static final int money = 2131034129;
        public static final int popTabBar = 2131034130;
        public static final int popTabBarLayout = 2131034131;
        public static final int popWebView = 2131034132;
        public static final int popWebView_layout = 2131034133;
        public static final int pop_loading_layout = 2131034134;
        public static final int role_id = 2131034135;
        public static final int role_level = 2131034136;
        public static final int select_server = 2131034137;
        public static final int server_id = 2131034138;
        public static final int server_name = 2131034139;
        public static final int tab_btn_img = 2131034140;
        public static final int tab_btn_text = 2131034141;
        public static final int text_tip = 2131034142;
    }

    public static final class drawable {
        public static final int icon = 2130968576;
        public static final int jzyx_btn_home_hb = 2130968577;
        public static final int jzyx_btn_home_hb_normal = 2130968578;
        public static final int jzyx_btn_home_hb_select = 2130968579;
        public static final int jzyx_btn_home_message = 2130968580;
        public static final int jzyx_btn_home_message_normal = 2130968581;
        public static final int jzyx_btn_home_message_select = 2130968582;
        public static final int jzyx_center_dialog_bg = 2130968583;
        public static final int jzyx_dialog_bg = 2130968584;
        public static final int jzyx_float_icon = 2130968585;
        public static final int jzyx_game_warning = 2130968586;
        public static final int jzyx_game_warning_port = 2130968587;
        public static final int jzyx_icon_float_hb = 2130968588;
        public static final int jzyx_loading = 2130968589;
        public static final int jzyx_loading_img = 2130968590;
        public static final int mch_play_img = 2130968591;
    }

    public static final class dimen {
        public static final int jzyx_center_dialog_h = 2130903040;
        public static final int jzyx_center_dialog_w = 2130903041;
        public static final int jzyx_popup_dialog_h = 2130903042;
        public static final int jzyx_popup_dialog_w = 2130903043;
        public static final int mohist_utility_large_pad_min_height = 2130903044;
        public static final int mohist_utility_large_pad_min_width = 2130903045;
    }

    public static final class color {
        public static final int background_light_dark = 2130837504;
        public static final int background_tabbar = 2130837505;
        public static final int black = 2130837506;
        public static final int black_overlay = 2130837507;
        public static final int colorAccent = 2130837508;
        public static final int colorBlack = 2130837509;
        public static final int colorControlActivated = 2130837510;
        public static final int colorHafTransparent = 2130837511;
        public static final int colorOrange = 2130837512;
        public static final int colorPrimary = 2130837513;
        public static final int colorPrimaryDark = 2130837514;
        public static final int colorSplashBackground = 2130837515;
        public static final int colorToolbarText = 2130837516;
        public static final int colorTransparent = 2130837517;
        public static final int colorWhite = 2130837518;
        public static final int defaultDivisionLine = 2130837519;
        public static final int defaultHintText = 2130837520;
        public static final int defaultLinkText = 2130837521;
        public static final int defaultMainText = 2130837522;
        public static final int jzyx_tab_text = 2130837523;
        public static final int switch_blue = 2130837524;
        public static final int w1 = 2130837525;
        public static final int w2 = 2130837526;
        public static final int w3 = 2130837527;
        public static final int w4 = 2130837528;
        public static final int w5 = 2130837529;
        public static final int white = 2130837530;
    }

    public static final class anim {
        public static final int jzyx_bottom_to_top = 2130771968;
        public static final int jzyx_left_to_right = 2130771969;
        public static final int jzyx_right_to_left = 2130771970;
        public static final int jzyx_top_to_bottom = 2130771971;
    }
}
