package com.vellerio.fullscreenclock.view.utils;

public class ContextMenuHelper {

    /**
     * A tap lasts at most 300 ms and moves the view at most 15 px. For example, offsets of 9 and
     * 12 give exactly 15, which still opens the menu.
     */
    public static boolean shouldOpenMenu(long downTime, long currentTime, float touchX, float touchY, float getterX, float getterY) {
        if (currentTime - downTime <= 300) {
            float absoluteDifferenceX = getterX - touchX, absoluteDifferenceY = getterY - touchY;
            return (float) Math.sqrt(absoluteDifferenceX * absoluteDifferenceX
                            + absoluteDifferenceY * absoluteDifferenceY) <= 15;
        }
        return false;
    }
}
