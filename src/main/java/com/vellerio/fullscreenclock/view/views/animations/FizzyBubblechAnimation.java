/*
 * Animates thirty circles that rise from below the screen with a sine-wave sway. A circle swells
 * as it passes near the screen centre and shrinks away from it. Each circle is filled in one of
 * two colours and drawn with a black 3 px outline. A circle that has fully left the top respawns
 * below the bottom with new random values.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class FizzyBubblechAnimation extends FullscreenClockAnimation {
    private final int MAX_BUBBLES = 30;
    private final int[] COLORS = new int[] {
            Color.parseColor("#c82749df"),
            Color.parseColor("#c82781df")
    };
    private final Paint _borderPaint;
    private final ArrayList<Bubblech> _bubbles;

    FizzyBubblechAnimation(int width, int height) {
        super(width, height);

        _borderPaint = new Paint();
        _borderPaint.setColor(Color.BLACK);
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setStrokeWidth(3);
        _bubbles = new ArrayList<>();

        for (int i = 0; i < MAX_BUBBLES; ++i) {
            _bubbles.add(new Bubblech());
        }
    }

    @Override
    protected void update(float dtSeconds) {
        for (int i = 0; i < _bubbles.size(); ++i) {
            _bubbles.get(i).update(dtSeconds);
        }

    }

    @Override
    protected void render(Canvas c) {
        for (int i = 0; i < _bubbles.size(); ++i) {
            _bubbles.get(i).render(c);
        }
    }

    private class Bubblech extends Object2D {
        private final Paint _paint;
        private final float TWICE_PI = 2.0f * (float)PI;
        private float _radius;
        private float _xForce;
        private final float MIN_Y_VELOCITY = 80.0f;
        private final float MAX_Y_VELOCITY = 150.0f;
        private final float MIN_X_VELOCITY = 80.0f;
        private final float MAX_X_VELOCITY = 1.25f * MIN_X_VELOCITY;
        private final float MIN_RADIUS = 7.0f;
        private final float MAX_RADIUS = 150.0f;
        /**
         * This is the distance from the screen centre, 300 px, within which the radius follows
         * distance.
         */
        private final float IN_BOUNDS_RADIUS = 2.0f * MAX_RADIUS;

        Bubblech() {
            _bitmap = null;
            _transformMatrix = null;
            _velocity = new PointF();
            _paint = new Paint();
            reset();
        }

        private void reset() {
            _paint.setColor(COLORS[RNG.nextInt(COLORS.length)]);
            x = RNG.nextInt(WIDTH);
            // The y value falls between HEIGHT and 2·HEIGHT, so each circle starts off-screen
            // below the bottom and the circles arrive spread out.
            y = HEIGHT + RNG.nextInt(HEIGHT);
            _angle = RNG.nextFloat() * TWICE_PI;
            // The sway amplitude is 80 to 99, and the rising speed is 80 to 149 upward (negative
            // y).
            _xForce = MIN_X_VELOCITY + RNG.nextInt((int)(MAX_X_VELOCITY - MIN_X_VELOCITY));
            _radius = MIN_RADIUS;
            _velocity.x = (float)Math.sin(_angle) * _xForce;
            _velocity.y = -(MIN_Y_VELOCITY + RNG.nextInt((int)(MAX_Y_VELOCITY - MIN_Y_VELOCITY)));

            if (RNG.nextInt(2) == 0) {
                _velocity.x = -_velocity.x;
            }
        }

        @Override
        void update(float dtSeconds) {
            // The phase advances π per second, so the sway repeats every 2 seconds. The horizontal
            // speed is recomputed from the phase on every frame.
            _angle += dtSeconds * PI;
            _velocity.x = (float)Math.sin(_angle) * _xForce;
            x += _velocity.x * dtSeconds;
            y += _velocity.y * dtSeconds;

            float distance = distanceToCenter();

            if (distance <= IN_BOUNDS_RADIUS) {
                // For example, the radius is 157 at the centre, 82 at 150 px away and 7 at 300 px.
                // Beyond 300 px the radius keeps its last value.
                _radius = MIN_RADIUS + (1 - distance / IN_BOUNDS_RADIUS) * MAX_RADIUS;
            }

            // The circle respawns only once its whole circle, including the radius, is above the
            // top edge.
            if (y + _radius < 0) {
                reset();
            }
        }

        private float distanceToCenter() {
            double dx = x - WIDTH / 2.0f;
            double dy = y - HEIGHT / 2.0f;
            return (float)Math.sqrt(dx * dx + dy * dy);
        }

        @Override
        void render(Canvas c) {
            // The fill is drawn first and the outline second, so the outline stays visible on top.
            c.drawCircle(x, y, _radius, _paint);
            c.drawCircle(x, y, _radius, _borderPaint);
        }
    }
}
