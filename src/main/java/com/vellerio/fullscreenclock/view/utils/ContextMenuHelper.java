/*
 * Treats a touch as a tap that opens the menu only if it ended within 300 of downTime and moved at
 * most 15 in straight-line distance; for example, offsets of 9 and 12 give exactly 15, which
 * passes.
 */
package com.vellerio.fullscreenclock.view.utils;

public class ContextMenuHelper {

    public static boolean shouldOpenMenu(long downTime, long currentTime, float touchX, float touchY, float currentX, float currentY) {
        if (currentTime - downTime <= 300) {
            float differenceX = currentX - touchX, differenceY = currentY - touchY;
            return (float) Math.sqrt(differenceX * differenceX
                            + differenceY * differenceY) <= 15;
        }
        return false;
    }
}
