// Stand-in for the 3D engine (jME 1.0 API): the canvas of the display system. Once shown it runs
// its implementor on a Swing timer, on the event thread: setup once, then update and render on
// every tick. It paints only the renderer's background colour; no scene is drawn.
package com.jmex.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Timer;

import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;

public class TimerCanvas extends Canvas implements JMECanvas {

    private final Renderer renderer;
    private final Timer timer = new Timer(15, e -> tick());
    private JMECanvasImplementor implementor;
    private boolean updateInput;

    public TimerCanvas(Renderer renderer) {
        this.renderer = renderer;
        addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                if (keyInput() != null) {
                    keyInput().keyPressed(e);
                }
            }

            public void keyReleased(KeyEvent e) {
                if (keyInput() != null) {
                    keyInput().keyReleased(e);
                }
            }
        });
    }

    /** The installed key input, when this canvas hands key events on. */
    private KeyListener keyInput() {
        return updateInput && KeyInput.get() instanceof KeyListener ? (KeyListener) KeyInput.get() : null;
    }

    public void setImplementor(JMECanvasImplementor implementor) {
        this.implementor = implementor;
    }

    public void setUpdateInput(boolean doUpdate) {
        updateInput = doUpdate;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        timer.start();
    }

    @Override
    public void removeNotify() {
        timer.stop();
        super.removeNotify();
    }

    private void tick() {
        if (implementor == null || !isShowing()) {
            return;
        }
        if (!implementor.isSetup()) {
            implementor.doSetup();
        }
        implementor.doUpdate();
        implementor.doRender();
        if (MouseInput.isInited()) {
            MouseInput.get().update();
        }
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paint(Graphics g) {
        ColorRGBA c = renderer.getBackgroundColor();
        g.setColor(new Color(c.r, c.g, c.b));
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
