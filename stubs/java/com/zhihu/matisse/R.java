// Stand-in for Matisse's resource class: the names the code uses, each pointing at the stand-in's resource in
// the app's res (values/libs.xml, layout/matisse_*.xml).
package com.zhihu.matisse;

public final class R {
    private R() {}

    public static final class attr {
        public static final int b = com.obrodex.planner.R.attr.matisse_album_placeholder;
        public static final int item_placeholder = com.obrodex.planner.R.attr.item_placeholder;
        public static final int capture_textColor = com.obrodex.planner.R.attr.capture_textColor;
    }

    public static final class dimen {
        public static final int b = com.obrodex.planner.R.dimen.matisse_album_thumbnail_size;
        public static final int c = com.obrodex.planner.R.dimen.matisse_media_grid_spacing;
    }

    public static final class layout {
        public static final int c = com.obrodex.planner.R.layout.matisse_album_list_item;
        public static final int h = com.obrodex.planner.R.layout.matisse_capture_item;
    }

    public static final class id {
        public static final int a = com.obrodex.planner.R.id.matisse_album_cover;
        public static final int b = com.obrodex.planner.R.id.matisse_album_media_count;
        public static final int c = com.obrodex.planner.R.id.matisse_album_name;
        public static final int l = com.obrodex.planner.R.id.matisse_capture_hint;
    }

    public static final class string {
        public static final int h = com.obrodex.planner.R.string.matisse_error_over_original_count;
        public static final int i = com.obrodex.planner.R.string.matisse_error_over_original_size;
    }
}
