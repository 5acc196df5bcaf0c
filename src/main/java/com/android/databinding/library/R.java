package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099855;
        public static final int notification_icon_bg_color = 2131099856;
        public static final int ripple_material_light = 2131099881;
        public static final int secondary_text_default_material_light = 2131099885;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131166034;
        public static final int compat_button_inset_vertical_material = 2131166035;
        public static final int compat_button_padding_horizontal_material = 2131166036;
        public static final int compat_button_padding_vertical_material = 2131166037;
        public static final int compat_control_corner_material = 2131166038;
        public static final int notification_action_icon_size = 2131166203;
        public static final int notification_action_text_size = 2131166204;
        public static final int notification_big_circle_margin = 2131166205;
        public static final int notification_content_margin_start = 2131166206;
        public static final int notification_large_icon_height = 2131166207;
        public static final int notification_large_icon_width = 2131166208;
        public static final int notification_main_column_padding_top = 2131166209;
        public static final int notification_media_narrow_margin = 2131166210;
        public static final int notification_right_icon_size = 2131166211;
        public static final int notification_right_side_padding_top = 2131166212;
        public static final int notification_small_icon_background_padding = 2131166213;
        public static final int notification_small_icon_size_as_large = 2131166214;
        public static final int notification_subtext_size = 2131166215;
        public static final int notification_top_pad = 2131166216;
        public static final int notification_top_pad_large_text = 2131166217;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231152;
        public static final int notification_bg = 2131231153;
        public static final int notification_bg_low = 2131231154;
        public static final int notification_bg_low_normal = 2131231155;
        public static final int notification_bg_low_pressed = 2131231156;
        public static final int notification_bg_normal = 2131231157;
        public static final int notification_bg_normal_pressed = 2131231158;
        public static final int notification_icon_background = 2131231159;
        public static final int notification_template_icon_bg = 2131231160;
        public static final int notification_template_icon_low_bg = 2131231161;
        public static final int notification_tile_bg = 2131231162;
        public static final int notify_panel_notification_icon_bg = 2131231164;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131296283;
        public static final int action_divider = 2131296285;
        public static final int action_image = 2131296286;
        public static final int action_text = 2131296294;
        public static final int actions = 2131296295;
        public static final int async = 2131296307;
        public static final int blocking = 2131296316;
        public static final int chronometer = 2131296437;
        public static final int dataBinding = 2131296593;
        public static final int forever = 2131296768;
        public static final int icon = 2131296790;
        public static final int icon_group = 2131296791;
        public static final int info = 2131296826;
        public static final int italic = 2131296831;
        public static final int line1 = 2131296976;
        public static final int line3 = 2131296977;
        public static final int normal = 2131297230;
        public static final int notification_background = 2131297231;
        public static final int notification_main_column = 2131297232;
        public static final int notification_main_column_container = 2131297233;
        public static final int right_icon = 2131297415;
        public static final int right_side = 2131297416;
        public static final int text = 2131297617;
        public static final int text2 = 2131297618;
        public static final int time = 2131297630;
        public static final int title = 2131297632;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131361811;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131493218;
        public static final int notification_action_tombstone = 2131493219;
        public static final int notification_template_custom_big = 2131493227;
        public static final int notification_template_icon_group = 2131493228;
        public static final int notification_template_part_chronometer = 2131493232;
        public static final int notification_template_part_time = 2131493233;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131757061;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820832;
        public static final int TextAppearance_Compat_Notification_Info = 2131820833;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820835;
        public static final int TextAppearance_Compat_Notification_Time = 2131820838;
        public static final int TextAppearance_Compat_Notification_Title = 2131820840;
        public static final int Widget_Compat_NotificationActionContainer = 2131821007;
        public static final int Widget_Compat_NotificationActionText = 2131821008;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968822;
        public static final int fontProviderAuthority = 2130968824;
        public static final int fontProviderCerts = 2130968825;
        public static final int fontProviderFetchStrategy = 2130968826;
        public static final int fontProviderFetchTimeout = 2130968827;
        public static final int fontProviderPackage = 2130968828;
        public static final int fontProviderQuery = 2130968829;
        public static final int fontStyle = 2130968830;
        public static final int fontWeight = 2130968832;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130968831, R.attr.fontWeight, 2130969300 };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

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
}
