/*
 * Checks, under Robolectric, that the swipe listener reports a swipe only once the finger moves
 * more than 100 pixels from its touch-down point, with the direction taken from the move, and that
 * a new touch-down clears the action.
 */
package com.selvera.arabicmoneyreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {

    /**
     * Sends one event at height 0 with no view and returns what onTouch returns.
     */
    private static boolean touch(OnSwipeTouchListener listener, int action, float x) {
        return listener.onTouch(null, MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    @Test
    public void onlyAMoveOfMoreThanAHundredPixelsIsASwipeAndANewTouchClearsIt() {
        OnSwipeTouchListener listener = new OnSwipeTouchListener();
        touch(listener, MotionEvent.ACTION_DOWN, 300);
        // 300 to 200 is exactly 100 pixels, which is not yet a swipe.
        assertFalse(touch(listener, MotionEvent.ACTION_MOVE, 200));
        assertEquals(OnSwipeTouchListener.Action.None, listener.getAction());
        // 101 pixels leftward gives RL.
        assertTrue(touch(listener, MotionEvent.ACTION_MOVE, 199));
        assertEquals(OnSwipeTouchListener.Action.RL, listener.getAction());

        touch(listener, MotionEvent.ACTION_DOWN, 100);
        assertEquals(OnSwipeTouchListener.Action.None, listener.getAction());
        // 100 to 201 is 101 pixels rightward, which gives LR.
        assertTrue(touch(listener, MotionEvent.ACTION_MOVE, 201));
        assertEquals(OnSwipeTouchListener.Action.LR, listener.getAction());
    }
}
