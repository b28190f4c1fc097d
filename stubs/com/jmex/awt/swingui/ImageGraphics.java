// Stand-in for the 3D engine (jME 1.0 API): draws for real into a picture; update() copies the
// picture into its Image as RGBA bytes.
package com.jmex.awt.swingui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import com.jme.image.Image;

public class ImageGraphics {

    private final BufferedImage picture;
    private final Graphics2D graphics;
    private final Image image = new Image();

    private ImageGraphics(int width, int height) {
        picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = picture.createGraphics();
        image.setType(Image.RGBA8888);
        image.setWidth(width);
        image.setHeight(height);
        image.setData(ByteBuffer.allocate(width * height * 4));
    }

    public static ImageGraphics createInstance(int width, int height, int mipmaps) {
        // This stub ignores the mipmaps argument. In jME, ImageGraphics is an abstract Graphics2D
        // and this factory returns a subclass for the active renderer.
        return new ImageGraphics(width, height);
    }

    public void setColor(Color c) {
        graphics.setColor(c);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void setFont(Font font) {
        graphics.setFont(font);
    }

    public void drawString(String s, int x, int y) {
        graphics.drawString(s, x, y);
    }

    public void update() {
        ByteBuffer data = image.getData();
        data.clear();
        for (int argb : picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0,
                picture.getWidth())) {
            data.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
        }
        data.flip();
    }

    public Image getImage() {
        return image;
    }
}
