// Stand-in for the 3D engine (jME 1.0 API): the chase camera's offset from its target. A drag
// with the look button turns it around the target, the wheel rolls it in or out.
package com.jme.input;

import com.jme.math.Vector3f;

public class MouseLook {

    /** Radians a pixel of movement turns at speed and multiplier 1. */
    private static final float RADIANS_PER_PIXEL = 0.005f;

    private float azimuth;
    private float ascent;
    private float rollOut = 30f;
    private float speed = 1f;
    /**
     * This is stored but never read, so the target is never turned with the look, unlike jME's
     * third-person mouse look, which can rotate it.
     */
    private boolean rotateTarget;
    private float minAscent = -(float) Math.PI / 2f;
    private float maxAscent = (float) Math.PI / 2f;
    private int lookMouseButton;
    private boolean lockAscent;
    private float minRollOut = 1f;
    private float maxRollOut = 1000f;
    private boolean invertedY;
    private float mouseRollMultiplier = 1f;
    private float mouseXMultiplier = 1f;
    private float mouseYMultiplier = 1f;

    void update() {
        MouseInput mouse = MouseInput.get();
        if (mouse == null) {
            return;
        }
        if (mouse.isButtonDown(lookMouseButton)) {
            azimuth -= mouse.getXDelta() * mouseXMultiplier * speed * RADIANS_PER_PIXEL;
            if (!lockAscent) {
                float up = mouse.getYDelta() * mouseYMultiplier * speed * RADIANS_PER_PIXEL;
                ascent = Math.max(minAscent, Math.min(maxAscent, ascent + (invertedY ? up : -up)));
            }
        }
        rollOut = Math.max(minRollOut, Math.min(maxRollOut,
                rollOut + mouse.getWheelDelta() * mouseRollMultiplier * speed));
    }

    /** From the target to the camera. */
    Vector3f getOffset() {
        float flat = rollOut * (float) Math.cos(ascent);
        return new Vector3f(flat * (float) Math.sin(azimuth), rollOut * (float) Math.sin(ascent),
                flat * (float) Math.cos(azimuth));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setRotateTarget(boolean rotateTarget) {
        this.rotateTarget = rotateTarget;
    }

    public void setMinAscent(float minAscent) {
        this.minAscent = minAscent;
    }

    public void setMaxAscent(float maxAscent) {
        this.maxAscent = maxAscent;
    }

    public void setLookMouseButton(int lookMouseButton) {
        this.lookMouseButton = lookMouseButton;
    }

    public void setLockAscent(boolean lockAscent) {
        this.lockAscent = lockAscent;
    }

    public void setMinRollOut(float minRollOut) {
        this.minRollOut = minRollOut;
    }

    public void setMaxRollOut(float maxRollOut) {
        this.maxRollOut = maxRollOut;
    }

    public void setInvertedY(boolean invertedY) {
        this.invertedY = invertedY;
    }

    public void setMouseRollMultiplier(float mouseRollMultiplier) {
        this.mouseRollMultiplier = mouseRollMultiplier;
    }

    public void setMouseXMultiplier(float mouseXMultiplier) {
        this.mouseXMultiplier = mouseXMultiplier;
    }

    public void setMouseYMultiplier(float mouseYMultiplier) {
        this.mouseYMultiplier = mouseYMultiplier;
    }
}
