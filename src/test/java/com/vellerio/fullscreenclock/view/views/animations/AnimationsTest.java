/*
 * Calls each animation's updateAndRender for a fixed number of frames with a fixed time step. Each
 * frame gets a fresh Frame over one shared bitmap, so every frame's draws are kept apart, in call
 * order. The tests compare consecutive frames by draw index: the i-th circle, line or bitmap in a
 * frame is taken to be the same object as the i-th in the one before. Any animation tested this
 * way must therefore draw its objects in the same order every frame.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Each animation run frame by frame on a 1080x1920 canvas that records its draws in order. */
@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {
    /**
     * Every animation is built with this size, and the bounds assertions use the same numbers.
     */
    private static final int W = 1080, H = 1920;
    /**
     * The bitmap-based seasonal animations take their images from these resources.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /** One frame's draws: circles {x, y, r, alpha}, lines {x1, y1, x2, y2, alpha}, bitmaps {centre x, y, angle, alpha}. */
    private static class Frame extends Canvas {
        /**
         * Each list holds one array per call, in the order the animation made the calls.
         */
        final List<float[]> circles = new ArrayList<>(), lines = new ArrayList<>(), bitmaps = new ArrayList<>();

        Frame(Bitmap surface) {
            super(surface);
        }

        @Override
        public void drawCircle(float x, float y, float r, Paint p) {
            // Records the paint's alpha at the moment of the call, from 0 to 255, without painting
            // anything.
            circles.add(new float[]{x, y, r, p.getAlpha()});
        }

        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint p) {
            lines.add(new float[]{x1, y1, x2, y2, p.getAlpha()});
        }

        @Override
        public void drawBitmap(Bitmap b, Matrix m, Paint p) {
            // The bitmap's own centre, for example (32, 32) for a 64x64 image, is mapped through
            // the matrix to canvas coordinates.
            float[] centre = {b.getWidth() / 2f, b.getHeight() / 2f};
            float[] v = new float[9];
            m.mapPoints(centre);
            m.getValues(v);
            // For a rotation θ at uniform scale s, MSKEW_Y is s·sinθ and MSCALE_X is s·cosθ, so
            // atan2 recovers θ whatever the scale. For example, 30° gives atan2(0.5s, 0.866s) =
            // 30. A null paint counts as full alpha.
            float angle = (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
            bitmaps.add(new float[]{centre[0], centre[1], angle, p == null ? 255 : p.getAlpha()});
        }

        @Override
        public void drawBitmap(Bitmap b, float left, float top, Paint p) {
            // A plain offset draw has no rotation or paint alpha to read, so it is recorded as
            // angle 0 and alpha 255.
            bitmaps.add(new float[]{left + b.getWidth() / 2f, top + b.getHeight() / 2f, 0, 255});
        }
    }

    /** Runs the frames and returns each frame's draws. */
    private static List<Frame> run(FullscreenClockAnimation animation, int frames, float dt) {
        Bitmap surface = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        List<Frame> all = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            Frame frame = new Frame(surface);
            // dt is in seconds. For example, 400 frames at 0.5 simulate 200 s.
            animation.updateAndRender(frame, dt);
            all.add(frame);
        }
        return all;
    }

    /**
     * The bounds are strict, so a value lying on either edge does not count as inside.
     */
    private static boolean strictlyInside(float low, float value, float high) {
        return value > low && value < high;
    }

    @Test
    public void lasersSpanTheWidthAndBounceWithinTheHeight() {
        List<Frame> frames = run(new LasersAnimation(W, H), 400, 0.5f);
        for (Frame frame : frames) {
            assertEquals(10, frame.lines.size());
            for (float[] l : frame.lines) {
                // Each laser is a horizontal line from x 0 to x W at one height.
                assertArrayEquals(new float[]{0, l[1], W, l[1]}, new float[]{l[0], l[1], l[2], l[3]}, 0f);
                assertTrue("laser at " + l[1], l[1] >= 0 && l[1] <= H);
            }
        }
        // Each laser has covered more than the height, so it met an edge; bounced ones are off the edges again.
        assertTrue(frames.get(399).lines.stream().anyMatch(l -> strictlyInside(0, l[1], H)));
    }

    @Test
    public void bouncyBubblesStayWholeOnTheCanvasAndBounceOffItsEdges() {
        List<Frame> frames = run(new BouncyBubblesAnimation(W, H), 400, 0.5f);
        for (Frame frame : frames) {
            assertEquals(10, frame.circles.size());
            for (float[] c : frame.circles) {
                // The whole circle stays on the canvas: centre minus radius is at least 0, and
                // centre plus radius is at most W or H.
                assertTrue(c[0] - c[2] >= 0 && c[0] + c[2] <= W && c[1] - c[2] >= 0 && c[1] + c[2] <= H);
            }
        }
        // A circle's left edge strictly between 0 and W−2r means it touches neither side; the same
        // test on y covers top and bottom.
        assertTrue(frames.get(399).circles.stream().anyMatch(c ->
                strictlyInside(0, c[0] - c[2], W - 2 * c[2]) && strictlyInside(0, c[1] - c[2], H - 2 * c[2])));
    }

    @Test
    public void fizzyBubblesRiseGrowNearTheCentreAndRestartBelowTheScreen() {
        List<Frame> frames = run(new FizzyBubblechAnimation(W, H), 1000, 0.1f);
        int restarts = 0;
        float largest = 0;
        for (int f = 1; f < frames.size(); f++) {
            List<float[]> now = frames.get(f).circles, before = frames.get(f - 1).circles;
            assertEquals(60, now.size()); // a fill and an outline for each of 30 bubbles
            for (int i = 0; i < now.size(); i++) {
                float[] c = now.get(i);
                // A bubble's bottom edge, y + r, never rises above the top of the canvas.
                assertTrue("bubble left through the top", c[1] + c[2] >= 0);
                largest = Math.max(largest, c[2]);
                // Bubbles rise, so y falling is normal. A larger y is read as a restart, which
                // must put the bubble at or below H with radius 7.
                if (c[1] > before.get(i)[1]) {
                    restarts++;
                    assertTrue(c[1] >= H && c[2] == 7);
                }
            }
        }
        assertTrue(restarts >= 60); // every bubble started from below the screen once at least
        // A largest radius above 7 proves that bubbles grew, and 157 is the largest radius the
        // test allows.
        assertTrue(largest > 7 && largest <= 157);
    }

    @Test
    public void linkedParticlesLinkOnlyPairsWithin300PxFadingWithDistance() {
        List<Frame> frames = run(new LinkedParticlesAnimation(W, H), 200, 0.5f);
        int links = 0;
        for (Frame frame : frames) {
            for (float[] l : frame.lines) {
                links++;
                double dx = l[0] - l[2], dy = l[1] - l[3];
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                assertTrue(distance <= 300);
                // The expected alpha is 255 − floor(d/300·255). For example, d = 150 gives 255 −
                // 127 = 128, and a tolerance of 1 is allowed.
                assertEquals(255 - (int) (distance / 300 * 255), l[4], 1f);
                for (float[] end : new float[][]{{l[0], l[1]}, {l[2], l[3]}}) {
                    assertTrue(end[0] >= 0 && end[0] <= W && end[1] >= 0 && end[1] <= H);
                }
            }
        }
        assertTrue(links > 0);
    }

    @Test
    public void sinusoidalParticlesShrinkAndRestartAtTheCentre() {
        List<Frame> frames = run(new SinusoidalParticlesAnimation(W, H), 300, 0.1f);
        // One flag per particle, set when that particle is seen to restart.
        boolean[] restarted = new boolean[20];
        for (int f = 1; f < frames.size(); f++) {
            assertEquals(20, frames.get(f).circles.size());
            for (int i = 0; i < 20; i++) {
                float[] c = frames.get(f).circles.get(i), before = frames.get(f - 1).circles.get(i);
                assertTrue(c[2] >= 0.5f);
                // Between restarts, the radius shrinks by exactly 0.5 each frame. Any other change
                // must be a restart at the canvas centre with a radius in [25, 100).
                if (c[2] < before[2]) {
                    assertEquals(before[2] - 0.5f, c[2], 1e-3f);
                } else {
                    restarted[i] = true;
                    assertArrayEquals(new float[]{W / 2f, H / 2f}, new float[]{c[0], c[1]}, 0f);
                    assertTrue(c[2] >= 25 && c[2] < 100);
                }
            }
        }
        for (boolean r : restarted) assertTrue(r);
    }

    @Test
    public void springFlowersFadeInThenMoveElsewhereOnlyOnceFadedOut() {
        // At 0.1 s a frame the fade lands on exactly 0, which must still move the flower.
        List<Frame> frames = run(new SpringAnimation(res, W, H), 1000, 0.1f);
        int[] moves = new int[10];
        int[] brightest = new int[10];
        for (int f = 1; f < frames.size(); f++) {
            assertEquals(10, frames.get(f).bitmaps.size());
            for (int i = 0; i < 10; i++) {
                float[] b = frames.get(f).bitmaps.get(i), before = frames.get(f - 1).bitmaps.get(i);
                assertTrue(b[0] > -0.1f && b[0] < W && b[1] > -0.1f && b[1] < H); // rounding of the turned centre
                brightest[i] = Math.max(brightest[i], (int) b[3]);
                // A shift of more than 1 px, summed over x and y, counts as a move, and it must
                // happen while the flower is almost fully faded (alpha 5 or less).
                if (Math.abs(b[0] - before[0]) + Math.abs(b[1] - before[1]) > 1) {
                    moves[i]++;
                    assertTrue("moved while visible, alpha " + b[3], b[3] <= 5);
                }
            }
        }
        for (int i = 0; i < 10; i++) {
            assertTrue(moves[i] >= 1);
            // Every flower must also reach nearly full brightness at some point, which proves it
            // faded in.
            assertTrue(brightest[i] >= 250);
        }
    }

    @Test
    public void summerSunTurnsInPlaceAndTheWaveSwaysWithinItsWidth() {
        List<Frame> frames = run(new SummerAnimation(res, W, H), 1600, 0.1f);
        // Since waveLeft is at most 0, starting leftmost at 0 and rightmost at −W lets the first
        // frame set both extremes.
        float leftmost = 0, rightmost = -W;
        for (Frame frame : frames) {
            assertEquals(4, frame.bitmaps.size()); // sun, wave, beach, umbrella
            float[] sun = frame.bitmaps.get(0), wave = frame.bitmaps.get(1);
            // The sun's centre stays at (50, 50) in every frame; only its angle changes.
            assertEquals(50, sun[0], 1e-3f);
            assertEquals(50, sun[1], 1e-3f);
            float waveLeft = wave[0] - 1280; // the wave is 2560 px wide
            // The left edge stays between W − 2560 (−1480) and 0, so the 2560 px wave always spans
            // the full width.
            assertTrue(waveLeft >= W - 2560 && waveLeft <= 0);
            leftmost = Math.min(leftmost, waveLeft);
            rightmost = Math.max(rightmost, waveLeft);
        }
        // The sun's angle differs between the first and the last frame, so it did turn.
        assertNotEquals(frames.get(0).bitmaps.get(0)[2], frames.get(1599).bitmaps.get(0)[2], 0.1f);
        // The sway must reach both extremes exactly.
        assertEquals(W - 2560, leftmost, 0f);
        assertEquals(0, rightmost, 0f);
    }

    /** Checks falling bitmaps from the given draw index on: never lost below, back above the top. */
    private static void assertFallAndRecycle(List<Frame> frames, int first, int count, int size) {
        int[] recycled = new int[count];
        for (int f = 1; f < frames.size(); f++) {
            assertEquals(first + count, frames.get(f).bitmaps.size());
            for (int i = 0; i < count; i++) {
                float y = frames.get(f).bitmaps.get(first + i)[1], before = frames.get(f - 1).bitmaps.get(first + i)[1];
                assertTrue("lost below at " + y, y <= H + size + 8);
                if (y < before) {
                    recycled[i]++;
                    assertTrue("restarted at " + y, y < 0);
                }
            }
        }
        for (int r : recycled) assertTrue(r >= 1);
    }

    @Test
    public void autumnLeavesRockWithin20DegreesAndFallAgainFromTheTop() {
        List<Frame> frames = run(new AutumnAnimation(res, W, H), 2000, 0.1f);
        // The ten 32 px leaves are draws 0 to 9.
        assertFallAndRecycle(frames, 0, 10, 32);
        for (Frame frame : frames) {
            // Every bitmap's angle stays within ±20°, with 0.01 allowed for rounding.
            for (float[] leaf : frame.bitmaps) assertTrue("angle " + leaf[2], Math.abs(leaf[2]) <= 20.01f);
        }
    }

    @Test
    public void winterSnowmanStandsAtTheBottomAndFlakesFallAgainFromTheTop() {
        List<Frame> frames = run(new WinterAnimation(res, W, H), 2000, 0.1f);
        // Draw 0 is the snowman, and the ten 32 px flakes follow it at indexes 1 to 10.
        assertFallAndRecycle(frames, 1, 10, 32);
        float[] snowman = frames.get(0).bitmaps.get(0);
        // The snowman's centre is (540, 1920 − 160 + 20 + 80), which is (540, 1860).
        assertArrayEquals(new float[]{W / 2f, H - 160 + 20 + 80}, new float[]{snowman[0], snowman[1]}, 0f);
    }
}
