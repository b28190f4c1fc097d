/*
 * Loads small tab-separated tables from strings and a temporary file and checks how values are
 * scaled, what a bad table leaves behind, and the size of random data. The first line names the
 * samples after its first column; each further line holds a gene name and its values.
 */
package zenratec.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: loading a table. */
class DataSetTest {

	private static DataSet read(DataSet d, String text) {
		d.fromBufferedReader(new BufferedReader(new StringReader(text)));
		return d;
	}

	@Test
	void valuesAreScaledByTheLargestMagnitudeAndClamped() {
		// The largest magnitude, 4, becomes 127, so 2 rounds to 64, 1 to 32 and 0.5 to 16.
		DataSet d = read(new DataSet(), "Gene\tA\tB\nx\t2\t-4\ny\t1\t0.5\n");
		assertArrayEquals(new String[] {"A", "B"}, d.samples);
		assertArrayEquals(new String[] {"x", "y"}, d.genes);
		assertArrayEquals(new byte[] {64, -127}, d.data[0]);
		assertArrayEquals(new byte[] {32, 16}, d.data[1]);
		// all negative: the signs stay
		assertArrayEquals(new byte[] {-64, -127}, read(d, "Gene\tA\tB\nx\t-1\t-2\n").data[0]);
	}

	@Test
	void aMalformedLineLeavesSamplesGenesAndDataAsTheyWere(@TempDir File dir) throws Exception {
		File file = new File(dir, "table.txt");
		Files.write(file.toPath(), "Gene\tA\nx\t1\n".getBytes());
		DataSet d = new DataSet();
		d.fromFile(file);
		byte[][] data = d.data;
		String[] genes = d.genes;
		String[] samples = d.samples;

		// A value that is not a number and a row short of a column both leave the arrays read from
		// the file in place, where 1, the only value, became 127.
		read(d, "Gene\tA\nz\tnot a number\n");
		read(d, "Gene\tA\tB\nz\t1\n");
		assertSame(data, d.data);
		assertSame(genes, d.genes);
		assertSame(samples, d.samples);
		assertEquals(127, d.data[0][0]);
	}

	@Test
	void randomizeFillsFiftyGenesOfFiveSamples() {
		DataSet d = new DataSet();
		// Random data always has 50 genes of 5 samples.
		d.randomize();
		assertEquals(50, d.getNumberOfGenes());
		assertEquals(5, d.getNumberOfSamples());
	}
}
