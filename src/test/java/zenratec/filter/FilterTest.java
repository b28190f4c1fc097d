/*
 * Tests the filters that decide which combinations make a panel, on small DataSets that are built
 * by hand. ExpressionFilter is checked against a single gene's strongest value. The static
 * measures calcSimilarityDIST and calcSimilarityReg are checked for two samples, and
 * SimilarityFilter for its two thresholds. The expected values follow from dividing the bytes by
 * 128 or 256.
 */
package zenratec.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import zenratec.data.DataSet;
import zenratec.data.GeneCombinationMatrix;

/** The filters that decide which combinations make a panel (job 5). */
class FilterTest {

	/**
	 * Only the data is set, since the filters here read nothing but the values.
	 */
	private static DataSet data(byte[]... rows) {
		DataSet d = new DataSet();
		d.data = rows;
		return d;
	}

	@Test
	void expressionFilterChecksSingleGenesStrictlyAgainstTheThreshold() {
		// Only -64 reaches 64/128 = 0.5, so the magnitude counts, not the sign, and 0.5 fails
		// while 0.49 passes.
		DataSet d = data(new byte[] {10, -64, 32});
		GeneCombinationMatrix single = new GeneCombinationMatrix(d, 1);
		assertFalse(new ExpressionFilter(0.5).canPass(single, new int[] {0}));
		assertTrue(new ExpressionFilter(0.49).canPass(single, new int[] {0}));
		// A two-gene combination passes even at 0.99, with the gene repeated, because the filter
		// only judges single genes.
		assertTrue(new ExpressionFilter(0.99).canPass(new GeneCombinationMatrix(d, 2), new int[] {0, 0}));
	}

	@Test
	void similarityOfTwoSamplesBySign() {
		GeneCombinationMatrix m = new GeneCombinationMatrix(data(new byte[] {100, 36, 64, -64, 0, 50}), 1);
		// 100 and 36 share a sign and differ by 64, giving 1 - 64/128 = 0.5. Opposite signs give
		// -|a - b|/256, so 64 and -64 give -0.5, and 0 is not counted with 50, giving -50/256.
		assertEquals(0.5, SimilarityFilter.calcSimilarityDIST(m, new int[] {0}, 0, 1), 1e-9);
		assertEquals(-0.5, SimilarityFilter.calcSimilarityDIST(m, new int[] {0}, 2, 3), 1e-9);
		assertEquals(-50 / 256.0, SimilarityFilter.calcSimilarityDIST(m, new int[] {0}, 4, 5), 1e-9);
	}

	@Test
	void regulationSimilarityKeepsTheSignOfLargeDeltas() {
		// gene 2 falls by 200 from gene 1 in sample 0 and stays level in sample 1
		GeneCombinationMatrix m = new GeneCombinationMatrix(data(new byte[] {0, 0}, new byte[] {100, 0}, new byte[] {-100, 0}), 2);
		// average 200/256 per gene over one neighbour step: 2 * (0.5 - 0.78125) = -0.5625, so -1 + 0.5625
		assertEquals(-0.4375, SimilarityFilter.calcSimilarityReg(m, new int[] {0, 2}, 0, 1), 1e-9);
	}

	@Test
	void similarityFilterPassesOnEitherThreshold() {
		// samples 0 and 1 agree on both genes (similarity 1); 2 turns both around
		GeneCombinationMatrix m = new GeneCombinationMatrix(data(new byte[] {100, 100, -100}, new byte[] {80, 80, -80}), 2);
		int[] both = {0, 1};
		// Equal values give similarity 1, which meets the bound of 1.0 but not 1.01, so the
		// positive bound is inclusive.
		assertTrue(new SimilarityFilter(1.0, -1.0).canPass(m, both));
		assertFalse(new SimilarityFilter(1.01, -1.0).canPass(m, both));
		// the opposite pairs average (-200/256 - 160/256) / 2 = -0.703
		assertTrue(new SimilarityFilter(1.01, -0.7).canPass(m, both));
		assertFalse(new SimilarityFilter(1.01, -0.71).canPass(m, both));
		// A single gene passes even the bounds 2 and -2, which no similarity can reach.
		assertTrue(new SimilarityFilter(2, -2).canPass(new GeneCombinationMatrix(m.dataSet, 1), new int[] {0}));
	}
}
