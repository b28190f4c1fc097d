// Stand-in for the 3D engine (jME 1.0 API): only the members this project calls.
package com.jme.math;

/** A rotation as a unit quaternion (x, y, z, w). */
public class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w = 1f;

    public Quaternion set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        return this;
    }

    public Quaternion set(Quaternion q) {
        return set(q.x, q.y, q.z, q.w);
    }

    /** Rotation by the given angles in radians about x, then y, then z. */
    public Quaternion fromAngles(float ax, float ay, float az) {
        Quaternion rx = axis(1, 0, 0, ax);
        Quaternion ry = axis(0, 1, 0, ay);
        Quaternion rz = axis(0, 0, 1, az);
        return set(rz.mult(ry).mult(rx));
    }

    private static Quaternion axis(float ux, float uy, float uz, float angle) {
        float s = (float) Math.sin(angle / 2);
        return new Quaternion().set(ux * s, uy * s, uz * s, (float) Math.cos(angle / 2));
    }

    /** The rotation q applied first, then this one. */
    public Quaternion mult(Quaternion q) {
        return new Quaternion().set(
                w * q.x + x * q.w + y * q.z - z * q.y,
                w * q.y - x * q.z + y * q.w + z * q.x,
                w * q.z + x * q.y - y * q.x + z * q.w,
                w * q.w - x * q.x - y * q.y - z * q.z);
    }

    public Vector3f mult(Vector3f v) {
        return multLocal(new Vector3f(v));
    }

    /** Rotates v in place and returns it. */
    public Vector3f multLocal(Vector3f v) {
        Vector3f u = new Vector3f(x, y, z);
        Vector3f t = u.cross(v).multLocal(2f);
        return v.addLocal(t.mult(w)).addLocal(u.cross(t));
    }
}
