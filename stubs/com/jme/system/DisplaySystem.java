// Stand-in for the 3D engine (jME 1.0 API): one display system that makes the canvas and its
// renderer. Nothing is drawn; the canvas paints its background colour only.
package com.jme.system;

import java.awt.Canvas;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jmex.awt.TimerCanvas;

public class DisplaySystem {

    private static final DisplaySystem displaySystem = new DisplaySystem();

    private Renderer renderer = new Renderer(800, 600);

    private DisplaySystem() {
    }

    public static DisplaySystem getDisplaySystem() {
        return displaySystem;
    }

    /** No window or context is held, so there is nothing to close. */
    public void close() {
    }

    public void reset() {
    }

    /** A canvas with a renderer of its own, which becomes this display system's renderer. */
    public Canvas createCanvas(int width, int height) {
        renderer = new Renderer(width, height);
        return new TimerCanvas(renderer);
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * The world point under a screen position (pixels, y counted from the bottom) at the depth
     * zPos: 0 the near plane, 1 the far plane.
     */
    public Vector3f getWorldCoordinates(Vector2f screenPos, float zPos) {
        return renderer.getCamera().unproject(2f * screenPos.x / renderer.getWidth() - 1f,
                2f * screenPos.y / renderer.getHeight() - 1f, zPos);
    }
}
