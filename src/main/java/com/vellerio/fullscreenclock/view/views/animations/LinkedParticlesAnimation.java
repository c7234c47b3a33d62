/*
 * Drifts twenty invisible points around the screen and draws a straight line between every pair
 * closer than LINK_DISTANCE, fading each line as its pair separates. The constructor picks one
 * line colour and scatters the particles. update moves each particle and bounces it off the edges,
 * then render walks all pairs using the positions update left behind. The particles draw nothing
 * themselves, so only the links are visible.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class LinkedParticlesAnimation
    extends FullscreenClockAnimation
{
    private final int MAX_PARTICLES = 20;
    private final float LINK_DISTANCE = 300;
    private final float MIN_VELOCITY = 10f;
    private final float MAX_VELOCITY = 50f;

    private final int[] COLORS = new int[]{
            Color.parseColor("#19e415"),
            Color.parseColor("#87e415"),
            Color.parseColor("#d0e415"),
            Color.parseColor("#e4ac15"),
            Color.parseColor("#e41516"),
            Color.parseColor("#e4159f"),
            Color.parseColor("#a315e4"),
            Color.parseColor("#1519e4"),
            Color.parseColor("#15dbe4")
    };

    private final ArrayList<Particle> _particles;
    private final Paint _linkPaint;

    LinkedParticlesAnimation(int displayWidth, int displayHeight)
    {
        super(displayWidth, displayHeight);

        _linkPaint = new Paint();
        // One colour is chosen per animation instance, and render only changes its alpha
        // afterwards, so every link shares this hue.
        _linkPaint.setColor(COLORS[RNG.nextInt(COLORS.length)]);
        _linkPaint.setAntiAlias(false);
        _linkPaint.setStyle(Paint.Style.STROKE);
        _linkPaint.setStrokeWidth(2);

        _particles = new ArrayList<>();
        for (int i = 0; i < MAX_PARTICLES; i++)
        {
            _particles.add(new Particle());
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
        // draw links
        for (int i = 0; i < _particles.size(); i++)
        {
            Particle p1 = _particles.get(i);
            // Starting j at i + 1 visits each unordered pair once and skips self-pairs, so 20
            // particles give 190 distance checks per frame.
            for(int j = i + 1 ; j < _particles.size(); j++)
            {
                Particle p2 = _particles.get(j);
                float dist = distanceBetweenParticles(p1, p2);
                if(dist <= LINK_DISTANCE)
                {
                    // Alpha falls linearly with distance: 0 gives 255, 150 gives 255 - 127 = 128,
                    // and exactly 300 gives 0.
                    int alpha = 255 - (int)((dist / LINK_DISTANCE) * 255);
                    if(alpha >= 0 && alpha <= 255)
                    {
                        _linkPaint.setAlpha(alpha);
                        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, _linkPaint);
                    }
                }
            }
        }
    }

    /**
     * Euclidean distance, computed in double and then narrowed to float for the comparison against
     * LINK_DISTANCE.
     */
    private float distanceBetweenParticles(Particle p1, Particle p2)
    {
        double a = p1.x - p2.x;
        double b = p1.y - p2.y;

        return (float)Math.sqrt(a * a + b * b);
    }

    private class Particle
        extends Object2D
    {
        Particle()
        {
            _bitmap = null;
            _transformMatrix = null;
            _velocity = new PointF();

            // Each particle starts anywhere on screen. Each velocity component is MIN_VELOCITY
            // plus a random fraction of the 40 spread, so a draw of 0.5 gives 30, and then gets a
            // random sign.
            x = RNG.nextInt(WIDTH);
            y = RNG.nextInt(HEIGHT);

            _velocity.x = RNG.nextFloat() * (MAX_VELOCITY - MIN_VELOCITY) + MIN_VELOCITY;
            _velocity.y = RNG.nextFloat() * (MAX_VELOCITY - MIN_VELOCITY) + MIN_VELOCITY;

            if (RNG.nextInt(2) == 0)
            {
                _velocity.x = -_velocity.x;
            }
            if (RNG.nextInt(2) == 0)
            {
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void update(float deltaTime)
        {
            x += _velocity.x * deltaTime;
            y += _velocity.y * deltaTime;
            // Crossing an edge clamps the coordinate back onto that edge and reverses only that
            // axis, which keeps positions within 0..WIDTH and 0..HEIGHT after every update. A
            // corner hit flips both axes.
            if (x < 0)
            {
                x = 0;
                _velocity.x = -_velocity.x;
            }
            else if (x > WIDTH)
            {
                x = WIDTH;
                _velocity.x = -_velocity.x;
            }

            if (y < 0)
            {
                y = 0;
                _velocity.y = -_velocity.y;
            }
            else if (y > HEIGHT)
            {
                y = HEIGHT;
                _velocity.y = -_velocity.y;
            }
        }

        @Override
        void render(Canvas canvas)
        {

        }
    }

}
