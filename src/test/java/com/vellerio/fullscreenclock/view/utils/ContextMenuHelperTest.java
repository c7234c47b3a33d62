package com.vellerio.fullscreenclock.view.utils;

import org.junit.Test;

import static org.junit.Assert.*;

/** A touch opens a menu when it lasts at most 300 ms and the view moved at most 15 px. */
public class ContextMenuHelperTest {

    /** A touch of the given length during which the view moved by dx, dy. */
    private static boolean opens(long millis, float dx, float dy) {
        return ContextMenuHelper.shouldOpenMenu(5_000, 5_000 + millis, 120, 340, 120 + dx, 340 + dy);
    }

    @Test
    public void aStillTouchOpensUpTo300MsInclusive() {
        assertTrue(opens(0, 0, 0));
        assertTrue(opens(300, 0, 0));
        assertFalse(opens(301, 0, 0));
    }

    @Test
    public void aMoveOfUpTo15PxOpensInAnyDirection() {
        assertTrue(opens(300, 9, 12));
        assertTrue(opens(100, -9, -12));
        assertTrue(opens(100, 0, -15));
        assertFalse(opens(100, 9, 12.1f));
        assertFalse(opens(100, -15.5f, 0));
    }
}
