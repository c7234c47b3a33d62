/*
 * Draws a fixed beach scene with a spinning sun near the top-left corner and a wave bitmap that
 * slides back and forth along the bottom. update advances only the sun and wave, because the
 * foreground never moves. render paints the sun, then the wave, then the foreground, so the beach
 * and umbrella sit on top of the wave.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.vellerio.fullscreenclock.R;

class SummerAnimation
    extends FullscreenClockAnimation
{
    private final Sun _sun;
    private final Wave _wave;
    private final Foreground _foreground;

    SummerAnimation(Resources resources, int displayWidth, int displayHeight)
    {
        super(displayWidth, displayHeight);
        _sun = new Sun(resources);
        _wave = new Wave(resources);
        _foreground = new Foreground(resources);
    }

    @Override
    protected void update(float deltaTime)
    {
        _sun.update(deltaTime);
        _wave.update(deltaTime);
    }

    @Override
    protected void render(Canvas canvas)
    {
        _sun.render(canvas);
        _wave.render(canvas);
        _foreground.render(canvas);
    }

    private class Foreground
            extends Object2D
    {
        private final PointF _beachPosition;
        private final Bitmap _beach;

        Foreground(Resources resources)
        {
            _bitmap = BitmapFactory.decodeResource(resources, R.drawable.umbrella);
            // The extra 150 and 100 push the umbrella past the right and bottom edges, so only
            // part of it shows. The beach is centred horizontally with its top 150 pixels above
            // the bottom.
            x = WIDTH - _bitmap.getWidth() + 150;
            y = HEIGHT - _bitmap.getHeight() + 100;

            _beach = BitmapFactory.decodeResource(resources, R.drawable.beach);
            _beachPosition = new PointF(WIDTH / 2f - _beach.getWidth() / 2f,HEIGHT - 150);
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawBitmap(_beach, _beachPosition.x, _beachPosition.y, null);
            canvas.drawBitmap(_bitmap, x, y, null);
        }

        @Override
        void update(float deltaTime)
        {
            // nothing to do here
        }
    }

    private class Wave
            extends Object2D
    {
        private final float DEFAULT_MOVE_SPEED = 2;
        private float _movementSpeed;

        Wave(Resources resources)
        {
            _bitmap = BitmapFactory.decodeResource(resources, R.drawable.wave);
            x = 0;
            // Adding 200 leaves the bottom 200 pixels of the wave below the screen.
            y = HEIGHT - _bitmap.getHeight() + 200;
            _transformMatrix = new Matrix();
            _angle = 0;

            _movementSpeed = -DEFAULT_MOVE_SPEED;
        }

        @Override
        void update(float deltaTime)
        {
            // The wave moves a fixed 2 pixels per update call, independent of deltaTime. It
            // reverses when its right edge comes inside the screen or its left edge passes x = 0.
            // A 1200-wide bitmap on a 1000-wide screen swings x between 0 and -200.
            x += _movementSpeed;
            if (x + _bitmap.getWidth() < WIDTH)
            {
                x = WIDTH - _bitmap.getWidth();
                _movementSpeed = -_movementSpeed;
            }
            else if (x > 0)
            {
                x = 0;
                _movementSpeed = -_movementSpeed;
            }

            _transformMatrix.reset();
            _transformMatrix.postTranslate(x, y);
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawBitmap(_bitmap, _transformMatrix, null);
        }
    }

    private class Sun
        extends Object2D
    {
        Sun(Resources resources)
        {
            _bitmap = BitmapFactory.decodeResource(resources, R.drawable.sun2);
            _transformMatrix = new Matrix();
            _angle = 0;
        }

        @Override
        void update(float deltaTime)
        {
            // The sun turns five degrees per second about the bitmap's centre, which is pinned at
            // (50, 50), so part of the sun lies beyond the top-left corner.
            _angle += deltaTime * 5;
            _transformMatrix.reset();
            _transformMatrix.postTranslate(-_bitmap.getWidth() / 2f, -_bitmap.getHeight() / 2f);
            _transformMatrix.postRotate((float) _angle);
            _transformMatrix.postTranslate(50, 50);
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawBitmap(_bitmap, _transformMatrix, null);
        }
    }
}
