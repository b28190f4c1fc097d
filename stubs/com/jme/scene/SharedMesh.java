// Stand-in for the 3D engine (jME 1.0 API): a mesh with its own transform that uses the
// vertices and triangles of another.
package com.jme.scene;

import com.jme.math.Vector3f;

public class SharedMesh extends TriMesh {

    private final TriMesh target;

    public SharedMesh(String name, TriMesh target) {
        super(name);
        this.target = target;
    }

    public Vector3f[] getVertices() {
        return target.getVertices();
    }

    public int[] getIndices() {
        return target.getIndices();
    }
}
