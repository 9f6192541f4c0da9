// Stand-in for cpiz BubbleView (com.cpiz.android.bubbleview), which no registry serves: a TextView drawn
// in a rounded bubble with a downward arrow under its centre (the form the upgrade progress label uses).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class BubbleTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowHeight;
    private final float cornerRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Arrow and corner sizes are fixed here and attrs are not read for bubble settings,
        // whereas the library takes them from its XML attributes.
        float density = getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        cornerRadius = 4 * density;
        paint.setColor(Color.BLACK);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight() - arrowHeight, cx = w / 2;
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        path.moveTo(cx - arrowHeight, h);
        path.lineTo(cx, h + arrowHeight);
        path.lineTo(cx + arrowHeight, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
