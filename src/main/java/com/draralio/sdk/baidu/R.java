package com.draralio.sdk.baidu;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black_transparent = 0x7f06002c;
        public static final int black_transparent_dd = 0x7f06002d;

        public static final int transparent = 0x7f06014d;

        public static final int white = 0x7f0601a5;

        private color() {
        }
    }

    public static final class drawable {

        public static final int background_black_transparent_round9 = 0x7f080065;
        public static final int bd_bg_square_round_corner_blue = 0x7f080069;
        public static final int bd_progress_bar_horizontal_blue = 0x7f08006a;
        public static final int ic_stat_bd_notif_download = 0x7f0800ba;

        private drawable() {
        }
    }

    public static final class id {

        public static final int btn_action = 0x7f0900af;

        public static final int container = 0x7f0900f1;

        public static final int content_layout = 0x7f0900f7;

        public static final int content_status = 0x7f0900f9;

        public static final int content_text = 0x7f0900fa;

        public static final int left_icon = 0x7f0903a1;

        public static final int loading = 0x7f0903ea;

        public static final int loading_text = 0x7f0903f0;

        public static final int notification_container = 0x7f090422;

        public static final int notification_title = 0x7f090425;

        public static final int progress_bar = 0x7f090457;

        public static final int root_layout = 0x7f0904b9;

        private id() {
        }
    }

    public static final class layout {

        public static final int dialog_bottom = 0x7f0c005b;

        public static final int layout_loading = 0x7f0c00fb;

        public static final int mobads_cutom_notification_layout = 0x7f0c0112;

        public static final int refresh_head_layout = 0x7f0c0123;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f0f004c;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogTransparent = 0x7f100002;

        public static final int BottomSheet = 0x7f1000cd;

        public static final int WhiteTheme = 0x7f1001a2;

        public static final int _XPopup_TransparentDialog = 0x7f100226;

        public static final int bd_custom_notification_text = 0x7f10022c;

        public static final int bd_custom_notification_title = 0x7f10022d;

        public static final int bd_custom_progress_bar = 0x7f10022e;

        private style() {
        }
    }

    public static final class anim {

        public static final int bottom_in = 0x7f01000e;

        public static final int bottom_out = 0x7f01000f;

        private anim() {
        }
    }

    public static final class xml {

        public static final int bd_file_paths = 0x7f120000;

        private xml() {
        }
    }
}
