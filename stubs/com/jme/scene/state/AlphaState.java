// Stand-in for the 3D engine (jME 1.0 API): blending settings, stored only.
package com.jme.scene.state;

/**
 * Unlike jME's AlphaState, this stub has no getters, so these blending settings cannot be read
 * back.
 */
public class AlphaState extends RenderState {

    public static final int SB_SRC_ALPHA = 6;
    public static final int DB_ONE_MINUS_SRC_ALPHA = 5;

    private boolean blendEnabled;
    private boolean testEnabled;
    private int srcFunction;
    private int dstFunction;

    public int getType() {
        return RS_ALPHA;
    }

    public void setBlendEnabled(boolean blendEnabled) {
        this.blendEnabled = blendEnabled;
    }

    public void setTestEnabled(boolean testEnabled) {
        this.testEnabled = testEnabled;
    }

    public void setSrcFunction(int srcFunction) {
        this.srcFunction = srcFunction;
    }

    public void setDstFunction(int dstFunction) {
        this.dstFunction = dstFunction;
    }
}
