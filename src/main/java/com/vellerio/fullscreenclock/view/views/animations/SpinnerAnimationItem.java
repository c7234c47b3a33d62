/*
 * A spinner entry that pairs its display text, held by the FSCSpinner.SpinnerItem base, with the
 * AnimationEnum it selects. getAnimationName reads that text back.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import com.vellerio.fullscreenclock.view.views.FSCSpinner;

public class SpinnerAnimationItem
        extends FSCSpinner.SpinnerItem {
  private final AnimationEnum _animationEnum;

  public SpinnerAnimationItem(String animationName, AnimationEnum animationEnum) {
    super(animationName);
    _animationEnum = animationEnum;
  }

  public String getAnimationName() {
    return getText();
  }

  public AnimationEnum getAnimationEnum() {
    return _animationEnum;
  }
}
