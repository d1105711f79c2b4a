/*
 * Stand-in for the third-party widget com.monish.myimageview.TouchImageView, which no registry
 * serves here: an ImageView that shows its image fitted to the view and zooms it by pinch,
 * between that fitted size and the limit set with setMaxZoom.
 */
package com.monish.myimageview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private float mMaxZoom = 3f;
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mZoom = Math.max(1f, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(mZoom);
                setScaleY(mZoom);
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        mMaxZoom = max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
