// Stand-in for the 3D engine (jME 1.0 API): an image and its filter settings, stored only.
package com.jme.image;

public class Texture {

    public static final int FM_LINEAR = 1;

    private Image image;
    private int filter;
    private int mipmapState;

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setMipmapState(int mipmapState) {
        this.mipmapState = mipmapState;
    }
}
