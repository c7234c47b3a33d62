/*
 * Base for animated items: the inherited PointF x and y hold position, and subclasses set
 * whichever bitmap, matrix, angle and velocity they use.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

abstract class Object2D
    extends PointF
{
    Bitmap _bitmap;
    Matrix _transformMatrix;
    double _angle;
    PointF _velocity;
    abstract void update(float deltaTime);
    abstract void render(Canvas canvas);
}
