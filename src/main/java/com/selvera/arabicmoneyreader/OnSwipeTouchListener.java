/*
 * Classifies a horizontal drag as a left-to-right or right-to-left swipe once it passes 100 pixels
 * from the touch-down point. Callers read the result through swipeDetected() and getAction(). A
 * three-finger drag also stores its pointer count in StaticData.swipeCount.
 */
package com.selvera.arabicmoneyreader;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final String logTag = "OnSwipeTouchListener";
    private static final int MIN_DISTANCE = 100;
    private float downX, upX;
    private OnSwipeTouchListener.Action mSwipeDetected = OnSwipeTouchListener.Action.None;

    public boolean swipeDetected() {
        return mSwipeDetected != OnSwipeTouchListener.Action.None;
    }

    public OnSwipeTouchListener.Action getAction() {
        return mSwipeDetected;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("event",""+event.getPointerCount());
        // Events other than down and move fall through and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                mSwipeDetected = OnSwipeTouchListener.Action.None;
                return false; // allow other events like Click to be processed
            }
            case MotionEvent.ACTION_MOVE: {
                upX = event.getX();
                // Positive when the finger moves left. For example, down at x=300 and move to
                // x=150 gives 150, which is past the threshold and counts as RL; down at 50 and
                // move to 200 gives -150, which counts as LR.
                float deltaX = downX - upX;

                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // swipeCount is only ever written as 3 here and is never reset by this class.
                    if (event.getPointerCount()==3){
                        StaticData.swipeCount =event.getPointerCount();
                    }
                    // left or right
                    if (deltaX < 0) {
                        mSwipeDetected = OnSwipeTouchListener.Action.LR;
                        return true;
                    }
                    if (deltaX > 0) {
                        mSwipeDetected = OnSwipeTouchListener.Action.RL;
                        return true;
                    }
                } else {

                    return false; // allow other events like Click to be processed
                }
                break;
            }
        }
        return false;
    }

    public enum Action {
        LR, // Left to Right
        RL, // Right to Left
        None // when no action was detected
    }
}
