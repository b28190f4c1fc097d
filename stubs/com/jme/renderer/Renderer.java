// Stand-in for the 3D engine (jME 1.0 API): holds the camera, the size and the background
// colour, and makes render states. It draws nothing.
package com.jme.renderer;

import com.jme.scene.state.AlphaState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.MaterialState;
import com.jme.scene.state.TextureState;

/**
 * Unlike jME, where Renderer is abstract and each render state comes from a renderer-specific
 * subclass, this stub is concrete and its create methods return plain state objects.
 */
public class Renderer {

    private final Camera camera = new Camera();
    private int width;
    private int height;
    private ColorRGBA backgroundColor = new ColorRGBA(0f, 0f, 0f, 1f);

    public Renderer(int width, int height) {
        reinit(width, height);
    }

    public void reinit(int width, int height) {
        this.width = width;
        this.height = height;
        if (height > 0) {
            camera.setAspect((float) width / height);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBackgroundColor(ColorRGBA c) {
        backgroundColor = c;
    }

    public ColorRGBA getBackgroundColor() {
        return backgroundColor;
    }

    public AlphaState createAlphaState() {
        return new AlphaState();
    }

    public MaterialState createMaterialState() {
        return new MaterialState();
    }

    public TextureState createTextureState() {
        return new TextureState();
    }

    public LightState createLightState() {
        return new LightState();
    }
}
