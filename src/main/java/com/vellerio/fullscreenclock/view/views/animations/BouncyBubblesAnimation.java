/*
 * Moves ten coloured circles across the screen, bouncing them off all four edges. Each bubble gets
 * a random radius, colour, position, speed and direction once and keeps them. Larger bubbles cast
 * a shadow offset farther, which gives a sense of depth.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class BouncyBubblesAnimation extends FullscreenClockAnimation {
    private final int MAX_BUBBLES = 10;
    private final int SHADOW_COLOR = Color.parseColor("#25020202");
    private final int[] COLORS = new int[] {
            Color.parseColor("#c819e415"),
            Color.parseColor("#c887e415"),
            Color.parseColor("#c8d0e415"),
            Color.parseColor("#c8e4ac15"),
            Color.parseColor("#c8e41516"),
            Color.parseColor("#c8e4159f"),
            Color.parseColor("#c8a315e4"),
            Color.parseColor("#c81519e4"),
            Color.parseColor("#c815dbe4")
    };
    private final ArrayList<Bubble> _bubbles;

    BouncyBubblesAnimation(int width, int height) {
        super(width, height);

        _bubbles = new ArrayList<>();

        for (int i = 0; i < MAX_BUBBLES; ++i) {
            _bubbles.add(new Bubble());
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

    private class Bubble extends Object2D {
        private final Paint _paint;
        private final float _radius;
        private final int MIN_RADIUS = 25;
        private final int MAX_RADIUS = 100;
        private final float MIN_VELOCITY = 20.0f;
        private final float MAX_VELOCITY = 100.0f;
        private final float MAX_SHADOW_D = 30.0f;

        Bubble() {
            _bitmap = null;
            _transformMatrix = null;
            _velocity = new PointF();
            _paint = new Paint();
            // The radius is 25 to 99. Because _radius is a float, the shadow offset is
            // radius/100·30; for example, a radius of 50 gives a 15 px offset on both axes.
            _radius = MIN_RADIUS + RNG.nextInt(MAX_RADIUS - MIN_RADIUS);
            _paint.setColor(COLORS[RNG.nextInt(COLORS.length)]);
            _paint.setShadowLayer(5.0f, (_radius / MAX_RADIUS) * MAX_SHADOW_D, (_radius / MAX_RADIUS) * MAX_SHADOW_D, SHADOW_COLOR);
            // The starting position can overlap an edge, and the first update clamps it back
            // inside.
            x = RNG.nextInt(WIDTH);
            y = RNG.nextInt(HEIGHT);
            // Each axis gets a speed from 20 to 99, and the sign of each is then flipped at
            // random.
            _velocity.x = MIN_VELOCITY + RNG.nextInt((int)(MAX_VELOCITY - MIN_VELOCITY));
            _velocity.y = MIN_VELOCITY + RNG.nextInt((int)(MAX_VELOCITY - MIN_VELOCITY));

            if (RNG.nextInt(2) == 0) {
                _velocity.x = -_velocity.x;
            }
            if (RNG.nextInt(2) == 0) {
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void update(float dtSeconds) {
            x += _velocity.x * dtSeconds;
            y += _velocity.y * dtSeconds;

            // Each edge test puts the circle back against that edge before reversing the speed, so
            // the bubble cannot stay outside and reverse again on the next frame.
            if (x - _radius < 0) {
                x = _radius;
                _velocity.x = -_velocity.x;
            }
            if (x + _radius > WIDTH) {
                x = WIDTH - _radius;
                _velocity.x = -_velocity.x;
            }
            if (y - _radius < 0) {
                y = _radius;
                _velocity.y = -_velocity.y;
            }
            if (y + _radius > HEIGHT) {
                y = HEIGHT - _radius;
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void render(Canvas c) {
            c.drawCircle(x, y, _radius, _paint);
        }
    }
}
