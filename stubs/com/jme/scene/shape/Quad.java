// Stand-in for the 3D engine (jME 1.0 API): a rectangle in the x-y plane centred on its origin.
package com.jme.scene.shape;

import com.jme.math.Vector3f;
import com.jme.scene.TriMesh;

public class Quad extends TriMesh {

    public Quad(String name, float width, float height) {
        super(name);
        float w = width / 2f;
        float h = height / 2f;
        reconstruct(new Vector3f[] {new Vector3f(-w, h, 0), new Vector3f(-w, -h, 0),
                new Vector3f(w, -h, 0), new Vector3f(w, h, 0)}, new int[] {0, 1, 2, 0, 2, 3});
    }
}
