package zenratec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jmex.awt.SimpleCanvasImpl;

import zenratec.core.ZenraTec;
import zenratec.ui.ZenraTecCanvas;

/**
 * Test helper: runs code on the event thread, where the canvas ticks, and finds the parts of the
 * UI and of the scene that a start built.
 */
public final class Ui {

	private Ui() {
	}

	public static <T> T edt(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Throwable e) {
					failure.set(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// an assertion that fails on the event thread fails the test as it is
		if (failure.get() instanceof Error) throw (Error) failure.get();
		if (failure.get() != null) throw new IllegalStateException(failure.get());
		return result.get();
	}

	public static void edt(Runnable run) {
		edt(() -> {
			run.run();
			return null;
		});
	}

	/** Waits up to 15 seconds for the condition, checked on the event thread. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!edt(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			pause(20);
		}
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The visible frame of that title that showed up last. */
	public static JFrame frame(String title) {
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--) {
			if (frames[i].isDisplayable() && title.equals(frames[i].getTitle())) return (JFrame) frames[i];
		}
		throw new AssertionError("no frame " + title);
	}

	/** A ZenraTec with the bundled table loaded, as the standalone start makes it. */
	public static ZenraTec bundled() {
		zenratec.data.DataSet d = new zenratec.data.DataSet();
		d.fromURL(ZenraTec.class.getResource("/Daten.txt"));
		ZenraTec zenratec = new ZenraTec();
		zenratec.setData(d);
		return zenratec;
	}

	/** Opens the UI of zenratec in a frame of its own, as the starts do, and waits for the scene. */
	public static JFrame open(ZenraTec zenratec) {
		JFrame frame = edt(() -> {
			JFrame f = new JFrame("test");
			ZenraTec.initUI(f.getContentPane(), zenratec);
			f.pack();
			f.setVisible(true);
			return f;
		});
		waitForScene(frame);
		return frame;
	}

	public static void waitForScene(Container ui) {
		ZenraTecCanvas canvas = find(ui, ZenraTecCanvas.class);
		waitFor("the scene", () -> root(canvas).getChild("VisualizationNode") != null);
	}

	public static <T extends Component> List<T> findAll(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(findAll((Container) child, type));
		}
		return found;
	}

	public static <T extends Component> T find(Container c, Class<T> type) {
		List<T> found = findAll(c, type);
		if (found.isEmpty()) throw new AssertionError("no " + type.getSimpleName());
		return found.get(0);
	}

	/** The first panel with a titled border of that title. */
	public static JComponent titled(Container c, String title) {
		for (JComponent j : findAll(c, JComponent.class)) {
			if (j.getBorder() instanceof TitledBorder && title.equals(((TitledBorder) j.getBorder()).getTitle())) return j;
		}
		throw new AssertionError("no panel " + title);
	}

	public static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SimpleCanvasImpl canvasImpl(ZenraTecCanvas canvas) {
		return (SimpleCanvasImpl) field(canvas, "canvasImpl");
	}

	public static Node root(ZenraTecCanvas canvas) {
		return canvasImpl(canvas).getRootNode();
	}

	/** The children of node with names starting with prefix, as the scene names them. */
	public static List<Node> nodes(Node node, String prefix) {
		List<Node> found = new ArrayList<Node>();
		for (Spatial s : node.getChildren()) {
			if (s.getName() != null && s.getName().startsWith(prefix) && s instanceof Node) found.add((Node) s);
		}
		return found;
	}
}
