/*
 * Base class for the clock animations. It supplies one shared Random plus the fixed surface width
 * and height. Each frame calls updateAndRender, which always runs update before render, so a frame
 * draws the state it just advanced to.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;

import java.util.Random;

public abstract class FullscreenClockAnimation {
    protected final double PI = Math.PI;
    protected final Random RNG;
    protected final int WIDTH;
    protected final int HEIGHT;

    FullscreenClockAnimation(int width, int height) {
        // Subclasses call RNG.nextInt(WIDTH) and RNG.nextInt(HEIGHT), which throw unless both
        // values are positive.
        RNG = new Random();
        WIDTH = width;
        HEIGHT = height;
    }

    public void updateAndRender(Canvas c, float dtSeconds) {
        update(dtSeconds);
        render(c);
    }

    protected abstract void update(float dtSeconds);
    protected abstract void render(Canvas c);
}
