// Stand-in for the 3D engine (jME 1.0 API): only the members this project calls.
package com.jme.math;

public final class FastMath {

    public static final float PI = (float) Math.PI;

    private FastMath() {
    }
}
