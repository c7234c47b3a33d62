/*
 * Shows ten flower bitmaps at random spots, each spinning while it fades in, holds, fades out and
 * then reappears elsewhere with a new image and lifespan. The three images are decoded once and
 * shared by every flower through reset. Each update advances the flower's clock, rebuilds its
 * rotation matrix and steps its fade. render draws the bitmap through that matrix with the
 * flower's own paint, whose alpha carries the fade.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;
import java.util.Random;

class SpringAnimation
    extends FullscreenClockAnimation
{
    private final int MAX_FLOWERS = 10;
    private final Random RNG = new Random();
    private final Bitmap[] _bitmaps;
    private final ArrayList<Flower> _flowers;

    SpringAnimation(Resources resources, int displayWidth, int displayHeight)
    {
        super(displayWidth, displayHeight);

        // These images must be decoded before the loop below, because each Flower constructor
        // calls reset, which picks from this array.
        _bitmaps = new Bitmap[]{
                BitmapFactory.decodeResource(resources, R.drawable.flower1),
                BitmapFactory.decodeResource(resources, R.drawable.flower2),
                BitmapFactory.decodeResource(resources, R.drawable.flower3)
        };

        _flowers = new ArrayList<Flower>();
        for (int i = 0; i < MAX_FLOWERS; i++)
        {
            _flowers.add(new Flower());
        }
    }

    @Override
    protected void update(float deltaTime)
    {
        for (int i = 0; i < _flowers.size(); i++)
        {
            _flowers.get(i).update(deltaTime);
        }
    }

    @Override
    protected void render(Canvas canvas)
    {
        for (int i = 0; i < _flowers.size(); i++)
        {
            _flowers.get(i).render(canvas);
        }
    }

    private class Flower
        extends Object2D
    {
        private final float MIN_ROTATION_SPEED = 10;
        private final float MAX_ROTATION_SPEED = 40;
        private final float MIN_LIFETIME = 10;
        private final float MAX_LIFETIME = 30;
        private final float ALPHA_SPEED = 50;

        private float _alpha;
        private float _lifetime;
        private float _endOfLife;
        private float _rotationDirection;

        private final Paint _paint;

        Flower()
        {
            _transformMatrix = new Matrix();
            _paint = new Paint();
            reset();
        }

        private void reset()
        {
            _lifetime = 0;

            // The lifespan is drawn between 10 and 30 seconds, and the rotation speed between 10
            // and 40 degrees per second, with a coin flip choosing the direction.
            _endOfLife = MIN_LIFETIME + RNG.nextFloat() * (MAX_LIFETIME - MIN_LIFETIME);
            _bitmap = _bitmaps[RNG.nextInt(_bitmaps.length)];

            x = RNG.nextInt(WIDTH);
            y = RNG.nextInt(HEIGHT);
            _angle = 0;
            _alpha = 0;

            _rotationDirection = MIN_ROTATION_SPEED + RNG.nextFloat() * (MAX_ROTATION_SPEED - MIN_ROTATION_SPEED);
            if (RNG.nextInt(2) == 0)
            {
                _rotationDirection = -_rotationDirection;
            }
        }

        @Override
        void update(float deltaTime)
        {
            _lifetime += deltaTime;
            _angle += _rotationDirection * deltaTime;
            _transformMatrix.reset();
            // Translating by half the bitmap size first makes the rotation turn the flower around
            // its own centre. The last step then moves that centre to (x, y).
            _transformMatrix.postTranslate(-_bitmap.getWidth() / 2f, -_bitmap.getHeight() / 2f);
            _transformMatrix.postRotate((float) _angle);
            _transformMatrix.postTranslate(x, y);

            // Fading in at 50 per second reaches 255 in about 5.1 seconds. The alpha then holds
            // until lifetime passes _endOfLife, falls at the same rate, and the flower resets at
            // zero. Values outside 0..255 are not written, so after an overshoot the paint keeps
            // its last in-range alpha.
            if ((_lifetime < _endOfLife && _alpha < 255))
            {
                _alpha += deltaTime * ALPHA_SPEED;
                if( _alpha >= 0 && _alpha <= 255)
                {
                    _paint.setAlpha((int) _alpha);
                }
            }

            else if (_lifetime > _endOfLife && _alpha > 0)
            {
                _alpha -= deltaTime * ALPHA_SPEED;
                if( _alpha >= 0 && _alpha <= 255)
                {
                    _paint.setAlpha((int) _alpha);
                }

                if (_alpha <= 0)
                {
                    reset();
                }
            }
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawBitmap(_bitmap, _transformMatrix, _paint);
        }
    }
}
