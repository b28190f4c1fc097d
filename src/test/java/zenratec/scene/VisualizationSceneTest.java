package zenratec.scene;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.Node;

import zenratec.core.ZenraTec;
import zenratec.data.DataSet;
import zenratec.tools.Tools;

/** The links of a turned panel start on the edge that faces the previous panel (job 16). */
class VisualizationSceneTest {

	@Test
	void linksOfATurnedPanelStartOnTheEdgeThatFacesThePreviousPanel() {
		ZenraTec zenratec = new ZenraTec();
		DataSet d = new DataSet();
		d.fromURL(ZenraTec.class.getResource("/Daten.txt"));
		zenratec.setData(d);
		Node scene = new VisualizationScene(zenratec).getVisualizationSceneNode();
		Node row = (Node) ((Node) scene.getChild("Panel 1")).getChild("InvisibleCellBoxes 0");
		zenratec.setFocusCell((ZenraTecBox) row.getChildren().get(0));

		float half = d.getNumberOfSamples() / 2f + 0.05f;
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
