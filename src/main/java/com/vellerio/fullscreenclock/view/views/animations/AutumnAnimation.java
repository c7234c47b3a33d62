/*
 * Animates ten leaf bitmaps that drift down the screen while swinging back and forth. Each leaf
 * falls at its own speed, drifts sideways, and rotates between -20 and 20 degrees, reversing its
 * swing and drift at each limit. A leaf that falls past the bottom restarts above the top at a new
 * random column and speed.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

class AutumnAnimation extends FullscreenClockAnimation {
    private final ArrayList<Leaf> _leaves;
    private final int MAX_LEAVES = 10;

    AutumnAnimation(Resources res, int width, int height) {
        super(width, height);
        this._leaves = new ArrayList<>();

        for (int i = 0; i < MAX_LEAVES; ++i) {
            _leaves.add(new Leaf(res));
        }
    }

    @Override
    protected void update(float dtSeconds) {
        for (int i = 0; i < MAX_LEAVES; ++i) {
            _leaves.get(i).update(dtSeconds);
        }
    }

    @Override
    protected void render(Canvas c) {
        for (int i = 0; i < MAX_LEAVES; ++i) {
            _leaves.get(i).render(c);
        }
    }

    private class Leaf extends Object2D {
        private float _rotationDirection;
        private final int MIN_FALL_SPEED = 40;
        private final int MAX_FALL_SPEED = 2 * MIN_FALL_SPEED;
        /**
         * With MIN_FALL_SPEED at 40, these work out to a fall speed of 40–80, a rotation limit of
         * ±20 and a horizontal speed of up to 50.
         */
        private final float MAX_ROTATION = 0.25f * MAX_FALL_SPEED;
        private final float MIN_ROTATION = -MAX_ROTATION;
        private final float MAX_HORIZONTAL_SPEED = 0.625f * MAX_FALL_SPEED;

        Leaf(Resources res) {
            _bitmap = BitmapFactory.decodeResource(res, R.drawable.autumn_leaf);
            _transformMatrix = new Matrix();
            _velocity = new PointF();
            reset();
            // This overrides the y set by reset() so that the first leaves start staggered up to
            // one screen height above the top instead of all together.
            y = -_bitmap.getHeight() - RNG.nextInt(HEIGHT);
        }

        private void reset() {
            x = RNG.nextInt(WIDTH);
            y = -_bitmap.getHeight();
            // This gives an angle from -20 to 19. The fall speed is 40 to 79. Drift and spin scale
            // with fall speed: for example, a fall speed of 60 gives a drift of 60/80·50 = 37.5
            // and a spin of 60/80·20 = 15 degrees per second.
            _angle = MIN_ROTATION + RNG.nextInt((int)(MAX_ROTATION - MIN_ROTATION));
            _velocity.y = MIN_FALL_SPEED + RNG.nextInt(MAX_FALL_SPEED - MIN_FALL_SPEED);
            _velocity.x = (_velocity.y / MAX_FALL_SPEED) * MAX_HORIZONTAL_SPEED;
            _rotationDirection = (_velocity.y / MAX_FALL_SPEED) * MAX_ROTATION;

            if (RNG.nextInt(2) == 0) {
                invertMovement();
            }
        }

        /**
         * Flips the spin and keeps the horizontal drift opposite in sign to it, so the leaf always
         * drifts against its rotation.
         */
        private void invertMovement() {
            _rotationDirection = -_rotationDirection;

            if (_rotationDirection < 0) {
                _velocity.x = Math.abs(_velocity.x);
            }
            if (_rotationDirection > 0) {
                _velocity.x = -Math.abs(_velocity.x);
            }
        }

        @Override
        void update(float dtSeconds) {
            y += _velocity.y * dtSeconds;
            x += _velocity.x * dtSeconds;
            _angle += _rotationDirection * dtSeconds;

            // The angle is clamped back to its limit after flipping, so the swing stays within
            // ±MAX_ROTATION even with a large dt.
            if (_angle < MIN_ROTATION) {
                invertMovement();
                _angle = MIN_ROTATION;
            } else if (_angle > MAX_ROTATION) {
                invertMovement();
                _angle = MAX_ROTATION;
            }

            _transformMatrix.reset();
            // Translating by minus half the bitmap size first makes the rotation turn about the
            // bitmap's centre, so (x, y) is the leaf's centre on screen.
            _transformMatrix.postTranslate(-_bitmap.getWidth() / 2.0f, -_bitmap.getHeight() / 2.0f);
            _transformMatrix.postRotate((float)_angle);
            _transformMatrix.postTranslate(x, y);

            // With the bitmap centred at y, a margin of a full bitmap height means the leaf is
            // fully out of sight before it resets.
            if (y - _bitmap.getHeight() > HEIGHT) {
                reset();
            }
        }

        @Override
        void render(Canvas c) {
            c.drawBitmap(_bitmap, _transformMatrix, null);
        }
    }
}
