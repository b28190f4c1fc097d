/*
 * Renders a HeatMapImage and a LabelImage into their jME Image byte buffers and reads pixels back
 * through pixel(), which indexes the buffer row by row at the given number of bytes per pixel.
 */
package zenratec.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

import com.jme.image.Image;

/** The pictures that become the textures of the panels and the heat-map label (jobs 6 and 8). */
class ImagesTest {

	private static int[] pixel(Image image, int x, int y, int bytes) {
		ByteBuffer data = image.getData();
		int[] p = new int[bytes];
		// The & 0xff turns the signed byte into 0..255.
		for (int i = 0; i < bytes; i++) p[i] = data.get((y * image.getWidth() + x) * bytes + i) & 0xff;
		return p;
	}

	@Test
	void heatMapPaintsEachGeneOfACellSideBySideOnTheBackground() {
		HeatMapImage image = new HeatMapImage(100, 10, false);
		image.setBackColor(Color.DARK_GRAY);
		image.addGeneValue(0, 0, 0, (byte) 64);
		image.addGeneValue(0, 0, 1, (byte) -128);
		image.refreshImage();

		assertEquals(Image.RGB888, image.getType());
		// At x 1 the red is still the DARK_GRAY border (64). At x 20, gene 0's 64 is doubled to
		// red 128. At x 70, gene 1's -128 gives full green and no red.
		assertEquals(64, pixel(image, 1, 5, 3)[0]);
		assertEquals(128, pixel(image, 20, 5, 3)[0]);
		assertEquals(255, pixel(image, 70, 5, 3)[1]);
		assertEquals(0, pixel(image, 70, 5, 3)[0]);
	}

	@Test
	void labelImageDrawsNamesOverATranslucentGrey() {
		LabelImage image = new LabelImage(200, 120, 60, 30, true, 15f);
		image.addExperimentName(0, "Sample");
		image.addGeneName(0, "Gene");
		image.refreshImage();

		assertEquals(Image.RGBA8888, image.getType());
		int[] corner = pixel(image, 0, 0, 4);
		// The corner is grey 153 with alpha 153, which is 0.6 of 255.
		assertEquals(153, corner[0]);
		assertEquals(153, corner[3]);
		int white = 0;
		for (int y = 0; y < 120; y++)
			for (int x = 0; x < 200; x++)
				if (pixel(image, x, y, 4)[0] == 255) white++;
		// Counting pure-white red shows only that text was drawn somewhere, not where.
		assertTrue(white > 20);
	}
}
