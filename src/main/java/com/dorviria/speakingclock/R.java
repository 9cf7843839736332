package com.dorviria.speakingclock;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
        public static final int wait_loading=0x7f040004;
    }
    public static final class array {
        public static final int custom_time_reminder_options=0x7f0c0001;
        public static final int voicetime_hourformat_options=0x7f0c0000;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
    }
    public static final class bool {
        public static final int config_hardwareAccelerated=0x7f0d0001;
        public static final int largeheap=0x7f0d0000;
    }
    public static final class color {
        public static final int bg_black=0x7f0b000e;
        public static final int bg_color=0x7f0b000c;
        public static final int bg_white=0x7f0b000d;
        public static final int color_black=0x7f0b0004;
        public static final int color_dkgray=0x7f0b0006;
        public static final int color_gray=0x7f0b0007;
        public static final int color_ltgray=0x7f0b0008;
        public static final int color_notice=0x7f0b0005;
        public static final int edite_font_color=0x7f0b000b;
        public static final int edite_hint_color=0x7f0b000a;
        public static final int item_background_color=0x7f0b0009;
        public static final int list_item_select_end=0x7f0b0010;
        public static final int list_item_select_start=0x7f0b000f;
        public static final int popup_title_color=0x7f0b0000;
        public static final int popup_title_grad_color=0x7f0b0002;
        public static final int popup_title_grad_color2=0x7f0b0003;
        public static final int popup_title_light_color=0x7f0b0001;
    }
    public static final class dimen {
        public static final int DeminItemMinHight=0x7f060005;
        public static final int header_footer_left_right_padding=0x7f060003;
        public static final int header_footer_top_bottom_padding=0x7f060004;
        public static final int indicator_corner_radius=0x7f060001;
        public static final int indicator_internal_padding=0x7f060002;
        public static final int indicator_right_padding=0x7f060000;
    }
    public static final class drawable {
        public static final int action_bar_progress_holo=0x7f020000;
        public static final int actionbar_btn_msg=0x7f020001;
        public static final int actionbar_btn_msg_dark=0x7f020002;
        public static final int actionbar_btn_profiles=0x7f020003;
        public static final int actionbar_btn_profiles_dark=0x7f020004;
        public static final int actionbar_btn_timeline=0x7f020005;
        public static final int actionbar_btn_timeline_dark=0x7f020006;
        public static final int btn_check_off_disabled_focused_holo_light=0x7f020007;
        public static final int btn_check_off_disabled_holo_light=0x7f020008;
        public static final int btn_check_off_focused_holo_light=0x7f020009;
        public static final int btn_check_off_holo_light=0x7f02000a;
        public static final int btn_check_off_pressed_holo_light=0x7f02000b;
        public static final int btn_check_on_disabled_focused_holo_light=0x7f02000c;
        public static final int btn_check_on_disabled_holo_light=0x7f02000d;
        public static final int btn_check_on_focused_holo_light=0x7f02000e;
        public static final int btn_check_on_holo_light=0x7f02000f;
        public static final int btn_check_on_pressed_holo_light=0x7f020010;
        public static final int btn_checkbox_holo_light=0x7f020011;
        public static final int btn_radio_holo_light=0x7f020012;
        public static final int btn_radio_off_disabled_focused_holo_light=0x7f020013;
        public static final int btn_radio_off_disabled_holo_light=0x7f020014;
        public static final int btn_radio_off_focused_holo_light=0x7f020015;
        public static final int btn_radio_off_holo_light=0x7f020016;
        public static final int btn_radio_off_pressed_holo_light=0x7f020017;
        public static final int btn_radio_on_disabled_focused_holo_light=0x7f020018;
        public static final int btn_radio_on_disabled_holo_light=0x7f020019;
        public static final int btn_radio_on_focused_holo_light=0x7f02001a;
        public static final int btn_radio_on_holo_light=0x7f02001b;
        public static final int btn_radio_on_pressed_holo_light=0x7f02001c;
        public static final int circle_loading_01=0x7f02001d;
        public static final int circle_loading_02=0x7f02001e;
        public static final int circle_loading_03=0x7f02001f;
        public static final int circle_loading_04=0x7f020020;
        public static final int circle_loading_05=0x7f020021;
        public static final int circle_loading_06=0x7f020022;
        public static final int circle_loading_07=0x7f020023;
        public static final int circle_loading_08=0x7f020024;
        public static final int circle_loading_09=0x7f020025;
        public static final int circle_loading_10=0x7f020026;
        public static final int circle_loading_11=0x7f020027;
        public static final int circle_loading_12=0x7f020028;
        public static final int default_ptr_flip=0x7f020029;
        public static final int default_ptr_rotate=0x7f02002a;
        public static final int dialog_holo_blue_light=0x7f02002b;
        public static final int dialog_holo_blue_light2=0x7f02002c;
        public static final int edit_text_holo_dark=0x7f02002d;
        public static final int edit_text_holo_light=0x7f02002e;
        public static final int empty_photo=0x7f02002f;
        public static final int fastscroll_thumb_default_holo=0x7f020030;
        public static final int fastscroll_thumb_holo=0x7f020031;
        public static final int fastscroll_thumb_pressed_holo=0x7f020032;
        public static final int fastscroll_track_default_holo_light=0x7f020033;
        public static final int fastscroll_track_holo_light=0x7f020034;
        public static final int fastscroll_track_pressed_holo_light=0x7f020035;
        public static final int ic_add_black_24dp=0x7f020036;
        public static final int ic_autorenew_black_24dp=0x7f020037;
        public static final int ic_check_black_24dp=0x7f020038;
        public static final int ic_check_box_outline_blank_white_24dp=0x7f020039;
        public static final int ic_check_box_white_24dp=0x7f02003a;
        public static final int ic_check_white_24dp=0x7f02003b;
        public static final int ic_chevron_left_black_24dp=0x7f02003c;
        public static final int ic_chevron_right_black_24dp=0x7f02003d;
        public static final int ic_chevron_right_white_24dp=0x7f02003e;
        public static final int ic_content_cut_black_36dp=0x7f02003f;
        public static final int ic_delete_black_24dp=0x7f020040;
        public static final int ic_expand_less_black_24dp=0x7f020041;
        public static final int ic_expand_more_black_24dp=0x7f020042;
        public static final int ic_launcher=0x7f020043;
        public static final int ic_mode_edit_black_24dp=0x7f020044;
        public static final int ic_more_vert_black_24dp=0x7f020045;
        public static final int ic_remove_black_24dp=0x7f020046;
        public static final int ic_send_black_24dp=0x7f020047;
        public static final int icon=0x7f020048;
        public static final int indicator_arrow=0x7f020049;
        public static final int indicator_bg_bottom=0x7f02004a;
        public static final int indicator_bg_top=0x7f02004b;
        public static final int lined_editetext_cursor_back=0x7f02004c;
        public static final int list_item_selector=0x7f02004d;
        public static final int location_marker=0x7f02004e;
        public static final int point1=0x7f02004f;
        public static final int point2=0x7f020050;
        public static final int point3=0x7f020051;
        public static final int point4=0x7f020052;
        public static final int point5=0x7f020053;
        public static final int point6=0x7f020054;
        public static final int progress_bg_holo_dark=0x7f020055;
        public static final int progress_bg_holo_light=0x7f020056;
        public static final int progress_color_horizontal=0x7f020057;
        public static final int progress_horizontal_holo_dark=0x7f020058;
        public static final int progress_horizontal_holo_light=0x7f020059;
        public static final int progress_indeterminate_horizontal_holo=0x7f02005a;
        public static final int progress_large_holo=0x7f02005b;
        public static final int progress_medium_holo=0x7f02005c;
        public static final int progress_primary_holo_dark=0x7f02005d;
        public static final int progress_primary_holo_light=0x7f02005e;
        public static final int progress_secondary_holo_dark=0x7f02005f;
        public static final int progress_secondary_holo_light=0x7f020060;
        public static final int progress_small_holo=0x7f020061;
        public static final int progressbar=0x7f020062;
        public static final int progressbar_indeterminate_holo1=0x7f020063;
        public static final int progressbar_indeterminate_holo2=0x7f020064;
        public static final int progressbar_indeterminate_holo3=0x7f020065;
        public static final int progressbar_indeterminate_holo4=0x7f020066;
        public static final int progressbar_indeterminate_holo5=0x7f020067;
        public static final int progressbar_indeterminate_holo6=0x7f020068;
        public static final int progressbar_indeterminate_holo7=0x7f020069;
        public static final int progressbar_indeterminate_holo8=0x7f02006a;
        public static final int scrubber_control_disabled_holo=0x7f02006b;
        public static final int scrubber_control_focused_holo=0x7f02006c;
        public static final int scrubber_control_normal_holo=0x7f02006d;
        public static final int scrubber_control_pressed_holo=0x7f02006e;
        public static final int scrubber_control_selector_holo=0x7f02006f;
        public static final int scrubber_primary_holo=0x7f020070;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f020071;
        public static final int scrubber_progress_horizontal_holo_light=0x7f020072;
        public static final int scrubber_secondary_holo=0x7f020073;
        public static final int scrubber_track_holo_dark=0x7f020074;
        public static final int scrubber_track_holo_light=0x7f020075;
        public static final int spinner_16_inner_holo=0x7f020076;
        public static final int spinner_48_inner_holo=0x7f020077;
        public static final int spinner_76_inner_holo=0x7f020078;
        public static final int textfield_activated_holo_dark=0x7f020079;
        public static final int textfield_activated_holo_light=0x7f02007a;
        public static final int textfield_default_holo_dark=0x7f02007b;
        public static final int textfield_default_holo_light=0x7f02007c;
        public static final int textfield_disabled_focused_holo_dark=0x7f02007d;
        public static final int textfield_disabled_focused_holo_light=0x7f02007e;
        public static final int textfield_disabled_holo_dark=0x7f02007f;
        public static final int textfield_disabled_holo_light=0x7f020080;
    }
    public static final class id {
        public static final int alertTitle=0x7f07001e;
        public static final int both=0x7f070003;
        public static final int button1=0x7f070015;
        public static final int button2=0x7f070019;
        public static final int button3=0x7f070017;
        public static final int buttonPanel=0x7f070014;
        public static final int change_mode=0x7f07000f;
        public static final int color_picker_layout=0x7f07000c;
        public static final int color_picker_view=0x7f07000d;
        public static final int contentPanel=0x7f070020;
        public static final int custom=0x7f070024;
        public static final int customPanel=0x7f070023;
        public static final int disabled=0x7f070004;
        public static final int editetext_note=0x7f07002b;
        public static final int fl_inner=0x7f07002c;
        public static final int flip=0x7f07000a;
        public static final int gridview=0x7f070000;
        public static final int hex_val=0x7f070010;
        public static final int holoediteview=0x7f07002a;
        public static final int icon=0x7f07001d;
        public static final int leftdivider=0x7f070016;
        public static final int mainPanel=0x7f070032;
        public static final int manualOnly=0x7f070005;
        public static final int message=0x7f070022;
        public static final int new_color_panel=0x7f070012;
        public static final int old_color_panel=0x7f070011;
        public static final int parentPanel=0x7f07001a;
        public static final int progress=0x7f070027;
        public static final int progress_number=0x7f070029;
        public static final int progress_percent=0x7f070028;
        public static final int pullDownFromTop=0x7f070006;
        public static final int pullFromEnd=0x7f070007;
        public static final int pullFromStart=0x7f070008;
        public static final int pullUpFromBottom=0x7f070009;
        public static final int pull_refresh_list=0x7f070031;
        public static final int pull_to_refresh_image=0x7f07002d;
        public static final int pull_to_refresh_progress=0x7f07002e;
        public static final int pull_to_refresh_sub_text=0x7f070030;
        public static final int pull_to_refresh_text=0x7f07002f;
        public static final int rightdivider=0x7f070018;
        public static final int rotate=0x7f07000b;
        public static final int scrollView=0x7f070021;
        public static final int scrollview=0x7f070002;
        public static final int seekbar1=0x7f070013;
        public static final int select_dialog_listview=0x7f070025;
        public static final int text1=0x7f070026;
        public static final int text_hex_wrapper=0x7f07000e;
        public static final int titleDivider=0x7f07001f;
        public static final int title_template=0x7f07001c;
        public static final int topPanel=0x7f07001b;
        public static final int webview=0x7f070001;
    }
    public static final class integer {
        public static final int COLOR_BLACK=0x7f090000;
        public static final int COLOR_GREEN=0x7f090001;
    }
    public static final class layout {
        public static final int dialog_color_picker=0x7f030000;
        public static final int dialog_holo_seekbar=0x7f030001;
        public static final int dialog_layout_bottom_button_panel=0x7f030002;
        public static final int dialog_layout_full_main=0x7f030003;
        public static final int dialog_layout_list=0x7f030004;
        public static final int dialog_layout_list_item=0x7f030005;
        public static final int dialog_layout_list_item_match=0x7f030006;
        public static final int dialog_layout_main=0x7f030007;
        public static final int dialog_layout_multichoice_item=0x7f030008;
        public static final int dialog_layout_singlechoice_item=0x7f030009;
        public static final int dialog_progress_horizontal=0x7f03000a;
        public static final int dialog_progress_progressbar=0x7f03000b;
        public static final int dialog_progress_spinner=0x7f03000c;
        public static final int holo_edittext=0x7f03000d;
        public static final int lined_edittext=0x7f03000e;
        public static final int pull_to_refresh_header_horizontal=0x7f03000f;
        public static final int pull_to_refresh_header_vertical=0x7f030010;
        public static final int pulllistvew=0x7f030011;
        public static final int speaking_clock_main=0x7f030012;
    }
    public static final class raw {
        public static final int pre_speakingtime=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f08000b;
        public static final int beijing_time=0x7f080022;
        public static final int button_cancel=0x7f08000a;
        public static final int button_ok=0x7f080009;
        public static final int changed_to_custom_mode=0x7f080008;
        public static final int changed_to_simple_mode=0x7f080007;
        public static final int custom_time_minute_0=0x7f08001a;
        public static final int custom_time_minute_1=0x7f08001b;
        public static final int custom_time_minute_10=0x7f08001d;
        public static final int custom_time_minute_2=0x7f08001c;
        public static final int custom_time_minute_30=0x7f08001e;
        public static final int custom_time_minute_60=0x7f08001f;
        public static final int custom_time_reminder_options=0x7f080019;
        public static final int dialog_btn_cancel=0x7f08000e;
        public static final int dialog_btn_close=0x7f08000f;
        public static final int dialog_btn_ok=0x7f08000d;
        public static final int dialog_color_picker=0x7f080006;
        public static final int dialog_message_wait=0x7f080010;
        public static final int dialog_title_notice=0x7f08000c;
        public static final int enabled_hourly_reminder=0x7f080018;
        public static final int exit_app=0x7f080023;
        public static final int message_del=0x7f080011;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int sensor_event_switch=0x7f080020;
        public static final int setting_switch_off=0x7f080013;
        public static final int setting_switch_on=0x7f080012;
        public static final int slient_switch=0x7f080021;
        public static final int voicetime_engine=0x7f080015;
        public static final int voicetime_hourformat_12=0x7f080017;
        public static final int voicetime_hourformat_24=0x7f080016;
        public static final int voicetime_hourformat_options=0x7f080014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int FullScreenDialog=0x7f0a0015;
        public static final int HoloDialog=0x7f0a0016;
        public static final int HoloEditText=0x7f0a0002;
        public static final int HoloEditText_Light=0x7f0a0003;
        public static final int Holo_ProgressBar=0x7f0a000e;
        public static final int Holo_ProgressBar_Horizontal=0x7f0a0011;
        public static final int Holo_ProgressBar_Horizontal_Light=0x7f0a0012;
        public static final int Holo_ProgressBar_Large=0x7f0a000f;
        public static final int Holo_ProgressBar_Small=0x7f0a0010;
        public static final int Holo_SeekBar=0x7f0a0013;
        public static final int Holo_SeekBar_Light=0x7f0a0014;
        public static final int ThemeDialogButtonText=0x7f0a0008;
        public static final int ThemeDialogButtonTextEx=0x7f0a0009;
        public static final int ThemeDialogCheckTextColor=0x7f0a000a;
        public static final int ThemeDialogText=0x7f0a0005;
        public static final int ThemeDialogTextNight=0x7f0a0006;
        public static final int ThemeDialogText_Message=0x7f0a000d;
        public static final int ThemeDialogText_ShareTop=0x7f0a0007;
        public static final int ThemeDialogText_Tips=0x7f0a000c;
        public static final int ThemeDialogText_upload=0x7f0a000b;
        public static final int progressBarHorizontal_color=0x7f0a0004;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.dorviria.speakingclock:ptrAdapterViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.dorviria.speakingclock:ptrAnimationStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawable com.dorviria.speakingclock:ptrDrawable}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.dorviria.speakingclock:ptrDrawableBottom}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.dorviria.speakingclock:ptrDrawableEnd}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.dorviria.speakingclock:ptrDrawableStart}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.dorviria.speakingclock:ptrDrawableTop}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.dorviria.speakingclock:ptrHeaderBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.dorviria.speakingclock:ptrHeaderSubTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.dorviria.speakingclock:ptrHeaderTextAppearance}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.dorviria.speakingclock:ptrHeaderTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.dorviria.speakingclock:ptrListViewExtrasEnabled}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrMode com.dorviria.speakingclock:ptrMode}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.dorviria.speakingclock:ptrOverScroll}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.dorviria.speakingclock:ptrRefreshableViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.dorviria.speakingclock:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.dorviria.speakingclock:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.dorviria.speakingclock:ptrShowIndicator}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.dorviria.speakingclock:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
          </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.dorviria.speakingclock.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.dorviria.speakingclock:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
}
