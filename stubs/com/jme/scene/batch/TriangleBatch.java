// Stand-in for the 3D engine (jME 1.0 API): the part of a geometry that a pick reports.
package com.jme.scene.batch;

import com.jme.scene.Geometry;

public class TriangleBatch {

    private final Geometry parent;

    public TriangleBatch(Geometry parent) {
        this.parent = parent;
    }

    public Geometry getParentGeom() {
        return parent;
    }
}
