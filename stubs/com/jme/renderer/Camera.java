// Stand-in for the 3D engine (jME 1.0 API): a perspective camera, its position and axes.
package com.jme.renderer;

import com.jme.math.Vector3f;

public class Camera {

    private final Vector3f location = new Vector3f(0, 0, 25);
    private final Vector3f direction = new Vector3f(0, 0, -1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(-1, 0, 0);
    private float fovY = 45f;
    private float aspect = 4f / 3f;
    private float near = 1f;
    private float far = 5000f;

    public Vector3f getLocation() {
        return location;
    }

    public Vector3f getDirection() {
        return direction;
    }

    public void setLocation(Vector3f v) {
        location.set(v);
    }

    /** fovY in degrees, aspect width / height. */
    public void setFrustumPerspective(float fovY, float aspect, float near, float far) {
        this.fovY = fovY;
        this.aspect = aspect;
        this.near = near;
        this.far = far;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    /** Turns the camera towards pos, keeping worldUp up. */
    public void lookAt(Vector3f pos, Vector3f worldUp) {
        Vector3f d = pos.subtract(location);
        if (d.length() == 0) {
            return;
        }
        direction.set(d.normalizeLocal());
        left.set(worldUp.cross(direction).normalizeLocal());
        up.set(direction.cross(left).normalizeLocal());
    }

    /**
     * The world point under the screen position (x to the right, y upwards, both -1..1) at the
     * depth z, where 0 is the near plane and 1 the far plane of the perspective projection.
     */
    public Vector3f unproject(float ndcX, float ndcY, float z) {
        float distance = 1f / (1f / near - z * (1f / near - 1f / far));
        float halfHeight = distance * (float) Math.tan(Math.toRadians(fovY) / 2);
        return location.add(direction.mult(distance))
                .addLocal(left.mult(-ndcX * halfHeight * aspect))
                .addLocal(up.mult(ndcY * halfHeight));
    }
}
