/*
 * Draws ten horizontal red lines that move up and down, each bouncing between the top and bottom
 * edges. Each line gets a random starting height, speed and direction once and keeps them.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class LasersAnimation extends FullscreenClockAnimation {
    private final int MAX_LASERS = 10;
    private final float MIN_VELOCITY = 10.0f;
    private final float MAX_VELOCITY = 50.0f;
    private final Paint LASER_PAINT;
    private final ArrayList<LaserPoint> _lasers;

    LasersAnimation(int width, int height) {
        super(width, height);

        LASER_PAINT = new Paint();
        LASER_PAINT.setColor(Color.parseColor("#bf1313"));
        LASER_PAINT.setStrokeWidth(2.0f);

        _lasers = new ArrayList<>();

        for (int i = 0; i < MAX_LASERS; ++i) {
            _lasers.add(new LaserPoint());
        }
    }

    @Override
    protected void update(float dtSeconds) {
        for (int i = 0; i < _lasers.size(); ++i) {
            _lasers.get(i).update(dtSeconds);
        }
    }

    @Override
    protected void render(Canvas c) {
        for (int i = 0; i < _lasers.size(); ++i) {
            _lasers.get(i).render(c);
        }
    }

    private class LaserPoint extends Object2D {
        LaserPoint() {
            _bitmap = null;
            _transformMatrix = null;
            _velocity = new PointF();

            x = 0;
            y = RNG.nextInt(HEIGHT);
            _velocity.x = 0;
            // The speed is 10 to 49 px per second, and the starting direction is random.
            _velocity.y = MIN_VELOCITY + RNG.nextInt((int)(MAX_VELOCITY - MIN_VELOCITY));

            if (RNG.nextInt(2) == 0) {
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void update(float dtSeconds) {
            y += _velocity.y * dtSeconds;

            // The position is clamped to the edge before the direction reverses, so the line never
            // stays beyond the top or bottom.
            if (y < 0) {
                y = 0;
                _velocity.y = -_velocity.y;
            } else if (y > HEIGHT) {
                y = HEIGHT;
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void render(Canvas c) {
            // x is always 0, so the line spans the full width.
            c.drawLine(x, y, x + WIDTH, y, LASER_PAINT);
        }
    }
}
