/*
 * Turns single-pointer touch drags into changes of a viewing direction. ACTION_DOWN starts a
 * gesture and each ACTION_MOVE adds its movement to dragDelta. Once the accumulated movement
 * exceeds a dead zone the drag begins, and from then on every move rotates the view at once.
 * ACTION_UP ends the gesture. The enabled flag only gates the start of a gesture: events are still
 * processed while a gesture is in progress, even after disable().
 */
package com.bitmovin.player.vr2;

import android.view.MotionEvent;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

public class DragOrientationProvider implements OrientationProvider {

    /**
     * Threshold in the MotionEvent's raw coordinate units, compared against the length of the
     * accumulated drag vector.
     */
    private static final double TOUCH_ACTION_DEAD_ZONE_POINT_COUNT = 10;

    public static class TouchPoint {

        private float x;
        private float y;

        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void offsetBy(float dx, float dy) {
            this.x += dx;
            this.y += dy;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getMagnitude() {
            return (float) Math.sqrt(this.y * this.y + this.x * this.x);
        }
    }

    private boolean enabled;

    /**
     * getViewingDirection returns this same object, so callers see later drags change it.
     */
    private MutableViewingDirection viewingDirection = new MutableViewingDirection(0.0, 0.0, 0.0);

    private TouchPoint lastTouchPoint;
    private TouchPoint dragDelta = new TouchPoint(0, 0);

    private boolean dragging;

    /**
     * Example: after a down at (100,100), a move to (104,103) adds (4,3) with length 5, which is
     * not beyond 10, so nothing rotates and false is returned. A move to (110,111) then adds
     * (6,8), giving (10,11) with length about 14.87, so the view rotates by (10,11) and dragDelta
     * is reset.
     */
    private boolean handleMove(MotionEvent event) {
        final TouchPoint prevPoint = lastTouchPoint;

        if (prevPoint == null) {
            return false;
        }

        // The reference point is updated before the zero check, so a move that doesn't change
        // position still becomes the new reference.
        lastTouchPoint = new TouchPoint(event.getX(), event.getY());
        final float dx = lastTouchPoint.getX() - prevPoint.getX();
        final float dy = lastTouchPoint.getY() - prevPoint.getY();

        if (dx == dy && dx == 0) {
            return false;
        }

        dragDelta.offsetBy(dx, dy);

        if (dragging || dragDelta.getMagnitude() > TOUCH_ACTION_DEAD_ZONE_POINT_COUNT) {
            dragging = true;
            rotateView(dragDelta.getX(), dragDelta.getY());
            dragDelta.setPosition(0, 0);
        } else {
            return false;
        }

        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean hasConsumedEvent = false;

        // Events whose action index isn't 0 are ignored, and while disabled only a gesture that
        // already holds a last touch point is continued.
        if (event.getActionIndex() != 0 || (lastTouchPoint == null && !enabled)) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting here keeps a leftover delta or dragging flag from the previous gesture
                // out of the new one.
                dragging = false;
                dragDelta.setPosition(0, 0);
                lastTouchPoint = new TouchPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves that actually rotate the view are reported as consumed.
                hasConsumedEvent = handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                lastTouchPoint = null;
                if (dragging) {
                    // this is the last action of a drag, mark it as consumed to prevent triggering any touch event handlers.
                    hasConsumedEvent = true;
                    dragging = false;
                }
                break;
        }

        return hasConsumedEvent;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return viewingDirection;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    private void rotateView(float x, float y) {
        // The vertical delta goes to the first angle and the horizontal delta to the third, the
        // second angle is unchanged, and the pixel deltas are applied without scaling.
        viewingDirection.addAngles(y, 0.0, x);
    }
}
