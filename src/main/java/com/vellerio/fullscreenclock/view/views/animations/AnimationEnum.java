/*
 * Lists the animation choices, and each ordinal is the integer id that AnimationSurfaceView stores
 * and indexes.
 */
package com.vellerio.fullscreenclock.view.views.animations;

public enum AnimationEnum {
    NONE,
    SEASONAL,
    SINUSOIDAL_PARTICLES,
    BOUNCY_BUBBLES,
    FIZZY_BUBBLECH,
    LINKED_PARTICLES,
    LASERS
}
