// Stand-in for the 3D engine (jME 1.0 API): material colours, stored only.
package com.jme.scene.state;

import com.jme.renderer.ColorRGBA;

/**
 * Unlike jME's MaterialState, this stub has no getters, so the stored colours and shininess cannot
 * be read back.
 */
public class MaterialState extends RenderState {

    private ColorRGBA emissive;
    private ColorRGBA ambient;
    private ColorRGBA diffuse;
    private ColorRGBA specular;
    private float shininess;

    public int getType() {
        return RS_MATERIAL;
    }

    public void setEmissive(ColorRGBA c) {
        emissive = c;
    }

    public void setAmbient(ColorRGBA c) {
        ambient = c;
    }

    public void setDiffuse(ColorRGBA c) {
        diffuse = c;
    }

    public void setSpecular(ColorRGBA c) {
        specular = c;
    }

    public void setShininess(float shininess) {
        this.shininess = shininess;
    }
}
