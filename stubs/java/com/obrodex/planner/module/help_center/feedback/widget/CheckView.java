// Stand-in for Matisse's CheckView (com.zhihu.matisse.internal.ui.widget), in the package the app imports it
// from: a round check box that shows a tick, or the item's number in the selection when countable.
package com.obrodex.planner.module.help_center.feedback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    public static final int UNCHECKED = Integer.MIN_VALUE;
    private static final int SIZE_DP = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean countable;
    private boolean checked;
    private int checkedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        if (countable) throw new IllegalStateException("CheckView is countable, call setCheckedNum() instead.");
        this.checked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        if (!countable) throw new IllegalStateException("CheckView is not countable, call setChecked() instead.");
        if (checkedNum != UNCHECKED && checkedNum <= 0) throw new IllegalArgumentException("checked num can't be negative.");
        this.checkedNum = checkedNum;
        invalidate();
    }

    public boolean isChecked() {
        return countable ? checkedNum != UNCHECKED : checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured at 24 dp; Matisse measures this view at 48 dp and draws a smaller circle
        // centred in it.
        int size = MeasureSpec.makeMeasureSpec((int) (SIZE_DP * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, density = getResources().getDisplayMetrics().density;
        paint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // Fixed colours here; Matisse reads the fill and border colours from theme attributes and
        // draws a tick drawable and a shadow.
        paint.setColor(isChecked() ? Color.rgb(30, 136, 229) : Color.WHITE);
        canvas.drawCircle(r, r, r - density, paint);
        if (!isChecked()) return;
        paint.setColor(Color.WHITE);
        if (countable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(12 * density);
            canvas.drawText(String.valueOf(checkedNum), r, r - (paint.descent() + paint.ascent()) / 2, paint);
        } else {
            canvas.drawLine(r * 0.55f, r, r * 0.9f, r * 1.35f, paint);
            canvas.drawLine(r * 0.9f, r * 1.35f, r * 1.5f, r * 0.7f, paint);
        }
    }
}
