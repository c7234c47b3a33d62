/*
 * Emits twenty coloured circles from the screen centre that wander along curving paths, shrink,
 * and restart at the centre once too small. Each particle keeps its own heading, drag, radius and
 * paint. update turns the heading slightly at random, pushes the velocity along it and decays it
 * by drag. render only draws the circle at the current position.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class SinusoidalParticlesAnimation
    extends FullscreenClockAnimation
{
    private final int MAX_PARTICLES = 20;
    private final ArrayList<SinusoidalParticle> _particles;
    /**
     * Eight-digit strings carry an alpha byte ahead of RGB, so every circle is partly transparent
     * and overlapping circles blend.
     */
    private final int[] COLORS = new int[]{
            Color.parseColor("#A169D2E7"),
            Color.parseColor("#A1A7DBD8"),
            Color.parseColor("#A1E0E4CC"),
            Color.parseColor("#A1F38630"),
            Color.parseColor("#A1FA6900"),
            Color.parseColor("#A1FF4E50"),
            Color.parseColor("#A1F9D423")
    };

    SinusoidalParticlesAnimation(int displayWidth, int displayHeight)
    {
        super(displayWidth, displayHeight);

        _particles = new ArrayList<SinusoidalParticle>();
        for (int i = 0; i < MAX_PARTICLES; i++)
        {
            _particles.add(new SinusoidalParticle());
        }

    }

    @Override
    protected void update(float deltaTime)
    {
        for (int i = 0; i < _particles.size(); i++)
        {
            _particles.get(i).update(deltaTime);
        }
    }

    @Override
    protected void render(Canvas canvas)
    {
        for (int i = 0; i < _particles.size(); i++)
        {
            _particles.get(i).render(canvas);
        }
    }

    private class SinusoidalParticle
        extends Object2D
    {
        private final float TWICE_PI = (float) (2.0 * Math.PI);
        private final float MIN_WANDER_ANGLE = (float) (-20 * (Math.PI / 180));
        private final float MAX_WANDER_ANGLE = (float) (20 * (Math.PI / 180));

        private final float MIN_DRAG = 0.9f;
        private final float MAX_DRAG = 0.99f;

        private final float MIN_INITIAL_FORCE = 70f;
        private final float MAX_INITIAL_FORCE = 100f;

        private final float CONSTANT_FORCE = 5f;
        private final float RADIUS_DECREMENT_RATE = 5f;

        private final int MIN_RADIUS = 25;
        private final int MAX_RADIUS = 100;

        //  Current Instance Variables
        private float _radius;
        private float _drag;

        private final Paint _paint;

        SinusoidalParticle()
        {
            _bitmap = null;
            _transformMatrix = null;
            _velocity = new PointF();
            _paint = new Paint();
            reset();
        }

        private void reset()
        {
            x = WIDTH / 2f;
            y = HEIGHT / 2f;
            // The radius is 25 plus a draw below 75, giving 25..99, and the force likewise spans
            // 70..99. A radius of 99 shrinking at 5 per second lasts about 19.7 seconds before the
            // 0.5 cutoff resets it.
            _radius = MIN_RADIUS + RNG.nextInt(MAX_RADIUS - MIN_RADIUS);
            _drag = MIN_DRAG + RNG.nextFloat() * (MAX_DRAG - MIN_DRAG);
            _angle = RNG.nextFloat() * TWICE_PI;

            float force = MIN_INITIAL_FORCE + RNG.nextInt((int) (MAX_INITIAL_FORCE - MIN_INITIAL_FORCE));

            // Sine feeds x and cosine feeds y, so angle 0 launches straight down the screen and
            // π/2 launches to the right.
            _velocity.x = (float) (Math.sin(_angle) * force);
            _velocity.y = (float) (Math.cos(_angle) * force);

            _paint.setColor(COLORS[RNG.nextInt(COLORS.length)]);
        }

        @Override
        void update(float deltaTime)
        {
            x += _velocity.x * deltaTime;
            y += _velocity.y * deltaTime;

            // Each update turns the heading by up to 20 degrees either way, then adds a push of 5
            // along the new heading, which bends the path into a wavy curve.
            _angle += MIN_WANDER_ANGLE + (MAX_WANDER_ANGLE - MIN_WANDER_ANGLE) * RNG.nextFloat();
            _velocity.x += Math.sin(_angle) * CONSTANT_FORCE;
            _velocity.y += Math.cos(_angle) * CONSTANT_FORCE;

            // Drag is applied once per update call and is not scaled by deltaTime. With drag 0.9
            // the velocity keeps 90% each frame, so the initial burst dies fast and the steady
            // push dominates.
            _velocity.x *= _drag;
            _velocity.y *= _drag;

            _radius -= deltaTime * RADIUS_DECREMENT_RATE;
            // Below half a pixel the same object is re-initialised in place, so the list stays at
            // twenty particles.
            if (_radius < 0.5)
            {
                reset();
            }
        }

        @Override
        void render(Canvas canvas)
        {
            canvas.drawCircle(x, y, _radius, _paint);
        }
    }
}
