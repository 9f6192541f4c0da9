// Stand-in for Matisse's MediaGrid (com.zhihu.matisse.internal.ui.widget), in the package the app imports it
// from: a square grid cell with the media thumbnail, a check view and, for videos, the duration.
package com.obrodex.planner.module.help_center.feedback.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public class MediaGrid extends FrameLayout implements View.OnClickListener {
    private final ImageView thumbnail;
    private final CheckView checkView;
    private final TextView videoDuration;
    private Item media;
    private PreBindInfo preBindInfo;
    private OnMediaGridClickListener listener;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        // Builds its children in code; Matisse inflates them from a layout resource.
        super(context, attrs);
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkView = new CheckView(context);
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        videoDuration = new TextView(context);
        videoDuration.setTextColor(Color.WHITE);
        addView(videoDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        thumbnail.setOnClickListener(this);
        checkView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == thumbnail) {
            listener.onThumbnailClick(thumbnail, media, preBindInfo.viewHolder);
        } else {
            listener.onCheckClick(checkView, media, preBindInfo.viewHolder);
        }
    }

    public void preBindMedia(PreBindInfo info) {
        preBindInfo = info;
    }

    public void bindMedia(Item item) {
        media = item;
        checkView.setCountable(preBindInfo.checkViewCountable);
        // Every item loads as a still thumbnail; Matisse loads GIFs with loadGifThumbnail and
        // shows a GIF tag, which this stub has no view for.
        SelectionSpec.getInstance().imageEngine.loadThumbnail(getContext(), preBindInfo.resize, preBindInfo.placeholder, thumbnail, item.getContentUri());
        videoDuration.setVisibility(item.isVideo() ? VISIBLE : GONE);
        if (item.isVideo()) videoDuration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
    }

    public Item getMedia() {
        return media;
    }

    public void setCheckEnabled(boolean enabled) {
        checkView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        checkView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        this.listener = listener;
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClick(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder);

        void onCheckClick(CheckView checkView, Item item, RecyclerView.ViewHolder holder);
    }

    public static class PreBindInfo {
        final int resize;
        final Drawable placeholder;
        final boolean checkViewCountable;
        final RecyclerView.ViewHolder viewHolder;

        public PreBindInfo(int resize, Drawable placeholder, boolean checkViewCountable, RecyclerView.ViewHolder viewHolder) {
            this.resize = resize;
            this.placeholder = placeholder;
            this.checkViewCountable = checkViewCountable;
            this.viewHolder = viewHolder;
        }
    }
}
