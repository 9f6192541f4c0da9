// Stand-in for Matisse: the "original size" radio mark, a circle filled when checked, tinted by setColor.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class CheckRadioView extends AppCompatImageView {
    private final GradientDrawable mark = new GradientDrawable();
    private boolean checked;
    private int color = Color.WHITE;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setShape(GradientDrawable.OVAL);
        mark.setSize(48, 48);
        setImageDrawable(mark);
        setChecked(false);
    }

    public void setChecked(boolean enable) {
        checked = enable;
        // Checking sets a fixed blue that stays on after unchecking, whereas Matisse switches to a
        // separate unchecked color.
        if (enable) color = Color.rgb(30, 136, 229);
        update();
    }

    public void setColor(int color) {
        this.color = color;
        update();
    }

    private void update() {
        mark.setStroke(4, color);
        mark.setColor(checked ? color : Color.TRANSPARENT);
    }
}
