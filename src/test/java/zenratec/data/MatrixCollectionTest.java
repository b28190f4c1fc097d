/*
 * Builds the panels through ZenraTec.setData on five genes and four samples. Panel k holds
 * ascending combinations of k+1 genes, and building stops at the first level that comes out empty.
 * The expression and similarity thresholds, whether set before the data or changed later with
 * setFilterThresholds and a rebuild, decide which genes and combinations get in.
 */
package zenratec.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import zenratec.core.ZenraTec;

/** Job 5: building the panels. */
class MatrixCollectionTest {

	/** Genes 0, 1 and 3 are steady and high, gene 2 flips, gene 4 stays low. */
	static DataSet data() {
		DataSet d = new DataSet();
		d.samples = new String[] {"A", "B", "C", "D"};
		d.genes = new String[] {"g0", "g1", "g2", "g3", "g4"};
		d.data = new byte[][] {{100, 105, 98, 102}, {90, 95, 92, 88}, {100, -100, 100, -100}, {110, 104, 108, 112}, {20, -10, 15, 5}};
		return d;
	}

	@Test
	void panelKHoldsAscendingCombinationsOfKPlusOneGenesAndBuildingStopsAtTheFirstEmptyLevel() {
		ZenraTec zenratec = new ZenraTec();
		zenratec.setData(data());
		MatrixCollection c = zenratec.getMatrixCollection();

		// Panel 0 holds four single genes, but only genes 0, 1 and 3 pair up, so panel 2 holds the
		// one triple and no level of four genes can follow.
		assertEquals(3, c.getNumberOfMatrices());
		assertEquals(4, c.getMatrix(0).getNumberOfGeneCombinations());
		assertArrayEquals(new int[] {0, 1}, c.getMatrix(1).getGeneCombination(0));
		assertArrayEquals(new int[] {0, 3}, c.getMatrix(1).getGeneCombination(1));
		assertArrayEquals(new int[] {1, 3}, c.getMatrix(1).getGeneCombination(2));
		assertEquals(3, c.getMatrix(1).getNumberOfGeneCombinations());
		assertArrayEquals(new int[] {0, 1, 3}, c.getMatrix(2).getGeneCombination(0));
		assertEquals(2, c.getMatrix(2).getMatrixIndex());
	}

	@Test
	void theThresholdsComeFromTheSetters() {
		ZenraTec zenratec = new ZenraTec();
		zenratec.setExpressionThreshold(0.8f);
		zenratec.setSimilarityThreshold(0.99f);
		zenratec.setData(data());
		MatrixCollection c = zenratec.getMatrixCollection();
		// only genes 3 (max 112) and 0 (105) pass 0.8; no pair is similar enough
		assertEquals(1, c.getNumberOfMatrices());
		// Single genes come out in ascending index order, so gene 0 comes before gene 3.
		assertArrayEquals(new int[] {0}, c.getMatrix(0).getGeneCombination(0));
		assertArrayEquals(new int[] {3}, c.getMatrix(0).getGeneCombination(1));

		// After the rebuild the earlier reference c shows three panels again, so the same
		// collection is refilled rather than replaced, and the rotation array takes one entry per
		// panel.
		zenratec.setFilterThresholds(0.4f, 0.7f, -0.7f);
		zenratec.createGeneCombinationMatrix();
		assertEquals(3, c.getNumberOfMatrices());
		assertEquals(3, zenratec.getPanelRotation().length);
	}
}
