// Stand-in for Matisse: the picker's shared settings (one instance per process).
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;
import com.zhihu.matisse.engine.GlideEngine;
import com.zhihu.matisse.engine.ImageEngine;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public boolean countable;
    /**
     * Nine by default here; Matisse's reset, run by getCleanInstance, sets one.
     */
    public int maxSelectable = 9;
    public float thumbnailScale = 0.5f;
    public boolean showPreview = true;
    public boolean previewEnabled = true;
    public boolean showBottomBar;
    public boolean showControlsToggle = true;
    public boolean onlyShowImages = true;
    public int maxOriginalSize = Integer.MAX_VALUE;
    public int themeId = com.obrodex.planner.R.style.Matisse_Zhihu;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public ImageEngine imageEngine = new GlideEngine();

    private SelectionSpec() {}

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec instance() {
        return INSTANCE;
    }

    public boolean shouldLockOrientation() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean isSingleMediaType() {
        return onlyShowImages;
    }
}
