// Stand-in for the 3D engine (jME 1.0 API): the mouse as the canvas's AWT listeners see it.
package com.jmex.awt.input;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import com.jme.input.MouseInput;

public class AWTMouseInput extends MouseInput implements MouseListener, MouseMotionListener,
        MouseWheelListener {

    private final boolean[] buttons = new boolean[3];
    private int x;
    private int y;
    private int deltaX;
    private int deltaY;
    private int wheel;

    public int getXAbsolute() {
        return x;
    }

    public int getYAbsolute() {
        return y;
    }

    public boolean isButtonDown(int button) {
        return buttons[button];
    }

    public int getXDelta() {
        return deltaX;
    }

    public int getYDelta() {
        return deltaY;
    }

    public int getWheelDelta() {
        return wheel;
    }

    public void update() {
        deltaX = 0;
        deltaY = 0;
        wheel = 0;
    }

    private static int button(MouseEvent e) {
        return e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
    }

    private void moveTo(MouseEvent e) {
        deltaX += e.getX() - x;
        deltaY -= e.getY() - y;
        x = e.getX();
        y = e.getY();
    }

    public void mousePressed(MouseEvent e) {
        x = e.getX();
        y = e.getY();
        buttons[button(e)] = true;
    }

    public void mouseReleased(MouseEvent e) {
        buttons[button(e)] = false;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        x = e.getX();
        y = e.getY();
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        moveTo(e);
    }

    public void mouseMoved(MouseEvent e) {
        moveTo(e);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        wheel += e.getWheelRotation();
    }
}
