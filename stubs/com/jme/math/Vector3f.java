// Stand-in for the 3D engine (jME 1.0 API): only the members this project calls.
package com.jme.math;

/** A 3D vector; the ...Local methods change this vector, the others return a new one. */
public class Vector3f {

    public float x;
    public float y;
    public float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3f(Vector3f v) {
        set(v);
    }

    public Vector3f set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3f set(Vector3f v) {
        return set(v.x, v.y, v.z);
    }

    /**
     * Given null, jME's add logs a warning and returns null; this stub throws a
     * NullPointerException.
     */
    public Vector3f add(Vector3f v) {
        return new Vector3f(x + v.x, y + v.y, z + v.z);
    }

    public Vector3f add(float ax, float ay, float az) {
        return new Vector3f(x + ax, y + ay, z + az);
    }

    public Vector3f addLocal(Vector3f v) {
        return set(x + v.x, y + v.y, z + v.z);
    }

    public Vector3f addLocal(float ax, float ay, float az) {
        return set(x + ax, y + ay, z + az);
    }

    public Vector3f subtract(Vector3f v) {
        return new Vector3f(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f subtractLocal(Vector3f v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f mult(float f) {
        return new Vector3f(x * f, y * f, z * f);
    }

    public Vector3f multLocal(float f) {
        return set(x * f, y * f, z * f);
    }

    public Vector3f multLocal(Vector3f v) {
        return set(x * v.x, y * v.y, z * v.z);
    }

    public float dot(Vector3f v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public Vector3f cross(Vector3f v) {
        return new Vector3f(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public float length() {
        return (float) Math.sqrt(dot(this));
    }

    public Vector3f normalizeLocal() {
        float l = length();
        return l == 0 ? this : multLocal(1f / l);
    }

    @Override
    public String toString() {
        // jME prints the class name followed by [X=..., Y=..., Z=...]; this stub prints only (x,
        // y, z).
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
