// Stand-in for the 3D engine (jME 1.0 API): the installed mouse, made from a provider class.
package com.jme.input;

public abstract class MouseInput {

    private static MouseInput instance;

    public static boolean isInited() {
        return instance != null;
    }

    public static void setProvider(String className) {
        try {
            instance = (MouseInput) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    public static MouseInput get() {
        return instance;
    }

    /** Pixels from the left. */
    public abstract int getXAbsolute();

    /** Pixels from the top, as AWT counts them. */
    public abstract int getYAbsolute();

    /** 0 the left button, 1 the right one, 2 the middle one. */
    public abstract boolean isButtonDown(int button);

    /** Movement to the right since the last update. */
    public abstract int getXDelta();

    /** Movement upwards since the last update. */
    public abstract int getYDelta();

    /** Wheel notches since the last update, positive towards the user. */
    public abstract int getWheelDelta();

    /** Starts a new frame: the deltas count from here. */
    public abstract void update();
}
