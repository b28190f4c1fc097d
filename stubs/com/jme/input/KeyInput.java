// Stand-in for the 3D engine (jME 1.0 API): the installed keyboard, made from a provider class.
package com.jme.input;

public abstract class KeyInput {

    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;

    private static KeyInput instance;

    public static boolean isInited() {
        return instance != null;
    }

    public static void setProvider(String className) {
        try {
            instance = (KeyInput) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    public static KeyInput get() {
        return instance;
    }

    public abstract boolean isKeyDown(int key);
}
