/*
 * Shows a snowman at the bottom centre with ten spinning snowflakes falling past it. A flake that
 * drops below the screen moves back above the top with a new column, speed and spin. The flakes
 * are drawn after the snowman, so they pass in front of it.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

class WinterAnimation
    extends FullscreenClockAnimation
{
    private final int MAX_SNOWFLAKES = 10;
    private final ArrayList<Snowflake> _snowflakes;
    private final Bitmap _snowman;

    WinterAnimation(Resources resources, int displayWidth, int displayHeight)
    {
        super(displayWidth, displayHeight);

        _snowflakes = new ArrayList<>();
        for (int i = 0; i < MAX_SNOWFLAKES; i++)
        {
            _snowflakes.add(new Snowflake(resources));
        }
        _snowman = BitmapFactory.decodeResource(resources, R.drawable.snowman);
    }

    @Override
    protected void update(float deltaTime)
    {
        for (int i = 0; i < _snowflakes.size(); i++)
        {
            _snowflakes.get(i).update(deltaTime);
        }
    }

    @Override
    protected void render(Canvas canvas)
    {
        // The snowman is centred horizontally, with its bottom 20 pixels below the screen edge.
        canvas.drawBitmap(_snowman, WIDTH / 2f - _snowman.getWidth() / 2f, HEIGHT - _snowman.getHeight() + 20, null);

        for (int i = 0; i < _snowflakes.size(); i++)
        {
            _snowflakes.get(i).render(canvas);
        }
    }

    private class Snowflake
        extends Object2D
    {
        private final int MIN_FALL_SPEED = 40;
        private final int MAX_FALL_SPEED = 80;
        private final float MAX_ROTATION_SPEED = 20;
        private final float MIN_ROTATION_SPEED = 10;

        private float _rotationSpeed;

        Snowflake(Resources resources)
        {
            _bitmap = BitmapFactory.decodeResource(resources, R.drawable.snowflake2);
            _transformMatrix = new Matrix();
            _velocity = new PointF();

            reset();
            // This replaces the start height set by reset with an extra random offset of up to
            // HEIGHT above the screen, so the first flakes arrive staggered instead of in one row.
            y = -_bitmap.getHeight() - RNG.nextInt(HEIGHT);
        }

        private void reset()
        {
            x = RNG.nextInt(WIDTH);
            y = -_bitmap.getHeight();
            _angle = 0;

            // The spin is 10 plus a draw below 10, giving 10..19 degrees per second in either
            // direction. The fall speed spans 40..79 pixels per second.
            _rotationSpeed = MIN_ROTATION_SPEED + RNG.nextInt((int) (MAX_ROTATION_SPEED - MIN_ROTATION_SPEED));
            if (RNG.nextInt(2) == 0)
            {
                _rotationSpeed = -_rotationSpeed;
            }

            _velocity.y = MIN_FALL_SPEED + RNG.nextInt(MAX_FALL_SPEED - MIN_FALL_SPEED);
            _velocity.x = 0;

            // This random start angle replaces the zero set above.
            _angle = RNG.nextInt(360);
        }

        @Override
        void update(float deltaTime)
        {
            y += _velocity.y * deltaTime;
            _angle += _rotationSpeed * deltaTime;
            _transformMatrix.reset();
            _transformMatrix.postTranslate(-_bitmap.getWidth() / 2f, -_bitmap.getHeight() / 2f);
            _transformMatrix.postRotate((float) _angle);
            _transformMatrix.postTranslate(x, y);

            // The matrix centres the bitmap on (x, y), so requiring y to exceed HEIGHT by a full
            // bitmap height puts the flake well out of view before it jumps. The matrix built this
            // frame keeps the old position until the next update.
            if (y - _bitmap.getHeight() > HEIGHT)
            {
                reset();
            }
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawBitmap(_bitmap, _transformMatrix, null);
        }
    }
}
