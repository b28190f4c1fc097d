// Stand-in for the 3D engine (jME 1.0 API): a canvas implementor with a root node, a perspective
// camera and the time per frame; subclasses fill in simpleSetup, simpleUpdate and simpleRender.
package com.jmex.awt;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.system.DisplaySystem;

public abstract class SimpleCanvasImpl implements JMECanvasImplementor {

    protected int width;
    protected int height;
    protected Node rootNode = new Node("rootNode");
    protected Renderer renderer;
    /** Seconds since the last update. */
    protected float tpf;
    private boolean setup;
    private long lastTime;

    public SimpleCanvasImpl(int width, int height) {
        this.width = width;
        this.height = height;
        renderer = DisplaySystem.getDisplaySystem().getRenderer();
    }

    public void doSetup() {
        renderer.getCamera().setFrustumPerspective(45f, (float) width / height, 1f, 5000f);
        renderer.getCamera().lookAt(new Vector3f(), new Vector3f(0, 1, 0));
        simpleSetup();
        setup = true;
        lastTime = System.nanoTime();
    }

    public void doUpdate() {
        long now = System.nanoTime();
        tpf = (now - lastTime) / 1e9f;
        lastTime = now;
        // Unlike jME's SimpleCanvasImpl, this stub does not update rootNode's geometric state with
        // tpf before calling the hook.
        simpleUpdate();
    }

    public void doRender() {
        // Nothing under rootNode is drawn here; jME clears the buffers and draws rootNode around
        // this hook.
        simpleRender();
    }

    public boolean isSetup() {
        return setup;
    }

    public void resizeCanvas(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            renderer.reinit(width, height);
        }
    }

    public Node getRootNode() {
        return rootNode;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public void setBackground(ColorRGBA color) {
        renderer.setBackgroundColor(color);
    }

    public void simpleSetup() {
    }

    public void simpleUpdate() {
    }

    public void simpleRender() {
    }
}
