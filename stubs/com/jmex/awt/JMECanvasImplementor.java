// Stand-in for the 3D engine (jME 1.0 API): what a canvas calls on every tick.
package com.jmex.awt;

public interface JMECanvasImplementor {

    boolean isSetup();

    void doSetup();

    void doUpdate();

    void doRender();

    void resizeCanvas(int width, int height);
}
