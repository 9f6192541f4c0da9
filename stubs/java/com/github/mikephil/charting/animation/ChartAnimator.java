// Stand-in for MPAndroidChart: the animation phases (0..1) the renderer scales angles by.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public void animateY(int durationMillis) {
        // Unlike the library, whose animateY(int) eases linearly, this stub sets no interpolator,
        // so Android's default accelerate-decelerate curve applies.
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(listener);
        a.start();
    }
}
