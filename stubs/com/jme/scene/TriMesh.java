// Stand-in for the 3D engine (jME 1.0 API): a geometry of triangles (three vertex indices each).
package com.jme.scene;

import com.jme.math.Vector3f;

public class TriMesh extends Geometry {

    private int[] indices = new int[0];

    public TriMesh(String name) {
        super(name);
    }

    public void reconstruct(Vector3f[] vertices, int[] indices) {
        setVertices(vertices);
        this.indices = indices;
    }

    public int[] getIndices() {
        return indices;
    }
}
