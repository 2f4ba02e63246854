package me.dm7.barcodescanner.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int camera_preview = 2131230775;
        public static final int view_finder_view = 2131230952;

        private id() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296262;
        public static final int viewfinder_border_width = 2131296263;

        private integer() {
        }
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131361833;

        private layout() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131034217;
        public static final int viewfinder_laser = 2131034218;
        public static final int viewfinder_mask = 2131034219;

        private color() {
        }
    }
}
