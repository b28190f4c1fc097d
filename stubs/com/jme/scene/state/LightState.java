// Stand-in for the 3D engine (jME 1.0 API): the lights of a subtree, stored only.
package com.jme.scene.state;

import java.util.ArrayList;
import java.util.List;

import com.jme.light.DirectionalLight;

public class LightState extends RenderState {

    private final List<DirectionalLight> lights = new ArrayList<DirectionalLight>();

    public int getType() {
        return RS_LIGHT;
    }

    public void attach(DirectionalLight light) {
        lights.add(light);
    }
}
