// Stand-in for the 3D engine (jME 1.0 API): a stored render setting; nothing is drawn with it.
package com.jme.scene.state;

public abstract class RenderState {

    public static final int RS_ALPHA = 0;
    public static final int RS_LIGHT = 1;
    public static final int RS_MATERIAL = 2;
    public static final int RS_TEXTURE = 3;
    public static final int RS_MAX_STATE = 4;

    private boolean enabled;

    /** The kind of state, one of the RS_ constants. */
    public abstract int getType();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
