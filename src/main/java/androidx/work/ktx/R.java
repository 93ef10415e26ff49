package androidx.work.ktx;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077 };

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969070, 2130969078, 2130969079, 2130969080, 2130969693 };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2132017609;

        public static final int TextAppearance_Compat_Notification_Info = 2132017610;

        public static final int TextAppearance_Compat_Notification_Line2 = 2132017612;

        public static final int TextAppearance_Compat_Notification_Time = 2132017615;

        public static final int TextAppearance_Compat_Notification_Title = 2132017617;

        public static final int Widget_Compat_NotificationActionContainer = 2132017862;

        public static final int Widget_Compat_NotificationActionText = 2132017863;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131952350;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558629;

        public static final int notification_action_tombstone = 2131558630;

        public static final int notification_template_custom_big = 2131558637;

        public static final int notification_template_icon_group = 2131558638;

        public static final int notification_template_part_chronometer = 2131558642;

        public static final int notification_template_part_time = 2131558643;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427352;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361941;

        public static final int action_divider = 2131361943;

        public static final int action_image = 2131361944;

        public static final int action_text = 2131361950;

        public static final int actions = 2131361951;

        public static final int async = 2131361983;

        public static final int blocking = 2131362016;

        public static final int chronometer = 2131362099;

        public static final int forever = 2131362254;

        public static final int icon = 2131362323;

        public static final int icon_group = 2131362325;

        public static final int info = 2131362364;

        public static final int italic = 2131362379;

        public static final int line1 = 2131362440;

        public static final int line3 = 2131362441;

        public static final int normal = 2131362569;

        public static final int notification_background = 2131362570;

        public static final int notification_main_column = 2131362571;

        public static final int notification_main_column_container = 2131362572;

        public static final int right_icon = 2131362697;

        public static final int right_side = 2131362698;

        public static final int text = 2131362876;

        public static final int text2 = 2131362877;

        public static final int time = 2131362925;

        public static final int title = 2131362926;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231365;

        public static final int notification_bg = 2131231366;

        public static final int notification_bg_low = 2131231367;

        public static final int notification_bg_low_normal = 2131231368;

        public static final int notification_bg_low_pressed = 2131231369;

        public static final int notification_bg_normal = 2131231370;

        public static final int notification_bg_normal_pressed = 2131231371;

        public static final int notification_icon_background = 2131231373;

        public static final int notification_template_icon_bg = 2131231374;

        public static final int notification_template_icon_low_bg = 2131231375;

        public static final int notification_tile_bg = 2131231376;

        public static final int notify_panel_notification_icon_bg = 2131231377;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165932;

        public static final int compat_button_inset_vertical_material = 2131165933;

        public static final int compat_button_padding_horizontal_material = 2131165934;

        public static final int compat_button_padding_vertical_material = 2131165935;

        public static final int compat_control_corner_material = 2131165936;

        public static final int notification_action_icon_size = 2131166227;

        public static final int notification_action_text_size = 2131166228;

        public static final int notification_big_circle_margin = 2131166229;

        public static final int notification_content_margin_start = 2131166230;

        public static final int notification_large_icon_height = 2131166231;

        public static final int notification_large_icon_width = 2131166232;

        public static final int notification_main_column_padding_top = 2131166233;

        public static final int notification_media_narrow_margin = 2131166234;

        public static final int notification_right_icon_size = 2131166235;

        public static final int notification_right_side_padding_top = 2131166236;

        public static final int notification_small_icon_background_padding = 2131166237;

        public static final int notification_small_icon_size_as_large = 2131166238;

        public static final int notification_subtext_size = 2131166239;

        public static final int notification_top_pad = 2131166240;

        public static final int notification_top_pad_large_text = 2131166241;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099884;

        public static final int notification_icon_bg_color = 2131099885;

        public static final int ripple_material_light = 2131099908;

        public static final int secondary_text_default_material_light = 2131099912;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;

        public static final int enable_system_alarm_service_default = 2131034116;

        public static final int enable_system_job_service_default = 2131034117;

        public static final int workmanager_test_configuration = 2131034125;
    }

    public static final class attr {
        private attr() {}

        public static final int font = 2130969070;

        public static final int fontProviderAuthority = 2130969072;

        public static final int fontProviderCerts = 2130969073;

        public static final int fontProviderFetchStrategy = 2130969074;

        public static final int fontProviderFetchTimeout = 2130969075;

        public static final int fontProviderPackage = 2130969076;

        public static final int fontProviderQuery = 2130969077;

        public static final int fontStyle = 2130969078;

        public static final int fontWeight = 2130969080;
    }
}
