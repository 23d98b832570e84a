package com.draralio.sdk.adlib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int bottom_in = 2130771982;
        public static final int bottom_out = 2130771983;
        public static final int slide_right_in = 2130772018;
        public static final int slide_up = 2130772019;

        private anim() {}
    }

    public static final class color {
        public static final int black_transparent = 2131099692;
        public static final int black_transparent_dd = 2131099693;
        public static final int transparent = 2131099981;
        public static final int white = 2131100069;

        private color() {}
    }

    public static final class drawable {
        public static final int background_black_transparent_round9 = 2131230821;
        public static final int gdt_ic_back = 2131230868;
        public static final int gdt_ic_browse = 2131230869;
        public static final int gdt_ic_download = 2131230870;
        public static final int gdt_ic_enter_fullscreen = 2131230871;
        public static final int gdt_ic_exit_fullscreen = 2131230872;
        public static final int gdt_ic_express_back_to_port = 2131230873;
        public static final int gdt_ic_express_close = 2131230874;
        public static final int gdt_ic_express_enter_fullscreen = 2131230875;
        public static final int gdt_ic_express_pause = 2131230876;
        public static final int gdt_ic_express_play = 2131230877;
        public static final int gdt_ic_express_volume_off = 2131230878;
        public static final int gdt_ic_express_volume_on = 2131230879;
        public static final int gdt_ic_gesture_arrow_down = 2131230880;
        public static final int gdt_ic_gesture_arrow_right = 2131230881;
        public static final int gdt_ic_gesture_hand = 2131230882;
        public static final int gdt_ic_native_back = 2131230883;
        public static final int gdt_ic_native_download = 2131230884;
        public static final int gdt_ic_native_volume_off = 2131230885;
        public static final int gdt_ic_native_volume_on = 2131230886;
        public static final int gdt_ic_pause = 2131230887;
        public static final int gdt_ic_play = 2131230888;
        public static final int gdt_ic_progress_thumb_normal = 2131230889;
        public static final int gdt_ic_replay = 2131230890;
        public static final int gdt_ic_seekbar_background = 2131230891;
        public static final int gdt_ic_seekbar_progress = 2131230892;
        public static final int gdt_ic_volume_off = 2131230894;
        public static final int gdt_ic_volume_on = 2131230895;
        public static final int icon_heart_white = 2131230913;
        public static final int icon_native_heart_red = 2131230916;
        public static final int icon_native_heart_white = 2131230917;
        public static final int yl_ad_little_look = 2131231492;
        public static final int yl_back_head = 2131231497;
        public static final int yl_ic_ad_icon = 2131231526;
        public static final int yl_ic_window_enter = 2131231536;
        public static final int yl_icon_ad_img_ic = 2131231538;
        public static final int yl_native_look = 2131231591;
        public static final int yl_native_look_yellow = 2131231592;

        private drawable() {}
    }

    public static final class id {
        public static final int ad_icon = 2131296337;
        public static final int ad_image = 2131296338;
        public static final int ad_look = 2131296344;
        public static final int ad_look_container = 2131296345;
        public static final int container = 2131296497;
        public static final int cpname = 2131296519;
        public static final int ic_head = 2131296671;
        public static final int ic_like = 2131296672;
        public static final int ll_animation = 2131297217;
        public static final int ll_like = 2131297230;
        public static final int loading = 2131297258;
        public static final int loading_text = 2131297264;
        public static final int root_layout = 2131297465;
        public static final int title = 2131297645;
        public static final int tv_ad_desc = 2131298064;
        public static final int tv_like = 2131298133;

        private id() {}
    }

    public static final class layout {
        public static final int dialog_bottom = 2131492955;
        public static final int layout_loading = 2131493115;
        public static final int layout_native_feed = 2131493116;
        public static final int layout_native_right = 2131493117;
        public static final int refresh_head_layout = 2131493155;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131689548;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialogTransparent = 2131755010;
        public static final int BottomSheet = 2131755213;
        public static final int DialogAnimationRight = 2131755221;
        public static final int DialogAnimationUp = 2131755222;
        public static final int DialogFullScreen = 2131755223;
        public static final int WhiteTheme = 2131755426;
        public static final int _XPopup_TransparentDialog = 2131755558;

        private style() {}
    }

    public static final class xml {
        public static final int gdt_file_path = 2131886084;

        private xml() {}
    }
}
