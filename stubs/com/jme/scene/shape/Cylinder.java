// Stand-in for the 3D engine (jME 1.0 API): the constructor only; the shape holds no vertices.
package com.jme.scene.shape;

import com.jme.scene.TriMesh;

public class Cylinder extends TriMesh {

    public Cylinder(String name, int axisSamples, int radialSamples, float radius, float height) {
        super(name);
    }
}
