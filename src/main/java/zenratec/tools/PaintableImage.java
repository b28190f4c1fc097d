package zenratec.tools;

import com.jme.image.Image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

/**
 * An Image whose pixels a subclass paints with Java2D. refreshImage paints the picture anew and
 * stores its pixels as the image data, row by row from the top, so that it can be handed to a
 * Texture.
 */
public abstract class PaintableImage extends Image {

	private BufferedImage picture = null;
	private boolean hasAlpha = false;

	/**
	 * Creates a new PaintableImage with the given size and alpha-state.
	 * @param width the width of the Image
	 * @param height the height of the Image
	 * @param hasAlpha whether this image has an alpha channel (RGBA8888, else RGB888).
	 */
	public PaintableImage(int width, int height, boolean hasAlpha) {
		this.hasAlpha = hasAlpha;
		picture = new BufferedImage(width, height, hasAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		setType(hasAlpha ? Image.RGBA8888 : Image.RGB888);
		setWidth(width);
		setHeight(height);
		setData(ByteBuffer.allocateDirect(width * height * (hasAlpha ? 4 : 3)));
	}

	/**
	 * Paints the image with paint and copies the result into the image data.
	 */
	public void refreshImage() {
		Graphics2D graphicsContext = picture.createGraphics();
		paint(graphicsContext);
		graphicsContext.dispose();

		ByteBuffer data = getData();
		data.clear();
		int[] pixels = picture.getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
		for (int pixel : pixels) {
			// ARGB ints become red, green, blue and, with alpha, the alpha byte last.
			data.put((byte) ((pixel >> 16) & 0xff));
			data.put((byte) ((pixel >> 8) & 0xff));
			data.put((byte) (pixel & 0xff));
			if (hasAlpha) data.put((byte) ((pixel >> 24) & 0xff));
		}
		data.flip();
	}

	/**
	 * Paints the content of this image.
	 * @param graphicsContext the context to paint on, of the image's size
	 */
	public abstract void paint(Graphics2D graphicsContext);
}
