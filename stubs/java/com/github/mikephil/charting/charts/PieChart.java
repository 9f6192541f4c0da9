// Stand-in for MPAndroidChart: a pie (or donut) chart view. It lays the slices out over 360 degrees from
// rotationAngle, draws them through its PieChartRenderer, and highlights the slice a tap lands on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.PieRadarChartTouchListener;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends View {
    protected final ChartAnimator mAnimator = new ChartAnimator(a -> postInvalidate());
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected PieChartRenderer mRenderer;
    private PieData mData;
    private Highlight[] mIndicesToHighlight = new Highlight[0];
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];
    private float mRotationAngle = 270f;
    private float mHoleRadiusPercent = 50f;
    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole;
    private boolean mDrawRoundedSlices;
    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues;
    private boolean mHighlightPerTap = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        setOnTouchListener(new PieRadarChartTouchListener(this));
    }

    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setRenderer(PieChartRenderer renderer) { mRenderer = renderer; invalidate(); }
    public PieChartRenderer getRenderer() { return mRenderer; }
    public PieData getData() { return mData; }
    public float getRotationAngle() { return mRotationAngle; }
    /**
     * The angle is stored as given; MPAndroidChart keeps the value returned by getRotationAngle
     * normalized to 0..360.
     */
    public void setRotationAngle(float angle) { mRotationAngle = angle; invalidate(); }
    public float[] getDrawAngles() { return mDrawAngles; }
    public float[] getAbsoluteAngles() { return mAbsoluteAngles; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; invalidate(); }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; invalidate(); }
    public boolean isDrawSlicesUnderHoleEnabled() { return mDrawSlicesUnderHole; }
    public boolean isDrawRoundedSlicesEnabled() { return mDrawRoundedSlices; }
    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; invalidate(); }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; invalidate(); }
    public boolean isHighlightPerTapEnabled() { return mHighlightPerTap; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }
    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    public void setData(PieData data) {
        mData = data;
        mIndicesToHighlight = new Highlight[0];
        int n = data == null ? 0 : data.getEntryCount();
        mDrawAngles = new float[n];
        mAbsoluteAngles = new float[n];
        if (data != null) {
            float sum = data.getYValueSum();
            int k = 0;
            for (IPieDataSet set : data.getDataSets()) {
                for (int j = 0; j < set.getEntryCount(); j++, k++) {
                    mDrawAngles[k] = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(j).getY()) / sum * 360f;
                    mAbsoluteAngles[k] = (k == 0 ? 0 : mAbsoluteAngles[k - 1]) + mDrawAngles[k];
                }
            }
        }
        invalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public MPPointF getCenterCircleBox() {
        return mViewPortHandler.getContentCenter();
    }

    /** Radius of the pie: half the smaller side, less room for outside labels or the highlight shift. */
    public float getRadius() {
        float half = Math.min(mViewPortHandler.getContentRect().width(), mViewPortHandler.getContentRect().height()) / 2f;
        boolean outside = false;
        float shift = 0;
        if (mData != null) {
            for (IPieDataSet s : mData.getDataSets()) {
                outside |= s.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                        || s.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                shift = Math.max(shift, s.getSelectionShift());
            }
        }
        return outside ? half * 0.6f : half - shift;
    }

    public boolean needsHighlight(int index) {
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    public void highlightValue(Highlight h) {
        mIndicesToHighlight = h == null ? new Highlight[0] : new Highlight[] {h};
        invalidate();
    }

    /** The slice under (x, y), or null when the point is outside the ring. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mDrawAngles.length == 0) return null;
        MPPointF c = getCenterCircleBox();
        double dist = Math.hypot(x - c.x, y - c.y);
        float radius = getRadius();
        if (dist > radius || (mDrawHole && dist < radius * mHoleRadiusPercent / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > angle) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(Math.min(i, mData.getDataSet().getEntryCount() - 1)).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // Unlike MPAndroidChart's PieChart, this stub never calls the renderer's drawExtras step,
        // which draws the hole and centre text there, and draws no legend, description or markers.
        mRenderer.drawData(canvas);
        mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawValues(canvas);
    }
}
