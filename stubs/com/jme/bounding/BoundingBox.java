// Stand-in for the 3D engine (jME 1.0 API): an axis-aligned box around a geometry's vertices.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Ray;
import com.jme.math.Vector3f;

public class BoundingBox extends BoundingVolume {

    private final Vector3f min = new Vector3f();
    private final Vector3f max = new Vector3f();

    public BoundingVolume newInstance() {
        return new BoundingBox();
    }

    public void computeFromPoints(Vector3f[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        min.set(points[0]);
        max.set(points[0]);
        for (Vector3f p : points) {
            min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
            max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
        }
    }

    Vector3f center() {
        return min.add(max).multLocal(0.5f);
    }

    /** The box around the eight moved corners. */
    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        Vector3f[] corners = new Vector3f[8];
        for (int i = 0; i < 8; i++) {
            Vector3f c = new Vector3f((i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y,
                    (i & 4) == 0 ? min.z : max.z);
            corners[i] = rotation.multLocal(c.multLocal(scale)).addLocal(translation);
        }
        BoundingBox world = new BoundingBox();
        world.computeFromPoints(corners);
        return world;
    }

    public float intersectsWhere(Ray ray) {
        float[] o = {ray.getOrigin().x, ray.getOrigin().y, ray.getOrigin().z};
        float[] d = {ray.getDirection().x, ray.getDirection().y, ray.getDirection().z};
        float[] lo = {min.x, min.y, min.z};
        float[] hi = {max.x, max.y, max.z};
        float near = 0, far = Float.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < lo[i] || o[i] > hi[i]) {
                    return -1;
                }
                continue;
            }
            float t1 = (lo[i] - o[i]) / d[i];
            float t2 = (hi[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near * new Vector3f(ray.getDirection()).length() : -1;
    }
}
