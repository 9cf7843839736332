package com.dralenex.dralenex;

public final class R {

    public static final class anim {
        public static final int slide_in_from_bottom = 2130968576;
        public static final int slide_in_from_top = 2130968577;
        public static final int slide_out_to_bottom = 2130968578;
        public static final int slide_out_to_top = 2130968579;
        public static final int wait_loading = 2130968580;
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
    }

    public static final class color {
        public static final int bg_black = 2131427342;
        public static final int bg_color = 2131427340;
        public static final int bg_white = 2131427341;
        public static final int color_black = 2131427332;
        public static final int color_dkgray = 2131427334;
        public static final int color_gray = 2131427335;
        public static final int color_ltgray = 2131427336;
        public static final int color_notice = 2131427333;
        public static final int edite_font_color = 2131427339;
        public static final int edite_hint_color = 2131427338;
        public static final int item_background_color = 2131427337;
        public static final int list_item_select_end = 2131427344;
        public static final int list_item_select_start = 2131427343;
        public static final int popup_title_color = 2131427328;
        public static final int popup_title_grad_color = 2131427330;
        public static final int popup_title_grad_color2 = 2131427331;
        public static final int popup_title_light_color = 2131427329;
    }

    public static final class dimen {
        public static final int DeminItemMinHight = 2131099653;
        public static final int header_footer_left_right_padding = 2131099651;
        public static final int header_footer_top_bottom_padding = 2131099652;
        public static final int indicator_corner_radius = 2131099649;
        public static final int indicator_internal_padding = 2131099650;
        public static final int indicator_right_padding = 2131099648;
    }

    public static final class drawable {
        public static final int action_bar_progress_holo = 2130837504;
        public static final int actionbar_btn_msg = 2130837505;
        public static final int actionbar_btn_msg_dark = 2130837506;
        public static final int actionbar_btn_profiles = 2130837507;
        public static final int actionbar_btn_profiles_dark = 2130837508;
        public static final int actionbar_btn_timeline = 2130837509;
        public static final int actionbar_btn_timeline_dark = 2130837510;
        public static final int btn_check_off_disabled_focused_holo_light = 2130837511;
        public static final int btn_check_off_disabled_holo_light = 2130837512;
        public static final int btn_check_off_focused_holo_light = 2130837513;
        public static final int btn_check_off_holo_light = 2130837514;
        public static final int btn_check_off_pressed_holo_light = 2130837515;
        public static final int btn_check_on_disabled_focused_holo_light = 2130837516;
        public static final int btn_check_on_disabled_holo_light = 2130837517;
        public static final int btn_check_on_focused_holo_light = 2130837518;
        public static final int btn_check_on_holo_light = 2130837519;
        public static final int btn_check_on_pressed_holo_light = 2130837520;
        public static final int btn_checkbox_holo_light = 2130837521;
        public static final int btn_radio_holo_light = 2130837522;
        public static final int btn_radio_off_disabled_focused_holo_light = 2130837523;
        public static final int btn_radio_off_disabled_holo_light = 2130837524;
        public static final int btn_radio_off_focused_holo_light = 2130837525;
        public static final int btn_radio_off_holo_light = 2130837526;
        public static final int btn_radio_off_pressed_holo_light = 2130837527;
        public static final int btn_radio_on_disabled_focused_holo_light = 2130837528;
        public static final int btn_radio_on_disabled_holo_light = 2130837529;
        public static final int btn_radio_on_focused_holo_light = 2130837530;
        public static final int btn_radio_on_holo_light = 2130837531;
        public static final int btn_radio_on_pressed_holo_light = 2130837532;
        public static final int circle_loading_01 = 2130837533;
        public static final int circle_loading_02 = 2130837534;
        public static final int circle_loading_03 = 2130837535;
        public static final int circle_loading_04 = 2130837536;
        public static final int circle_loading_05 = 2130837537;
        public static final int circle_loading_06 = 2130837538;
        public static final int circle_loading_07 = 2130837539;
        public static final int circle_loading_08 = 2130837540;
        public static final int circle_loading_09 = 2130837541;
        public static final int circle_loading_10 = 2130837542;
        public static final int circle_loading_11 = 2130837543;
        public static final int circle_loading_12 = 2130837544;
        public static final int default_ptr_flip = 2130837545;
        public static final int default_ptr_rotate = 2130837546;
        public static final int dialog_holo_blue_light = 2130837547;
        public static final int dialog_holo_blue_light2 = 2130837548;
        public static final int edit_text_holo_dark = 2130837549;
        public static final int edit_text_holo_light = 2130837550;
        public static final int empty_photo = 2130837551;
        public static final int fastscroll_thumb_default_holo = 2130837552;
        public static final int fastscroll_thumb_holo = 2130837553;
        public static final int fastscroll_thumb_pressed_holo = 2130837554;
        public static final int fastscroll_track_default_holo_light = 2130837555;
        public static final int fastscroll_track_holo_light = 2130837556;
        public static final int fastscroll_track_pressed_holo_light = 2130837557;
        public static final int ic_add_black_24dp = 2130837558;
        public static final int ic_autorenew_black_24dp = 2130837559;
        public static final int ic_check_black_24dp = 2130837560;
        public static final int ic_check_white_24dp = 2130837563;
        public static final int ic_chevron_left_black_24dp = 2130837564;
        public static final int ic_chevron_right_black_24dp = 2130837565;
        public static final int ic_chevron_right_white_24dp = 2130837566;
        public static final int ic_content_cut_black_36dp = 2130837567;
        public static final int ic_delete_black_24dp = 2130837568;
        public static final int ic_expand_less_black_24dp = 2130837569;
        public static final int ic_expand_more_black_24dp = 2130837570;
        public static final int ic_launcher = 2130837571;
        public static final int ic_mode_edit_black_24dp = 2130837572;
        public static final int ic_more_vert_black_24dp = 2130837573;
        public static final int ic_remove_black_24dp = 2130837574;
        public static final int ic_send_black_24dp = 2130837575;
        public static final int icon = 2130837576;
        public static final int indicator_arrow = 2130837577;
        public static final int indicator_bg_bottom = 2130837578;
        public static final int indicator_bg_top = 2130837579;
        public static final int lined_editetext_cursor_back = 2130837580;
        public static final int list_item_selector = 2130837581;
        public static final int location_marker = 2130837582;
        public static final int point1 = 2130837583;
        public static final int point2 = 2130837584;
        public static final int point3 = 2130837585;
        public static final int point4 = 2130837586;
        public static final int point5 = 2130837587;
        public static final int point6 = 2130837588;
        public static final int progress_bg_holo_dark = 2130837589;
        public static final int progress_bg_holo_light = 2130837590;
        public static final int progress_color_horizontal = 2130837591;
        public static final int progress_horizontal_holo_dark = 2130837592;
        public static final int progress_horizontal_holo_light = 2130837593;
        public static final int progress_indeterminate_horizontal_holo = 2130837594;
        public static final int progress_large_holo = 2130837595;
        public static final int progress_medium_holo = 2130837596;
        public static final int progress_primary_holo_dark = 2130837597;
        public static final int progress_primary_holo_light = 2130837598;
        public static final int progress_secondary_holo_dark = 2130837599;
        public static final int progress_secondary_holo_light = 2130837600;
        public static final int progress_small_holo = 2130837601;
        public static final int progressbar = 2130837602;
        public static final int progressbar_indeterminate_holo1 = 2130837603;
        public static final int progressbar_indeterminate_holo2 = 2130837604;
        public static final int progressbar_indeterminate_holo3 = 2130837605;
        public static final int progressbar_indeterminate_holo4 = 2130837606;
        public static final int progressbar_indeterminate_holo5 = 2130837607;
        public static final int progressbar_indeterminate_holo6 = 2130837608;
        public static final int progressbar_indeterminate_holo7 = 2130837609;
        public static final int progressbar_indeterminate_holo8 = 2130837610;
        public static final int scrubber_control_disabled_holo = 2130837611;
        public static final int scrubber_control_focused_holo = 2130837612;
        public static final int scrubber_control_normal_holo = 2130837613;
        public static final int scrubber_control_pressed_holo = 2130837614;
        public static final int scrubber_control_selector_holo = 2130837615;
        public static final int scrubber_primary_holo = 2130837616;
        public static final int scrubber_progress_horizontal_holo_dark = 2130837617;
        public static final int scrubber_progress_horizontal_holo_light = 2130837618;
        public static final int scrubber_secondary_holo = 2130837619;
        public static final int scrubber_track_holo_dark = 2130837620;
        public static final int scrubber_track_holo_light = 2130837621;
        public static final int spinner_16_inner_holo = 2130837622;
        public static final int spinner_48_inner_holo = 2130837623;
        public static final int spinner_76_inner_holo = 2130837624;
        public static final int textfield_activated_holo_dark = 2130837625;
        public static final int textfield_activated_holo_light = 2130837626;
        public static final int textfield_default_holo_dark = 2130837627;
        public static final int textfield_default_holo_light = 2130837628;
        public static final int textfield_disabled_focused_holo_dark = 2130837629;
        public static final int textfield_disabled_focused_holo_light = 2130837630;
        public static final int textfield_disabled_holo_dark = 2130837631;
        public static final int textfield_disabled_holo_light = 2130837632;
    }

    public static final class id {
        public static final int both = 2131165187;
        public static final int disabled = 2131165188;
        public static final int editetext_note = 2131165227;
        public static final int fl_inner = 2131165228;
        public static final int flip = 2131165194;
        public static final int gridview = 2131165184;
        public static final int holoediteview = 2131165226;
        public static final int manualOnly = 2131165189;
        public static final int parentPanel = 2131165210;
        public static final int pullDownFromTop = 2131165190;
        public static final int pullFromEnd = 2131165191;
        public static final int pullFromStart = 2131165192;
        public static final int pullUpFromBottom = 2131165193;
        public static final int pull_refresh_list = 2131165233;
        public static final int pull_to_refresh_image = 2131165229;
        public static final int pull_to_refresh_progress = 2131165230;
        public static final int pull_to_refresh_sub_text = 2131165232;
        public static final int pull_to_refresh_text = 2131165231;
        public static final int rotate = 2131165195;
        public static final int scrollview = 2131165186;
        public static final int seekbar1 = 2131165203;
        public static final int select_dialog_listview = 2131165221;
        public static final int text_hex_wrapper = 2131165198;
        public static final int titleDivider = 2131165215;
        public static final int webview = 2131165185;
        public static final int color_picker_layout = 2131165196;
        public static final int color_picker_view = 2131165197;
        public static final int change_mode = 2131165199;
        public static final int hex_val = 2131165200;
        public static final int old_color_panel = 2131165201;
        public static final int new_color_panel = 2131165202;
        public static final int buttonPanel = 2131165204;
        public static final int button1 = 2131165205;
        public static final int leftdivider = 2131165206;
        public static final int button3 = 2131165207;
        public static final int rightdivider = 2131165208;
        public static final int button2 = 2131165209;
        public static final int icon = 2131165213;
        public static final int alertTitle = 2131165214;
        public static final int title_template = 2131165212;
        public static final int topPanel = 2131165211;
        public static final int scrollView = 2131165217;
        public static final int contentPanel = 2131165216;
        public static final int message = 2131165218;
        public static final int customPanel = 2131165219;
        public static final int custom = 2131165220;
        public static final int text1 = 2131165222;
        public static final int progress = 2131165223;
        public static final int progress_percent = 2131165224;
        public static final int progress_number = 2131165225;
    }

    public static final class integer {
        public static final int COLOR_BLACK = 2131296256;
        public static final int COLOR_GREEN = 2131296257;
    }

    public static final class layout {
        public static final int dialog_color_picker = 2130903040;
        public static final int dialog_holo_seekbar = 2130903041;
        public static final int dialog_layout_bottom_button_panel = 2130903042;
        public static final int dialog_layout_full_main = 2130903043;
        public static final int dialog_layout_list = 2130903044;
        public static final int dialog_layout_list_item = 2130903045;
        public static final int dialog_layout_list_item_match = 2130903046;
        public static final int dialog_layout_main = 2130903047;
        public static final int dialog_layout_multichoice_item = 2130903048;
        public static final int dialog_layout_singlechoice_item = 2130903049;
        public static final int dialog_progress_horizontal = 2130903050;
        public static final int dialog_progress_progressbar = 2130903051;
        public static final int dialog_progress_spinner = 2130903052;
        public static final int holo_edittext = 2130903053;
        public static final int lined_edittext = 2130903054;
        public static final int pull_to_refresh_header_horizontal = 2130903055;
        public static final int pull_to_refresh_header_vertical = 2130903056;
        public static final int pulllistvew = 2130903057;
    }

    public static final class string {
        public static final int app_name = 2131230731;
        public static final int button_cancel = 2131230730;
        public static final int button_ok = 2131230729;
        public static final int changed_to_custom_mode = 2131230728;
        public static final int changed_to_simple_mode = 2131230727;
        public static final int dialog_btn_cancel = 2131230734;
        public static final int dialog_btn_close = 2131230735;
        public static final int dialog_btn_ok = 2131230733;
        public static final int dialog_color_picker = 2131230726;
        public static final int dialog_message_wait = 2131230736;
        public static final int dialog_title_notice = 2131230732;
        public static final int message_del = 2131230737;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;
        public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
        public static final int pull_to_refresh_pull_label = 2131230720;
        public static final int pull_to_refresh_refreshing_label = 2131230722;
        public static final int pull_to_refresh_release_label = 2131230721;
        public static final int setting_switch_off = 2131230739;
        public static final int setting_switch_on = 2131230738;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int HoloEditText = 2131361794;
        public static final int HoloEditText_Light = 2131361795;
        public static final int ThemeDialogText = 2131361797;
        public static final int ThemeDialogTextNight = 2131361798;
        public static final int ThemeDialogText_ShareTop = 2131361799;
        public static final int ThemeDialogButtonText = 2131361800;
        public static final int ThemeDialogButtonTextEx = 2131361801;
        public static final int ThemeDialogCheckTextColor = 2131361802;
        public static final int ThemeDialogText_upload = 2131361803;
        public static final int ThemeDialogText_Tips = 2131361804;
        public static final int ThemeDialogText_Message = 2131361805;
        public static final int Holo_ProgressBar = 2131361806;
        public static final int Holo_ProgressBar_Large = 2131361807;
        public static final int Holo_ProgressBar_Small = 2131361808;
        public static final int Holo_ProgressBar_Horizontal = 2131361809;
        public static final int Holo_ProgressBar_Horizontal_Light = 2131361810;
        public static final int Holo_SeekBar = 2131361811;
        public static final int Holo_SeekBar_Light = 2131361812;
        public static final int HoloDialog = 2131361814;
        public static final int FullScreenDialog = 2131361813;
        public static final int progressBarHorizontal_color = 2131361796;
    }

    public static final class styleable {
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
