// Stand-in for the 3D engine (jME 1.0 API): the keys held down, as the canvas's key events tell.
package com.jmex.awt.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Set;

import com.jme.input.KeyInput;

public class AWTKeyInput extends KeyInput implements KeyListener {

    private final Set<Integer> down = new HashSet<Integer>();

    public boolean isKeyDown(int key) {
        return down.contains(key);
    }

    private static int key(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                return KEY_LEFT;
            case KeyEvent.VK_RIGHT:
                return KEY_RIGHT;
            // Every key except the two arrows maps to -1 in this stub, so all of them share one
            // entry; jME maps every AWT key code.
            default:
                return -1;
        }
    }

    public void keyPressed(KeyEvent e) {
        down.add(key(e));
    }

    public void keyReleased(KeyEvent e) {
        down.remove(key(e));
    }

    public void keyTyped(KeyEvent e) {
    }
}
