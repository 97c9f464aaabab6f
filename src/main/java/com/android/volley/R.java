package com.android.volley;

public final class R {
    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131230921;
        public static final int photo_crop_width = 2131230922;
        public static final int photo_preview_size = 2131230923;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131427422;
        public static final int photo_crop_highlight_color = 2131427423;
        public static final int solid_black = 2131427459;
    }

    public static final class string {
        public static final int auth_failed = 2131099775;
        public static final int generic_error = 2131099839;
        public static final int generic_server_down = 2131099840;
        public static final int generic_server_timeout = 2131099841;
        public static final int no_internet = 2131099882;
        public static final int no_network_connection = 2131099884;
        public static final int parsing_failed = 2131099889;
    }
}
