package zenratec.scene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;

import zenratec.core.ZenraTec;
import zenratec.Ui;
import zenratec.tools.Tools;

/** Where the scene puts the arcs (job 10) and the links of a turned panel (job 16). */
class VisualizationSceneTest {

	private final ZenraTec zenratec = Ui.bundled();

	private Node scene() {
		return new VisualizationScene(zenratec).getVisualizationSceneNode();
	}

	@Test
	void arcsRunFromTheMiddleOfOneCellToTheMiddleOfAnotherAndBulgeOutOfTheFace() {
		Node row = (Node) ((Node) scene().getChild("Panel 0")).getChild("Row 0");
		int arcs = 0;
		for (Spatial arc : ((Node) row.getChild("ArcRow")).getChildren()) {
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
			for (Vector3f v : ((TriMesh) arc).getVertices()) {
				Vector3f p = arc.getLocalRotation().mult(new Vector3f(v).multLocal(arc.getLocalScale())).addLocal(arc.getLocalTranslation());
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
				maxZ = Math.max(maxZ, p.z);
			}
			// the tube is 0.05 thick; cell i spans i..i+1 in the row
			float from = minX + 0.05f - 0.5f, to = maxX - 0.05f - 0.5f;
			assertEquals(Math.round(from), from, 1e-4);
			assertEquals(Math.round(to), to, 1e-4);
			assertTrue(to - from >= 1);
			// similar samples: a half circle out of the front face, which lies at z = 1 in the row
			assertEquals(1f + arc.getLocalScale().y * ((to - from) / 2f + 0.05f), maxZ, 1e-4);
			arcs++;
		}
		assertTrue(arcs > 0);
	}

	@Test
	void linksOfATurnedPanelStartOnTheEdgeThatFacesThePreviousPanel() {
		Node scene = scene();
		Node row = (Node) ((Node) scene.getChild("Panel 1")).getChild("InvisibleCellBoxes 0");
		zenratec.setFocusCell((ZenraTecBox) row.getChildren().get(0));

		float half = zenratec.getMatrixCollection().getNumberOfSamples() / 2f + 0.05f;
		float y = Tools.calcBoxHeight(zenratec.getMatrixCollection().getMatrix(1)) / 2f;
		// a quarter turn starts the links on the -x edge, more than a half turn on the +x edge
		for (float degrees : new float[] {90f, 200f}) {
			float angle = (float) Math.toRadians(degrees);
			zenratec.setPanelRotation(1, angle);
			float x = degrees < 180 ? -half : half;
			Line link = (Line) ((Node) ((Node) scene.getChild("LinkNode")).getChildren().get(0)).getChildren().get(0);
			Vector3f start = link.getVertices()[0];
			assertEquals(x * Math.cos(angle), start.x, 1e-4);
			assertEquals(y, start.y, 1e-4);
			assertEquals(-24 - x * Math.sin(angle), start.z, 1e-4);
		}
	}
}
