package com.pgyersdk;

public final class R {
    public static final class xml {
        public static final int provider_paths = 0x7f070001;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f090014;
    }

    public static final class layout {
        public static final int notification_action = 0x7f0400e4;
        public static final int notification_action_tombstone = 0x7f0400e5;
        public static final int notification_media_action = 0x7f0400e6;
        public static final int notification_media_cancel_action = 0x7f0400e7;
        public static final int notification_template_big_media = 0x7f0400e8;
        public static final int notification_template_big_media_custom = 0x7f0400e9;
        public static final int notification_template_big_media_narrow = 0x7f0400ea;
        public static final int notification_template_big_media_narrow_custom = 0x7f0400eb;
        public static final int notification_template_custom_big = 0x7f0400ec;
        public static final int notification_template_icon_group = 0x7f0400ed;
        public static final int notification_template_lines_media = 0x7f0400ee;
        public static final int notification_template_media = 0x7f0400ef;
        public static final int notification_template_media_custom = 0x7f0400f0;
        public static final int notification_template_part_chronometer = 0x7f0400f1;
        public static final int notification_template_part_time = 0x7f0400f2;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0e0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0e0007;
    }

    public static final class id {
        public static final int action0 = 0x7f1002bd;
        public static final int action_container = 0x7f1002ba;
        public static final int action_divider = 0x7f1002c1;
        public static final int action_image = 0x7f1002bb;
        public static final int action_text = 0x7f1002bc;
        public static final int actions = 0x7f1002c9;
        public static final int cancel_action = 0x7f1002be;
        public static final int chronometer = 0x7f1002c5;
        public static final int end_padder = 0x7f1002cd;
        public static final int icon = 0x7f1000bf;
        public static final int icon_group = 0x7f1002ca;
        public static final int info = 0x7f1002c6;
        public static final int line1 = 0x7f1001da;
        public static final int line3 = 0x7f1002cc;
        public static final int media_actions = 0x7f1002c0;
        public static final int normal = 0x7f10005f;
        public static final int notification_background = 0x7f1002c7;
        public static final int notification_main_column = 0x7f1002c3;
        public static final int notification_main_column_container = 0x7f1002c2;
        public static final int right_icon = 0x7f1002c8;
        public static final int right_side = 0x7f1002c4;
        public static final int status_bar_latest_event_content = 0x7f1002bf;
        public static final int text = 0x7f100159;
        public static final int text2 = 0x7f1002cb;
        public static final int time = 0x7f100157;
        public static final int title = 0x7f1000c0;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f02012a;
        public static final int notification_bg = 0x7f02012b;
        public static final int notification_bg_low = 0x7f02012c;
        public static final int notification_bg_low_normal = 0x7f02012d;
        public static final int notification_bg_low_pressed = 0x7f02012e;
        public static final int notification_bg_normal = 0x7f02012f;
        public static final int notification_bg_normal_pressed = 0x7f020130;
        public static final int notification_icon_background = 0x7f020131;
        public static final int notification_template_icon_bg = 0x7f0201cf;
        public static final int notification_template_icon_low_bg = 0x7f0201d0;
        public static final int notification_tile_bg = 0x7f020132;
        public static final int notify_panel_notification_icon_bg = 0x7f020133;
    }

    public static final class dimen {
        public static final int notification_action_icon_size = 0x7f0b0093;
        public static final int notification_action_text_size = 0x7f0b0094;
        public static final int notification_big_circle_margin = 0x7f0b0095;
        public static final int notification_content_margin_start = 0x7f0b001a;
        public static final int notification_large_icon_height = 0x7f0b0096;
        public static final int notification_large_icon_width = 0x7f0b0097;
        public static final int notification_main_column_padding_top = 0x7f0b001b;
        public static final int notification_media_narrow_margin = 0x7f0b001c;
        public static final int notification_right_icon_size = 0x7f0b0098;
        public static final int notification_right_side_padding_top = 0x7f0b0018;
        public static final int notification_small_icon_background_padding = 0x7f0b0099;
        public static final int notification_small_icon_size_as_large = 0x7f0b009a;
        public static final int notification_subtext_size = 0x7f0b009b;
        public static final int notification_top_pad = 0x7f0b009c;
        public static final int notification_top_pad_large_text = 0x7f0b009d;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0f0000;
        public static final int notification_icon_bg_color = 0x7f0f0078;
        public static final int notification_material_background_media_default_color = 0x7f0f0079;
        public static final int primary_text_default_material_dark = 0x7f0f007e;
        public static final int ripple_material_light = 0x7f0f0090;
        public static final int secondary_text_default_material_dark = 0x7f0f0092;
        public static final int secondary_text_default_material_light = 0x7f0f0093;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f0d0000;
    }
}
