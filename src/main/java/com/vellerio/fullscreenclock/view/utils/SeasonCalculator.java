/*
 * Maps the current month, read from the default Calendar, to a season through a twelve-entry
 * lookup table.
 */
package com.vellerio.fullscreenclock.view.utils;

import java.util.Calendar;
import java.util.Date;

public class SeasonCalculator {

    public enum Season
    {
        WINTER,
        SPRING,
        SUMMER,
        FALL
    }

    /**
     * Calendar.MONTH counts from 0 for January, so indexes 0–1 and 11 (January, February,
     * December) are WINTER.
     */
    private final Season[] SEASONS = {Season.WINTER, Season.WINTER, Season.SPRING, Season.SPRING, Season.SPRING, Season.SUMMER,
            Season.SUMMER, Season.SUMMER, Season.FALL, Season.FALL, Season.FALL, Season.WINTER};

    public Season getCurrentSeason() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int month = calendar.get(Calendar.MONTH);

        return SEASONS[month];
    }
}
