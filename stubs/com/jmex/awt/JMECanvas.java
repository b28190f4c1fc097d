// Stand-in for the 3D engine (jME 1.0 API): what a canvas offers its user.
package com.jmex.awt;

public interface JMECanvas {

    void setImplementor(JMECanvasImplementor implementor);

    /** When true, the canvas hands its key events to the installed KeyInput. */
    void setUpdateInput(boolean doUpdate);
}
