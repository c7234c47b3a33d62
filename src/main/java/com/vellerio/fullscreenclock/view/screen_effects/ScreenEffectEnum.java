/*
 * Lists the selectable screen effects and pairs each one with a drawable resource for the effect
 * and a string resource for its display name. The getters return these ids unchanged.
 */
package com.vellerio.fullscreenclock.view.screen_effects;

import com.vellerio.fullscreenclock.R;

public enum ScreenEffectEnum
{
        /**
         * Android never uses 0 as a valid resource id, so NONE's drawable id of 0 lets callers
         * tell that there is no effect drawable to apply.
         */
        NONE(0, R.string.Effect_Disabled),
        WEAK_LED(R.drawable.weak_led_effect, R.string.Effect_WeakLED),
        STRONG_LED(R.drawable.strong_led_effect, R.string.Effect_StrongLED),
        HORIZONTAL_SCANLINES(R.drawable.horizontal_scanlines_effect, R.string.Effect_HScanlines),
        VERTICAL_SCANLINES(R.drawable.vertical_scanlines_effect, R.string.Effect_VScanlines),
        GRID(R.drawable.grid_effect, R.string.Effect_Grid),
        CROSSES(R.drawable.cross_effect, R.string.Effect_Crosses),
        HEARTS(R.drawable.hearts_effect, R.string.Effect_Hearts),
        HEARTS2(R.drawable.hearts_effect2, R.string.Effect_Hearts2),
        DIAMONDS(R.drawable.diamonds_effect, R.string.Effect_Diamonds),
        DIAMONDS2(R.drawable.diamonds2_effect, R.string.Effect_Diamonds2),
        SPADES(R.drawable.spades_effect, R.string.Effect_Spades),
        SPADES2(R.drawable.spades2_effect, R.string.Effect_Spades2),
        CLUBS(R.drawable.clubs_effect, R.string.Effect_Clubs),
        CLUBS2(R.drawable.clubs2_effect, R.string.Effect_Clubs2),
        POLKA_DOTS(R.drawable.polka_dots_effect, R.string.Effect_PolkaDots),
        ABSTRACT1(R.drawable.abstract1_effect, R.string.Abstract1);

    /**
     * Both ids are fixed when the constant is created and never change, so every caller sees the
     * same pair for a given effect.
     */
    private final int _drawableResourceId;
    private final int _stringResourceId;

    ScreenEffectEnum(int drawableResourceId, int stringResourceId)
    {
        _drawableResourceId = drawableResourceId;
        _stringResourceId = stringResourceId;
    }

    public int getDrawableResourceId()
    {
        return _drawableResourceId;
    }

    public int getStringResourceId()
    {
        return _stringResourceId;
    }
}
