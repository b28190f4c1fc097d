// Stand-in for the 3D engine (jME 1.0 API): the textures of a spatial by unit, stored only.
package com.jme.scene.state;

import com.jme.image.Texture;

public class TextureState extends RenderState {

    private final Texture[] textures = new Texture[8];

    public int getType() {
        return RS_TEXTURE;
    }

    public void setTexture(Texture texture) {
        setTexture(texture, 0);
    }

    public void setTexture(Texture texture, int unit) {
        textures[unit] = texture;
    }

    public Texture getTexture() {
        return textures[0];
    }
}
