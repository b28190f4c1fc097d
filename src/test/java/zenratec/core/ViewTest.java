/*
 * Sends real AWT mouse, wheel and key events to the canvas of a fresh window per test and reads
 * the outcome from ZenraTec and the scene after the canvas's own ticks have moved the camera. The
 * chase camera eases toward its goal over many frames, so each move is followed by settle before
 * positions are compared. Hovering and clicking go through picking on a tick, so the tests wait
 * for the active or focus cell rather than read it at once.
 */
package zenratec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.Spatial;

import zenratec.Ui;
import zenratec.scene.ZenraTecBox;
import zenratec.scene.ZenraTecNode;
import zenratec.ui.ZenraTecCanvas;

/** Jobs 13 to 16: mouse and keys on the canvas, then its own ticks; the result read from the scene. */
class ViewTest {

	/**
	 * Opened anew for each test, so camera position, focus and panel turns from one test never
	 * reach the next.
	 */
	private ZenraTec zenratec;
	private JFrame frame;
	private ZenraTecCanvas view;
	private Canvas canvas;

	@BeforeEach
	void open() {
		zenratec = Ui.bundled();
		frame = Ui.open(zenratec);
		view = Ui.find(frame.getContentPane(), ZenraTecCanvas.class);
		// The AWT canvas inside the view is the component that receives the events.
		canvas = Ui.find(view, Canvas.class);
		settle();
	}

	@AfterEach
	void close() {
		Ui.edt(frame::dispose);
	}

	private Camera camera() {
		return Ui.canvasImpl(view).getRenderer().getCamera();
	}

	/**
	 * The world position of the node named Camera is what the tests treat as the chase target.
	 */
	private Vector3f target() {
		return Ui.root(view).getChild("Camera").getWorldTranslation();
	}

	/**
	 * Waits until neither the camera nor its target moves any more: still over four checks in a
	 * row, so the turning point of the camera's spring is not taken for its rest.
	 */
	private void settle() {
		// The first last location lies far off, so the first check never counts as still;
		// one-element arrays let the lambda keep state between checks.
		Vector3f[] last = {new Vector3f(1e9f, 0, 0), new Vector3f()};
		int[] stillChecks = {0};
		Ui.waitFor("the camera to settle", () -> {
			Vector3f location = new Vector3f(camera().getLocation());
			Vector3f target = target();
			boolean still = location.subtract(last[0]).length() < 1e-3f && target.subtract(last[1]).length() < 1e-3f;
			stillChecks[0] = still ? stillChecks[0] + 1 : 0;
			last[0] = location;
			last[1] = target;
			Ui.pause(30);
			return stillChecks[0] >= 4;
		});
	}

	private void mouse(int id, int x, int y, int button) {
		// The modifier mask matches the button, so a listener reading modifiers sees it held;
		// NOBUTTON gets no mask.
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : 0;
		Ui.edt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mask, x, y, 1, false, button)));
	}

	private void wheel(int notches) {
		// A unit-scroll wheel event in the middle of the view; the zoom check below shows each
		// notch moving the camera 10 units.
		Ui.edt(() -> canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
				canvas.getWidth() / 2, canvas.getHeight() / 2, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches)));
	}

	private void key(int id, int code) {
		Ui.edt(() -> canvas.dispatchEvent(new KeyEvent(canvas, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	private void dragRight(int dx, int dy) {
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		// The 100 ms pause before the release lets the canvas ticks see the held button and the
		// dragged position.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3);
		mouse(MouseEvent.MOUSE_DRAGGED, x + dx, y + dy, MouseEvent.BUTTON3);
		Ui.pause(100);
		mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy, MouseEvent.BUTTON3);
		settle();
	}

	/** Hovers the middle of the view and clicks the cell there, as a user does. */
	private ZenraTecBox clickCenter() {
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		// Moving first lets hover picking set the active cell, and the press comes only after
		// that.
		mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
		Ui.waitFor("a hovered cell", () -> zenratec.getActiveCell() != null);
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		Ui.waitFor("the focus cell", () -> zenratec.getFocusCell() != null);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
		return zenratec.getFocusCell();
	}

	/**
	 * The angle between v and the floor: for y = 1 and length root 2 it is asin(0.707), pi / 4.
	 */
	private static float angleToFloor(Vector3f v) {
		return (float) Math.asin(v.y / v.length());
	}

	@Test
	void hoverHighlightsTheCellAndShowsItsLabelArcsAndLinks() {
		Ui.edt(() -> {
			zenratec.setArcMode(ZenraTec.ArcMode.ON_HOVER);
			zenratec.setGeneLinkMode(ZenraTec.GeneLinkMode.ON_HOVER);
		});
		// From high above and far away, panel 1 shows above panel 0.
		dragRight(0, 2000);
		// Turned as far up and zoomed as far out as the limits allow, then the scan below climbs
		// from the centre in 2-pixel steps until a cell of panel 1 is hovered or the top is
		// reached.
		wheel(1000);
		settle();
		int x = canvas.getWidth() / 2;
		for (int y = canvas.getHeight() / 2; y > 0 && !Ui.edt(() -> zenratec.getActiveCell() != null
				&& zenratec.getActiveCell().getPanelIndex() == 1); y -= 2) {
			mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
			Ui.pause(40);
		}
		Ui.edt(() -> {
			ZenraTecBox cell = zenratec.getActiveCell();
			assertEquals(1, cell.getPanelIndex());
			// The row is the cell's grandparent; the hover marker is hung in it, the heat-map
			// label shows two children, the row's arcs are shown, and among the link rows only the
			// hovered row of panel 1 is shown.
			Node row = cell.getParent().getParent();
			Node scene = (Node) Ui.root(view).getChild("VisualizationNode");
			assertSame(row, scene.getChild("HoverNode").getParent());
			Node label = (Node) scene.getChild("LabelHeatMapNode");
			assertEquals(2, label.getChildren().size());
			assertEquals(0, label.getCullMode());
			assertEquals(0, row.getChild("ArcRow").getCullMode());
			for (Spatial links : ((Node) Ui.root(view).getChild("LinkNode")).getChildren()) {
				ZenraTecNode n = (ZenraTecNode) links;
				boolean hovered = n.getPanelIndex() == 1 && n.getRowIndex() == cell.getRowIndex();
				assertEquals(hovered ? 0 : 2, n.getCullMode());
			}
		});
	}

	@Test
	void leftClickFocusesTheCellAndTheCameraFliesToIt() {
		ZenraTecBox cell = clickCenter();
		assertSame(cell, Ui.edt(zenratec::getActiveCell));
		Ui.edt(() -> assertSame(cell.getParent().getParent(), ((Node) cell.getParent().getParent()).getChild("FocusNode").getParent()));
		// The goal is the cell's world position shifted by half its x extent; once settled the
		// target must lie within 0.01 of it and the camera must face it.
		Vector3f goal = Ui.edt(() -> cell.getWorldTranslation().add(cell.getXExtent() / 2f, 0f, 0f));
		settle();
		Ui.edt(() -> {
			assertEquals(0f, target().subtract(goal).length(), 1e-2);
			assertEquals(0f, camera().getDirection().subtract(goal.subtract(camera().getLocation()).normalizeLocal()).length(), 1e-3);
		});
	}

	@Test
	void rightDragTurnsTheViewAndTheWheelZoomsWithinTheLimits() {
		Vector3f before = Ui.edt(() -> camera().getLocation().subtract(target()));
		// A sideways drag turns the camera about the target, keeping its distance within 0.1 while
		// moving it more than 1 unit; two wheel notches then add 20.
		dragRight(200, 0);
		Vector3f turned = Ui.edt(() -> camera().getLocation().subtract(target()));
		assertEquals(before.length(), turned.length(), 0.1);
		assertTrue(turned.subtract(before).length() > 1f);

		wheel(2);
		settle();
		float zoomed = Ui.edt(() -> camera().getLocation().subtract(target()).length());
		assertEquals(before.length() + 20f, zoomed, 0.1);

		// roll-out 5..300 and ascent up to a quarter turn, as ZenraTecCanvas sets them
		wheel(1000);
		// Far more wheel and drag than needed, so the distance stops at 300 and the angle to the
		// floor at pi / 4; wheeling back in stops at 5.
		dragRight(0, 5000);
		Vector3f far = Ui.edt(() -> camera().getLocation().subtract(target()));
		assertEquals(300f, far.length(), 0.1);
		assertEquals(Math.PI / 4, angleToFloor(far), 1e-3);
		wheel(-1000);
		settle();
		assertEquals(5f, Ui.edt(() -> camera().getLocation().subtract(target()).length()), 0.1);
	}

	@Test
	void arrowKeysTurnTheFocusPanelAndItsLinksFollow() {
		ZenraTecBox cell = clickCenter();
		int panel = cell.getPanelIndex();
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		// At pi / 2 radians a second, passing 0.5 takes about a third of a second of the key held.
		Ui.waitFor("the panel to turn", () -> zenratec.getPanelRotation(panel) > 0.5f);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		Ui.edt(() -> {
			float angle = zenratec.getPanelRotation(panel);
			Node panelNode = (Node) ((Node) Ui.root(view).getChild("VisualizationNode")).getChild("Panel " + panel);
			// The panel turns about y, so its x axis goes to (cos a, 0, -sin a); the link end lies
			// on that axis at half the samples plus 0.05, for 5 samples 2.55.
			Vector3f x = panelNode.getLocalRotation().mult(new Vector3f(1, 0, 0));
			assertEquals(Math.cos(angle), x.x, 1e-4);
			assertEquals(-Math.sin(angle), x.z, 1e-4);
			// the links from panel 1 end on the turned edge of panel 0
			Line link = (Line) ((Node) ((Node) Ui.root(view).getChild("LinkNode")).getChildren().get(0)).getChildren().get(0);
			float edge = 0.05f + zenratec.getMatrixCollection().getNumberOfSamples() / 2f;
			Vector3f end = link.getVertices()[1];
			assertEquals(edge * Math.cos(angle), end.x, 1e-4);
			assertEquals(-edge * Math.sin(angle), end.z, 1e-4);
		});

		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		// The right key turns the other way until the angle is negative, and the focus cell
		// survives the turns.
		Ui.waitFor("the panel to turn back", () -> zenratec.getPanelRotation(panel) < 0f);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		assertNotNull(Ui.edt(zenratec::getFocusCell));
	}
}
