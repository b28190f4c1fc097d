// Stand-in for the 3D engine (jME 1.0 API): one picked geometry and its distance on the ray.
package com.jme.intersection;

import com.jme.math.Ray;
import com.jme.scene.batch.TriangleBatch;

public class PickData {

    private final Ray ray;
    private final TriangleBatch target;
    private final float distance;

    public PickData(Ray ray, TriangleBatch target, float distance) {
        this.ray = ray;
        this.target = target;
        this.distance = distance;
    }

    public TriangleBatch getTargetMesh() {
        return target;
    }

    public float getDistance() {
        return distance;
    }
}
