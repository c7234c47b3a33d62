/*
 * Draws the chosen clock animation on a SurfaceView. The stored animation id and the view's
 * current size decide which animation is built when the surface is created. A single-thread
 * scheduled executor then runs a frame task every 42 ms (about 24 frames per second). Each frame
 * measures the elapsed seconds, fills the canvas with the background colour, updates and draws the
 * animation, and posts the canvas. setAnimation only stores an id that takes effect at the next
 * surfaceCreated, while the background colour is read on every frame. Destroying the surface shuts
 * the executor down.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellerio.fullscreenclock.view.utils.SeasonCalculator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AnimationSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The holder is also the lock object that each frame synchronizes on.
     */
    private final SurfaceHolder HOLDER;
    private AnimationThread _animationThread;
    private FullscreenClockAnimation _animation;
    /**
     * This field is written and read only by the executor's frame task after run() sets its
     * starting value.
     */
    private long _previousFrameStartTimeMs;
    private int _animationID;
    private int _backgroundColor;

    public AnimationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().addCallback(this);
        _animation = null;
        _animationThread = null;
        _animationID = 0;
        _backgroundColor = Color.BLACK;
        HOLDER = getHolder();
        HOLDER.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // _animationID is always kept in range by setAnimation, so this index cannot go out of
        // bounds. NONE has no switch case and yields null, so no frame task is started.
        AnimationEnum animationEnum = AnimationEnum.values()[_animationID];
        _animation = getAnimationByAnimationEnum(getResources(), getWidth(), getHeight(), animationEnum);

        if (_animation != null) {
            _animationThread = new AnimationThread();
            // run() only schedules the periodic task and returns at once, and frames are drawn on
            // the executor's thread, not on this one.
            _animationThread.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopAnimation();
    }

    public void stopAnimation() {
        if (_animationThread != null) {
            _animationThread.stopRunning();
        }
    }

    public void setAnimation(int animationID) {
        // Out-of-range ids fall back to 0 (NONE). For example, 7 becomes 0 because there are seven
        // values, and -1 also becomes 0.
        this._animationID = (animationID < AnimationEnum.values().length && animationID >= 0) ? animationID : 0;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // ORing in 0xff000000 makes the alpha fully opaque, so drawColor fully covers the previous
        // frame. For example, 0x00123456 becomes 0xff123456.
        this._backgroundColor = backgroundColor | 0xff000000; // force alpha
    }

    private FullscreenClockAnimation getAnimationByAnimationEnum(Resources res, int width, int height, AnimationEnum animationEnum) {
        FullscreenClockAnimation result = null;

        switch (animationEnum) {
            case SEASONAL:
                result = getSeasonalAnimation(res, width, height);
                break;
            case SINUSOIDAL_PARTICLES:
                result = new SinusoidalParticlesAnimation(width, height);
                break;
            case BOUNCY_BUBBLES:
                result = new BouncyBubblesAnimation(width, height);
                break;
            case FIZZY_BUBBLECH:
                result = new FizzyBubblechAnimation(width, height);
                break;
            case LINKED_PARTICLES:
                result = new LinkedParticlesAnimation(width, height);
                break;
            case LASERS:
                result = new LasersAnimation(width, height);
                break;
        }

        return result;
    }

    private FullscreenClockAnimation getSeasonalAnimation(Resources res, int width, int height) {
        SeasonCalculator.Season season = new SeasonCalculator().getCurrentSeason();
        FullscreenClockAnimation result = null;

        switch (season) {
            case SPRING:
                result = new SpringAnimation(res, width, height);
                break;
            case SUMMER:
                result = new SummerAnimation(res, width, height);
                break;
            case FALL:
                // The FALL season maps to AutumnAnimation.
                result = new AutumnAnimation(res, width, height);
                break;
            case WINTER:
                result = new WinterAnimation(res, width, height);
                break;
        }

        return result;
    }

    private class AnimationThread {
        private final ScheduledExecutorService _executorService;

        AnimationThread() {
            _executorService = Executors.newSingleThreadScheduledExecutor();
        }

        public void run() {
            _previousFrameStartTimeMs = System.currentTimeMillis();

            // The first run has a delay of 0 and follows right after the timestamp was set, so its
            // delta is about 0. Later runs get about 0.042 s each.
            _executorService.scheduleAtFixedRate(() -> {
                    long currentFrameStartTime = System.currentTimeMillis();
                    float deltaTimeSec = (currentFrameStartTime - _previousFrameStartTimeMs) / 1000.0f;
                    updateAndRender(deltaTimeSec);
                    _previousFrameStartTimeMs = currentFrameStartTime;
            }, 0, 42, TimeUnit.MILLISECONDS);
        }

        private void updateAndRender(float dtSeconds) {
            Canvas c = HOLDER.lockCanvas(null);
            // lockCanvas returns null when the surface is not available, and that frame is then
            // skipped.
            if (c != null) {
                synchronized (HOLDER) {
                    c.drawColor(_backgroundColor);
                    _animation.updateAndRender(c, dtSeconds);
                    HOLDER.unlockCanvasAndPost(c);
                }
            }
        }

        void stopRunning() {
            // Shutting down the executor cancels the periodic frame task under the executor's
            // default policy, and a new AnimationThread is created on the next surfaceCreated.
            _executorService.shutdown();
        }
    }
}
