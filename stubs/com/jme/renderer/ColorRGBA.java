// Stand-in for the 3D engine (jME 1.0 API): only the members this project calls.
package com.jme.renderer;

public class ColorRGBA {

    public static final ColorRGBA blue = new ColorRGBA(0f, 0f, 1f, 1f);
    public static final ColorRGBA lightGray = new ColorRGBA(0.8f, 0.8f, 0.8f, 1f);
    public static final ColorRGBA darkGray = new ColorRGBA(0.2f, 0.2f, 0.2f, 1f);

    public float r;
    public float g;
    public float b;
    public float a;

    public ColorRGBA(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
