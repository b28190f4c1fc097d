// Stand-in for the 3D engine (jME 1.0 API): a picture's size, format and pixel bytes.
package com.jme.image;

import java.nio.ByteBuffer;

public class Image {

    /** Four bytes a pixel: red, green, blue, alpha. */
    public static final int RGBA8888 = 1;
    /** Three bytes a pixel: red, green, blue. */
    public static final int RGB888 = 2;

    private int type;
    private int width;
    private int height;
    private ByteBuffer data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }
}
