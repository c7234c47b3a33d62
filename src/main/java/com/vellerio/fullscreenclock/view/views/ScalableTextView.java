package com.vellerio.fullscreenclock.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.vellerio.fullscreenclock.view.activities.MainActivity;
import com.vellerio.fullscreenclock.view.utils.ContextMenuHelper;

/**
 * TextView that is dragged with one finger and resized by pinching with two. Its place is kept as
 * the fraction of the parent's size where its center lies, so it survives text and size changes.
 */
public class ScalableTextView extends TextView {

    /* "scaledPreviously": because the user could use 2 fingers to scale the text and then 1 finger
     * to move it, and we don't want the text to jump - the reference point needs to be updated
     * before it can be moved again.
     */
    private boolean _scaledPreviously;

    /* "snapHorizontally": when the center of the text is near the center of the parent
     * the text should snap into its horizontal center
     */
    private boolean _snapHorizontally;
    /**
     * Fraction of the parent's width, e.g. 0.5 means centered horizontally.
     */
    private float _xCenterPercent;

    /* "snapVertically": when the center of the text is near the center of the parent
     * the text should snap into its vertical center
     */
    private boolean _snapVertically;
    private float _yCenterPercent;

    private final float MIN_TEXT_SIZE_SP = 50; // minimum size of text in SP

    private final ScaleGestureDetector _scaleGestureDetector;

    // TouchX and TouchY are used to see if a ContextMenu should be opened.
    private float _touchX;
    private float _touchY;

    // these are used to move the text around without "jumping"
    private float _differenceX;
    private float _differenceY;

    private float _centerX; // coordinates of the center of the parent, used for snapping
    private float _centerXLeft, _centerXRight;
    private float _centerY; // same, above
    private float _centerYTop, _centerYBottom;

    public ScalableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        _scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        _scaledPreviously = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one and two pointers are handled; three or more are consumed and ignored.
        if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stores the view's own position, not the finger's. shouldOpenMenu compares it
                // with the position at release, so only a tap that did not drag the view opens the
                // menu.
                _touchX = getX();
                _touchY = getY();
                ((MainActivity)getContext()).stopCountDownTimer();
            }

            if (!_scaledPreviously) {
                // MotionEvent.ACTION_UP is called when the event is released. At this point we might
                // open the ContextMenu.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ContextMenuHelper.shouldOpenMenu(event.getDownTime(), event.getEventTime(), _touchX, _touchY, getX(), getY()))
                        ((MainActivity)getContext()).openScalableViewMenu(this, event.getX(), event.getY());
                }
                else
                    moveView(event);
            }

            // Reset comes after the menu check, so the release that ends a pinch neither moves the
            // text nor opens the menu. A gesture cancelled by the parent or system ends the same way.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                _scaledPreviously = false;
                ((MainActivity)getContext()).startCountDownTimer();
            }
        } else if (event.getPointerCount() == 2) {
            scaleView(event);
        }

        // Always true, since a view that declines ACTION_DOWN gets none of the rest of the
        // gesture.
        return true;
    }

    private void scaleView(MotionEvent event) {
        // The flag stops the finger left after a pinch from dragging the text until the next
        // press.
        _scaledPreviously = true;
        _scaleGestureDetector.onTouchEvent(event);
    }

    private void moveView(MotionEvent event) {
        View parentView = (View)getParent();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // event.getX() is relative to this view, so it holds the grab offset. If grabbed at 40
            // and the finger is later at 55, the view moves 15 px right.
            _differenceX = event.getX();
            _differenceY = event.getY();

            _centerX = parentView.getWidth() / 2.0f;
            // The snap zone reaches 50 px either side of the parent's center: for a width of 1080,
            // the center is 540 and the zone is 490..590.
            _centerXLeft = _centerX - 50.0f;
            _centerXRight = _centerX + 50.0f;
            _centerY = parentView.getHeight() / 2.0f;
            _centerYTop = _centerY - 50.0f;
            _centerYBottom = _centerY + 50.0f;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float newX = getX() + (event.getX() - _differenceX);
            float newY = getY() + (event.getY() - _differenceY);

            setX(newX);
            setY(newY);

            // Snapping tests the moved position. A 200 px wide text centered anywhere in 490..590
            // is set to x = 440.
            if (_snapHorizontally && getX() + getWidth() / 2.0f >= _centerXLeft
                    && getX() + getWidth() / 2.0f <= _centerXRight)
                setX(_centerX - getWidth() / 2.0f);

            if (_snapVertically && getY() + getHeight() / 2.0f >= _centerYTop
                    && getY() + getHeight() / 2.0f <= _centerYBottom)
                setY(_centerY - getHeight() / 2.0f);

            // Fractions are recorded before keepInBounds, which recomputes them only when it
            // clamps.
            _xCenterPercent = (getX() + getWidth() / 2.0f) / parentView.getWidth();
            _yCenterPercent = (getY() + getHeight() / 2.0f) / parentView.getHeight();

            keepInBounds();

            // report the new relative center to the activity
            ((MainActivity)getContext()).scalableTextViewPositionChanged(this, getXCenterPercent(), getYCenterPercent());
        }
    }

    private void keepInBounds() {
        View parentView = (View)getParent();

        // Only the center is tested, so the text may hang over an edge by up to half its size.
        // Once the center crosses, the text is pulled flush against that edge.
        if (getX() + getWidth() / 2.0f < parentView.getX()) {
            setX(parentView.getX());
            _xCenterPercent = (getX() + getWidth() / 2.0f) / parentView.getWidth();
        }
        if (getX() + getWidth() / 2.0f > parentView.getX() + parentView.getWidth()) {
            setX(parentView.getX() + parentView.getWidth() - getWidth());
            _xCenterPercent = (getX() + getWidth() / 2.0f) / parentView.getWidth();
        }

        if (getY() + getHeight() / 2.0f < parentView.getY()) {
            setY(parentView.getY());
            _yCenterPercent = (getY() + getHeight() / 2.0f) / parentView.getHeight();
        }
        if (getY() + getHeight() / 2.0f > parentView.getY() + parentView.getHeight()) {
            setY(parentView.getY() + parentView.getHeight() - getHeight());
            _yCenterPercent = (getY() + getHeight() / 2.0f) / parentView.getHeight();
        }
    }

    // every time the text changes, we place the text at its relative center
    public void setText(String text) {
        // Only calls with a String on a ScalableTextView reach this overload. Calls through a
        // TextView or with another CharSequence skip repositioning.
        super.setText(text);
        placeAtItsCenter();
    }

    private void placeAtItsCenter() {
        View parentView = (View) getParent();
        // Example: 0.5 × 1080 − 300 / 2 = 390.
        setX(_xCenterPercent * parentView.getWidth() - getWidth() / 2.0f);
        setY(_yCenterPercent * parentView.getHeight() - getHeight() / 2.0f);
    }

    public void setSnapVertically(boolean snapVertically) {
        _snapVertically = snapVertically;
    }

    public void setSnapHorizontally(boolean snapHorizontally) {
        _snapHorizontally = snapHorizontally;
    }

    public void setXCenterPercent(float xCenterPercent) {
        _xCenterPercent = xCenterPercent;
    }

    public float getXCenterPercent() {
        return _xCenterPercent;
    }

    public void setYCenterPercent(float yCenterPercent) {
        _yCenterPercent = yCenterPercent;
    }

    public float getYCenterPercent() {
        return _yCenterPercent;
    }

    public float getSPSize() {
        // getTextSize() returns pixels. Dividing by scaledDensity gives SP, e.g. 150 px at 3.0 is
        // 50 SP.
        return getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    public void setSPTextSize(float textSize) {
        // setTextSize(float) reads its argument as SP, matching getSPSize.
        setTextSize(textSize);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float currentTextSize = getSPSize();
            // The scale factor is relative to the previous scale event, so changes compound. 60 SP
            // × 0.8 = 48, which is raised to 50.
            float newTextSize = currentTextSize * detector.getScaleFactor();

            // for logic purposes, the minimum text size is of 50SP.
            if (newTextSize < MIN_TEXT_SIZE_SP)
                newTextSize = MIN_TEXT_SIZE_SP;

            View parentView = (View) getParent();

            // Shrinking is always allowed. Growth stops once the view is as tall as its parent.
            if (newTextSize < currentTextSize)
                setNewSize(newTextSize);
            else {
                // the text only grows while it is smaller than the parent view.
                if (getHeight() < parentView.getHeight())
                    setNewSize(newTextSize);
            }

            return true;
        }

        private void setNewSize(float newTextSize) {
            setTextSize(newTextSize);
            // Re-centering on the stored fractions keeps the text around the same center as it
            // resizes.
            placeAtItsCenter();

            ((MainActivity)getContext()).scalableTextViewSizeChanged(ScalableTextView.this, getSPSize());
        }
    }
}
