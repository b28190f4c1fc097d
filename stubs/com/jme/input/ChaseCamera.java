// Stand-in for the 3D engine (jME 1.0 API): keeps the camera looking at the target from the
// offset of its mouse look, following on a spring when that is enabled.
package com.jme.input;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

public class ChaseCamera {

    protected Camera cam;
    protected Spatial target;
    private final MouseLook mouseLook = new MouseLook();
    private final Vector3f velocity = new Vector3f();
    private boolean enabled = true;
    private boolean enableSpring;
    /**
     * This is stored but never read, so the camera does not swing behind a turning target, unlike
     * the jME chase camera.
     */
    private boolean stayBehindTarget;
    private boolean placed;
    private float maxDistance = Float.MAX_VALUE;
    private float minDistance;
    private float dampingK = 12f;
    private float springK = 80f;

    public ChaseCamera(Camera cam, Spatial target) {
        this.cam = cam;
        this.target = target;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnableSpring(boolean enableSpring) {
        this.enableSpring = enableSpring;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public void setStayBehindTarget(boolean stayBehindTarget) {
        this.stayBehindTarget = stayBehindTarget;
    }

    public void setDampingK(float dampingK) {
        this.dampingK = dampingK;
    }

    public void setSpringK(float springK) {
        this.springK = springK;
    }

    public MouseLook getMouseLook() {
        return mouseLook;
    }

    public void update(float tpf) {
        if (!enabled) {
            return;
        }
        mouseLook.update();
        Vector3f targetPos = target.getWorldTranslation();
        Vector3f wanted = targetPos.add(mouseLook.getOffset());
        if (!enableSpring || !placed) {
            cam.setLocation(wanted);
            placed = true;
        } else {
            float dt = Math.min(tpf, 0.05f);
            Vector3f pull = wanted.subtract(cam.getLocation()).multLocal(springK);
            velocity.addLocal(pull.subtractLocal(velocity.mult(dampingK)).multLocal(dt));
            cam.setLocation(cam.getLocation().add(velocity.mult(dt)));
        }
        Vector3f away = cam.getLocation().subtract(targetPos);
        float distance = away.length();
        float kept = Math.max(minDistance, Math.min(maxDistance, distance));
        if (distance > 0 && kept != distance) {
            cam.setLocation(targetPos.add(away.multLocal(kept / distance)));
        }
        cam.lookAt(targetPos, new Vector3f(0, 1, 0));
    }
}
