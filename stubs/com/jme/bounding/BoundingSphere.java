// Stand-in for the 3D engine (jME 1.0 API): a sphere around a geometry's vertices.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;

public class BoundingSphere extends BoundingVolume {

    private final Vector3f center = new Vector3f();
    private float radius;

    public BoundingVolume newInstance() {
        return new BoundingSphere();
    }

    /** Centred on the middle of the points' extent, just large enough to hold them all. */
    public void computeFromPoints(Vector3f[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        // jME's BoundingSphere fits a minimal sphere to the points by Welzl's method; this stub
        // centres on the middle of their extent instead, so its radius can be larger.
        BoundingBox extent = new BoundingBox();
        extent.computeFromPoints(points);
        center.set(extent.center());
        radius = 0;
        for (Vector3f p : points) {
            radius = Math.max(radius, p.subtract(center).length());
        }
    }

    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        BoundingSphere world = new BoundingSphere();
        world.center.set(rotation.multLocal(new Vector3f(center).multLocal(scale)).addLocal(translation));
        world.radius = radius * Math.max(Math.abs(scale.x), Math.max(Math.abs(scale.y), Math.abs(scale.z)));
        return world;
    }

    public float intersectsWhere(Ray ray) {
        Vector3f d = new Vector3f(ray.getDirection()).normalizeLocal();
        Vector3f toCenter = center.subtract(ray.getOrigin());
        float along = toCenter.dot(d);
        float off = toCenter.dot(toCenter) - along * along;
        if (off > radius * radius) {
            return -1;
        }
        float half = (float) Math.sqrt(radius * radius - off);
        if (along + half < 0) {
            return -1;
        }
        return Math.max(0, along - half);
    }
}
