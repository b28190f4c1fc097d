// Stand-in for the 3D engine (jME 1.0 API): the constructor only; the shape holds no vertices.
package com.jme.scene.shape;

import com.jme.scene.TriMesh;

public class Sphere extends TriMesh {

    public Sphere(String name, int zSamples, int radialSamples, float radius) {
        super(name);
    }
}
