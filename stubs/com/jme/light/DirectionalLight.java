// Stand-in for the 3D engine (jME 1.0 API): a light's settings, stored only.
package com.jme.light;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

public class DirectionalLight {

    /**
     * These are stored but never read, whereas jME's renderer lights the scene with them.
     */
    private boolean enabled;
    private ColorRGBA diffuse;
    private ColorRGBA ambient;
    private ColorRGBA specular;
    private Vector3f direction;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDiffuse(ColorRGBA c) {
        diffuse = c;
    }

    public void setAmbient(ColorRGBA c) {
        ambient = c;
    }

    public void setSpecular(ColorRGBA c) {
        specular = c;
    }

    public void setDirection(Vector3f direction) {
        this.direction = direction;
    }
}
