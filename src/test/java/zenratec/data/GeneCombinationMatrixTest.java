/*
 * Colours the single cell of a two-gene combination, whose genes hold 64 and -32 in one sample,
 * under each ColoringMode, and checks the per-gene colours from getGeneColor.
 */
package zenratec.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import zenratec.core.ZenraTec.ColoringMode;

/** The colours of the heat maps (job 6), for one cell of 64 and -32. */
class GeneCombinationMatrixTest {

	@Test
	void eachColoringModeColoursAKnownValue() {
		DataSet d = new DataSet();
		// Rows are genes and columns are samples, so gene 0 holds 64 and gene 1 holds -32.
		d.data = new byte[][] {{64}, {-32}};
		GeneCombinationMatrix m = new GeneCombinationMatrix(d, 2);
		m.addGeneCombination(new int[] {0, 1});

		assertEquals(new Color(96, 64, 64), m.getGeneCombinationColor(0, 0, ColoringMode.RED_GREEN_BRIGHTNESS));
		assertEquals(new Color(64, 32, 159), m.getGeneCombinationColor(0, 0, ColoringMode.RGB));
		assertEquals(new Color(32, 0, 0), m.getGeneCombinationColor(0, 0, ColoringMode.CLASSIC_RED_GREEN));
		assertEquals(new Color(255, 223, 223), m.getGeneCombinationColor(0, 0, ColoringMode.EXPERIMENTAL));
		assertEquals(Color.MAGENTA, m.getGeneCombinationColor(0, 0, ColoringMode.SMALL_MULTIPLES));
		// The positive 64 gives red 128 and the negative -32 gives green 64, so each magnitude is
		// doubled.
		assertEquals(new Color(128, 0, 0), m.getGeneColor(0, 0));
		assertEquals(new Color(0, 64, 0), m.getGeneColor(1, 0));
	}
}
