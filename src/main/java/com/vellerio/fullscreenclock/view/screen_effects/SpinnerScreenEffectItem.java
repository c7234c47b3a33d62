/*
 * Wraps a ScreenEffectEnum in a spinner item, so the list shows the given name while the selected
 * entry still carries its effect; getName simply forwards getText.
 */
package com.vellerio.fullscreenclock.view.screen_effects;

import com.vellerio.fullscreenclock.view.views.FSCSpinner;

public class SpinnerScreenEffectItem extends FSCSpinner.SpinnerItem {

    private final ScreenEffectEnum _effectEnum;

    public SpinnerScreenEffectItem(String name, ScreenEffectEnum effectEnum) {
        super(name);
        _effectEnum = effectEnum;
    }

    public String getName() {
        return getText();
    }

    public ScreenEffectEnum getEffectEnum() {
        return _effectEnum;
    }
}
