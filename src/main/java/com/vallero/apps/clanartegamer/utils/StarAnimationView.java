/*
 * Draws 40 small stars at random spots that fall down the view, wrap back to the top, and pulse in
 * opacity. One repeating animator drives a shared progress value: each update stores it and
 * invalidates, and onDraw works out every star's position and alpha from it. The animator starts
 * on attach and is cancelled on detach. After release it is gone, so attach, pause and resume can
 * no longer restart it.
 */
package com.vallero.apps.clanartegamer.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Background of twinkling stars drifting down; animates while attached, pause/resume follow the
 * screen and release stops it for good.
 */
public class StarAnimationView extends View {
    private static final int STAR_COUNT = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Positions are fractions from 0 to 1 of the view's size and are scaled in onDraw, so the
     * stars keep their layout when the view resizes.
     */
    private final float[] starX = new float[STAR_COUNT];
    private final float[] starY = new float[STAR_COUNT];
    private final float[] starPhase = new float[STAR_COUNT];
    private ValueAnimator animator;
    private float progress;

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 213, 79));
        Random random = new Random();
        for (int i = 0; i < STAR_COUNT; i++) {
            starX[i] = random.nextFloat();
            starY[i] = random.nextFloat();
            starPhase[i] = random.nextFloat();
        }
        // One pass from 0 to 1 takes 8 s and repeats forever at even speed, so each star falls one
        // full view height every 8 s.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(8000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling on detach leaves the animator not started, so a later attach starts it again.
        // The null check covers a view that was released.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is 2 dp, for example 6 px at density 3.
        float radius = 2f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star twinkles four times per 8 s pass, offset by its own phase. With phase 0.25
            // at progress 0, the sine is sin(π/2) = 1.
            double twinkle = Math.sin(2 * Math.PI * (progress * 4 + starPhase[i]));
            // Alpha runs from 55 to 255, which stays inside Paint's 0 to 255 range.
            paint.setAlpha((int) (155 + 100 * twinkle));
            // Stars that pass the bottom wrap to the top: starY 0.7 at progress 0.5 draws at 0.2
            // of the height.
            float y = (starY[i] + progress) % 1f;
            canvas.drawCircle(starX[i] * getWidth(), y * getHeight(), radius, paint);
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void release() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            // Nulling the animator makes later attach, pause and resume calls do nothing.
            animator = null;
        }
    }
}
