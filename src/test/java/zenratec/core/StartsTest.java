/*
 * Starts ZenraTec in each of its three ways, through main, as an applet placed in a frame, and
 * through the plugin adapter on a small probe list, and checks that each builds the same layout
 * and reaches a scene. The ZenraTec behind each UI is read from the canvas's private field, so the
 * checks see the data the running view uses.
 */
package zenratec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import mayday.core.MasterTable;
import mayday.core.Probe;
import mayday.core.ProbeList;
import mayday.visualization.pluginadapter.ZenraTec3DPlugin;
import zenratec.Ui;
import zenratec.data.DataSet;
import zenratec.ui.ZenraTecCanvas;
import zenratec.ui.ZenraTecControls;

/** Jobs 1 to 3: the three starts. */
class StartsTest {

	/**
	 * The standalone and plugin windows carry this title; Ui.frame finds the newest displayable
	 * frame that has it.
	 */
	private static final String TITLE = "ZenraTec - Visualization of Gene Combinations";

	/** The 3D view in the centre, the controls with their two tabs on the right. */
	private static void assertUi(Container pane) {
		// Canvas in the centre, controls on the east side, tabs in the order Visuals then Filters;
		// the scene wait makes later reads of the scene safe to start.
		BorderLayout layout = (BorderLayout) pane.getLayout();
		assertTrue(layout.getLayoutComponent(BorderLayout.CENTER) instanceof ZenraTecCanvas);
		assertTrue(layout.getLayoutComponent(BorderLayout.EAST) instanceof ZenraTecControls);
		JTabbedPane tabs = Ui.find(pane, JTabbedPane.class);
		assertEquals("Visuals", tabs.getTitleAt(0));
		assertEquals("Filters", tabs.getTitleAt(1));
		Ui.waitForScene(pane);
	}

	private static ZenraTec zenratecOf(Container pane) {
		return (ZenraTec) Ui.field(Ui.find(pane, ZenraTecCanvas.class), "zenratec");
	}

	@Test
	void standaloneLoadsTheBundledTableAndOpensTheWindow() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured while main runs so its printed progress can be searched, and
		// restored in finally even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			Ui.edt(() -> ZenraTec.main(new String[0]));
		} finally {
			System.setOut(out);
		}
		JFrame frame = Ui.frame(TITLE);
		try {
			assertTrue(printed.toString().contains("Creating Matrix 2: "));
			// The standalone window ends the JVM when closed, while the plugin window only
			// disposes itself.
			assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
			assertUi(frame.getContentPane());
			assertTrue(zenratecOf(frame.getContentPane()).getMatrixCollection().getNumberOfMatrices() >= 3);
		} finally {
			Ui.edt(frame::dispose);
		}
	}

	@Test
	void appletInitBuildsTheUiInItsContentPane() {
		// The applet is built on the event thread, and init and start are called by hand in the
		// order an applet host calls them.
		ZenraTec applet = Ui.edt(ZenraTec::new);
		JFrame frame = Ui.edt(() -> {
			JFrame f = new JFrame("applet");
			f.getContentPane().add(applet);
			applet.init();
			applet.start();
			f.pack();
			f.setVisible(true);
			return f;
		});
		try {
			assertUi(applet.getContentPane());
			assertEquals(11, applet.getMatrixCollection().dataSet.getNumberOfGenes());
			assertSame(applet, zenratecOf(applet.getContentPane()));
		} finally {
			Ui.edt(frame::dispose);
		}
	}

	@Test
	void pluginTurnsTheProbesIntoADataSetAndDisposesOnlyItsWindow() {
		// Probe a is added twice but the data set holds it once; the largest magnitude, 6, becomes
		// 127, so 4 rounds from 84.7 to 85 and 1.5 from 31.75 to 32.
		MasterTable table = new MasterTable(new String[] {"E1", "E2"});
		ProbeList list = new ProbeList("list");
		Probe a = new Probe("a", new double[] {4, -6});
		Probe b = new Probe("b", new double[] {3, 1.5});
		for (Probe p : new Probe[] {a, b, a}) {
			table.addProbe(p);
			list.addProbe(p);
		}

		// The plugin's run returns null once its window is open.
		assertNull(Ui.edt(() -> new ZenraTec3DPlugin().run(Collections.singletonList(list), table)));

		JFrame frame = Ui.frame(TITLE);
		assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
		assertUi(frame.getContentPane());
		DataSet d = zenratecOf(frame.getContentPane()).getMatrixCollection().dataSet;
		// a appears once; the largest magnitude, 6, scales to 127
		assertEquals(2, d.getNumberOfGenes());
		assertEquals("b", d.genes[1]);
		assertEquals("E2", d.samples[1]);
		assertEquals(85, d.data[0][0]);
		assertEquals(-127, d.data[0][1]);
		assertEquals(32, d.data[1][1]);

		// A closing event disposes only the plugin's window, leaving the JVM running for the tests
		// after it.
		Ui.edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isDisplayable());
	}
}
