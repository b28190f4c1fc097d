/*
 * Drives the Visuals and Filters controls of one shared window on the event thread and checks what
 * they did in the jME scene graph, not in the widgets. The bundled table and its frame are opened
 * once before all tests and disposed after them, so each test starts from whatever the tests
 * before it left; several undo their own change, such as the label boxes clicked twice or the
 * thresholds set back after a commit. Helpers find buttons by their text inside a titled panel,
 * sliders inside nested titled panels, and scene nodes by name prefix across panels, rows and the
 * link node. A cull mode of 0 is read as shown and 2 as hidden.
 */
package zenratec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jme.image.Image;
import com.jme.scene.Geometry;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;

import zenratec.Ui;
import zenratec.data.GeneCombinationMatrix;
import zenratec.filter.SimilarityFilter;
import zenratec.tools.Tools;
import zenratec.ui.ZenraTecCanvas;

/** Jobs 6 to 12: the controls of the Visuals and the Filters tab, read back from the scene. */
class ControlsTest {

	private static ZenraTec zenratec;
	private static JFrame frame;
	private static ZenraTecCanvas canvas;

	@BeforeAll
	static void open() {
		// Opening waits until the scene holds VisualizationNode, so every test can read the scene
		// at once.
		zenratec = Ui.bundled();
		frame = Ui.open(zenratec);
		// The canvas is the way in to the scene root, through its private canvasImpl.
		canvas = Ui.find(frame.getContentPane(), ZenraTecCanvas.class);
	}

	@AfterAll
	static void close() {
		Ui.edt(frame::dispose);
	}

	/**
	 * The cast is needed because getChild returns a Spatial.
	 */
	private static Node scene() {
		return (Node) Ui.root(canvas).getChild("VisualizationNode");
	}

	/**
	 * Read anew on each call, so after a commit the count is that of the rebuilt children; the
	 * panel index follows the six characters of "Panel ".
	 */
	private static List<Node> panels() {
		return Ui.nodes(scene(), "Panel ");
	}

	/**
	 * Searching inside the titled panel tells apart buttons of the same text, such as "All" and
	 * "Off" under both Gene Links and Similarity Arcs.
	 */
	private static AbstractButton button(String panelTitle, String text) {
		for (AbstractButton b : Ui.findAll(Ui.titled(frame.getContentPane(), panelTitle), AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		throw new AssertionError(text);
	}

	private static JSlider slider(String outerTitle, String title) {
		// A null outer title searches the whole root pane; otherwise the outer panel tells apart
		// sliders of the same title, such as Similarity Threshold under both Gene Combination
		// Filter and Arc Filter.
		JComponent outer = outerTitle == null ? frame.getRootPane() : Ui.titled(frame.getContentPane(), outerTitle);
		return Ui.find(Ui.titled(outer, title), JSlider.class);
	}

	/** Moves a slider and lets it go, as a drag ending in a release does. */
	private static void drag(JSlider slider, int value) {
		// Setting adjusting first and clearing it last makes a listener that waits for the end of
		// a drag see only the final value.
		slider.setValueIsAdjusting(true);
		slider.setValue(value);
		slider.setValueIsAdjusting(false);
	}

	private static List<Node> all(String kind) {
		// Gathers the nodes of one kind at three levels: inside each row of each panel, directly
		// under each panel, and under the scene's LinkNode.
		List<Node> found = new java.util.ArrayList<Node>();
		for (Node panel : panels()) {
			for (Node row : Ui.nodes(panel, "Row ")) found.addAll(Ui.nodes(row, kind));
			found.addAll(Ui.nodes(panel, kind));
		}
		found.addAll(Ui.nodes((Node) scene().getChild("LinkNode"), kind));
		return found;
	}

	private static void assertCull(List<Node> nodes, int cullMode) {
		// An empty list fails, so a misspelt kind cannot pass with nothing to check; the node's
		// name is the failure message.
		assertTrue(nodes.size() > 0);
		for (Node n : nodes) assertEquals(cullMode, n.getCullMode(), n.getName());
	}

	private static Color pixel(Image image, int x, int y) {
		ByteBuffer data = image.getData();
		// Three bytes per pixel, rows from the top, as an RGB image is stored; for width 10, pixel
		// (2, 1) starts at (1 * 10 + 2) * 3 = 36, and & 0xff turns each signed byte into 0..255.
		int i = (y * image.getWidth() + x) * 3;
		return new Color(data.get(i) & 0xff, data.get(i + 1) & 0xff, data.get(i + 2) & 0xff);
	}

	@Test
	void coloringModeRedrawsEveryHeatMap() {
		// For each mode, every panel's front-quad texture is checked: its corner pixel shows the
		// background of that mode and the middle of its first cell the matrix's colour for
		// combination 0, sample 0.
		for (ZenraTec.ColoringMode mode : new ZenraTec.ColoringMode[] {ZenraTec.ColoringMode.EXPERIMENTAL,
				ZenraTec.ColoringMode.CLASSIC_RED_GREEN}) {
			Ui.edt(() -> {
				@SuppressWarnings("unchecked")
				JComboBox<Object> combo = Ui.find(frame.getContentPane(), JComboBox.class);
				combo.setSelectedItem(mode);
				assertEquals(mode, zenratec.getColoringMode());
				for (Node panel : panels()) {
					Geometry quad = (Geometry) ((Node) panel.getChild("TextureBox")).getChild("FrontQuad");
					Image image = ((TextureState) quad.getRenderState(RenderState.RS_TEXTURE)).getTexture().getImage();
					GeneCombinationMatrix m = zenratec.getMatrixCollection().getMatrix(Integer.parseInt(panel.getName().substring(6)));
					Color background = mode == ZenraTec.ColoringMode.EXPERIMENTAL ? Color.LIGHT_GRAY : Color.DARK_GRAY;
					assertEquals(background, pixel(image, 0, 0));
					// the middle of the first cell: combination 0, sample 0
					int x = image.getWidth() / m.getNumberOfSamples() / 2;
					int y = image.getHeight() / m.getNumberOfGeneCombinations() / 2;
					assertEquals(m.getGeneCombinationColor(0, 0, mode), pixel(image, x, y));
				}
			});
		}
	}

	@Test
	void centerAlignmentLowersPanelsAndTheLinksFollow() {
		Ui.edt(() -> {
			// Center lowers each panel by half its height and the link start moves down with it;
			// with a panel height of 6 and a box height of 2 the link starts at 1 - 3 = -2, and
			// after Bottom at 1.
			button("Panel Alignment", "Center").doClick();
			Node panel = panels().get(1);
			float height = Tools.calcPanelHeight(zenratec.getMatrixCollection().getMatrix(1));
			assertEquals(-height / 2f, panel.getLocalTranslation().y, 1e-5);
			// the first link of row 0 of panel 1 starts in the middle of that row
			Line link = (Line) Ui.nodes((Node) scene().getChild("LinkNode"), "LinkRowNode").get(0).getChildren().get(0);
			float boxHeight = Tools.calcBoxHeight(zenratec.getMatrixCollection().getMatrix(1));
			assertEquals(boxHeight / 2f - height / 2f, link.getVertices()[0].y, 1e-5);

			button("Panel Alignment", "Bottom").doClick();
			assertEquals(0f, panel.getLocalTranslation().y);
			// The link is looked up again after the click rather than reusing the reference from
			// before it.
			link = (Line) Ui.nodes((Node) scene().getChild("LinkNode"), "LinkRowNode").get(0).getChildren().get(0);
			assertEquals(boxHeight / 2f, link.getVertices()[0].y, 1e-5);
		});
	}

	@Test
	void labelCheckBoxesShowAndHideTheLabels() {
		Ui.edt(() -> {
			// The first click shows the panel labels and the second hides them, while the heat-map
			// label goes the other way, from shown to hidden and back.
			button("Labels", "Panel Labels").doClick();
			assertCull(all("PanelLabelNode"), 0);
			button("Labels", "Panel Labels").doClick();
			assertCull(all("PanelLabelNode"), 2);

			button("Labels", "Heat Map Label").doClick();
			assertEquals(2, scene().getChild("LabelHeatMapNode").getCullMode());
			button("Labels", "Heat Map Label").doClick();
			assertEquals(0, scene().getChild("LabelHeatMapNode").getCullMode());
		});
	}

	@Test
	void geneLinksJoinRowsToTheRowsOfThePreviousPanelWithTheirGenes() {
		Ui.edt(() -> {
			// After All every link row is shown, and each row of panel 1 holds exactly two lines.
			button("Gene Links", "All").doClick();
			List<Node> rows = all("LinkRowNode");
			assertCull(rows, 0);
			for (Node row : rows) {
				// a row of panel 1 holds two genes, so it links to the two single genes it contains
				if (((zenratec.scene.ZenraTecNode) row).getPanelIndex() == 1) assertEquals(2, row.getChildren().size());
			}
			button("Gene Links", "Off").doClick();
			assertCull(rows, 2);
		});
	}

	@Test
	void arcsShowAndScaleWithTheSlider() {
		Ui.edt(() -> {
			button("Similarity Arcs", "All").doClick();
			assertCull(all("ArcRow"), 0);
			// A slider value of 25 becomes an arc scale of 2.5, one tenth, and is set as the y
			// scale, the arch height, of every ArcRow.
			drag(slider(null, "Arc Scale"), 25);
			assertEquals(2.5f, zenratec.getArcScale());
			for (Node arcs : all("ArcRow")) assertEquals(2.5f, arcs.getLocalScale().y);
			button("Similarity Arcs", "Off").doClick();
			assertCull(all("ArcRow"), 2);
		});
	}

	@Test
	void commitRebuildsThePanelsWithTheNewThresholds() {
		Ui.edt(() -> {
			// Moving the thresholds alone keeps the panels; only Commit applies 90 and 95 as 0.9
			// and 0.95 and rebuilds one panel per matrix, and 40 and 70 then give back the panel
			// count from before.
			int before = panels().size();
			drag(slider("Gene Combination Filter", "Expression Threshold"), 90);
			drag(slider("Gene Combination Filter", "Similarity Threshold"), 95);
			assertEquals(before, panels().size());

			button("Gene Combination Filter", "Commit").doClick();
			assertEquals(0.9f, zenratec.getExpressionThreshold());
			assertEquals(0.95f, zenratec.getSimilarityThreshold());
			assertEquals(zenratec.getMatrixCollection().getNumberOfMatrices(), panels().size());
			assertNotEquals(before, panels().size());

			drag(slider("Gene Combination Filter", "Expression Threshold"), 40);
			drag(slider("Gene Combination Filter", "Similarity Threshold"), 70);
			button("Gene Combination Filter", "Commit").doClick();
			assertEquals(before, panels().size());
		});
	}

	@Test
	void arcFilterRebuildsTheArcsOnRelease() {
		Ui.edt(() -> {
			// While the thumb is held the arc threshold stays at 0.8; it changes only on release,
			// and the dissimilarity slider's 80 becomes -0.8.
			JSlider similar = slider("Arc Filter", "Similarity Threshold");
			similar.setValueIsAdjusting(true);
			similar.setValue(95);
			assertEquals(0.8f, zenratec.getArcSimilarityThreshold());
			similar.setValueIsAdjusting(false);
			drag(slider("Arc Filter", "Dissimilarity Threshold"), 80);
			assertEquals(0.95f, zenratec.getArcSimilarityThreshold());
			assertEquals(-0.8f, zenratec.getArcDisSimilarityThreshold());

			// Counts every sample pair i < j in every row of every matrix whose similarity reaches
			// 0.95 or falls to -0.8, so 5 samples give 10 pairs per row; expected must be above 0
			// for the match with the drawn arcs to mean something.
			int expected = 0;
			for (int p = 0; p < zenratec.getMatrixCollection().getNumberOfMatrices(); p++) {
				GeneCombinationMatrix m = zenratec.getMatrixCollection().getMatrix(p);
				for (int r = 0; r < m.getNumberOfGeneCombinations(); r++)
					for (int i = 0; i < m.getNumberOfSamples(); i++)
						for (int j = i + 1; j < m.getNumberOfSamples(); j++) {
							double s = SimilarityFilter.calcSimilarityDIST(m, m.getGeneCombination(r), i, j);
							if (s >= 0.95f || s <= -0.8f) expected++;
						}
			}
			int arcs = 0;
			for (Node row : all("ArcRow")) arcs += row.getChildren().size();
			assertTrue(expected > 0);
			assertEquals(expected, arcs);
		});
	}
}
