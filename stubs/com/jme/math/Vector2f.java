// Stand-in for the 3D engine (jME 1.0 API): only the members this project calls.
package com.jme.math;

public class Vector2f {

    public float x;
    public float y;

    public Vector2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
