/*
 * Starts the ZenraTec visualization from the host application as a plugin. The selected probe
 * lists go into a ProbeListViewer, whose contents become a zenratec DataSet, and that data set
 * drives a new ZenraTec model shown in its own window. The viewer and a Visualizer stay subscribed
 * to the host data set while the window is open, and the close handler unsubscribes both. The
 * constructor fills the plugin annotation with the category, name, descriptions and required and
 * own release numbers.
 */
package mayday.visualization.pluginadapter;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;

import mayday.core.AbstractPlugin;
import mayday.core.MasterTable;
import mayday.core.Pluggable;
import mayday.core.PluginAnnotation;
import mayday.core.ProbeListViewer;
import mayday.visualization.Visualizer;

import zenratec.core.ZenraTec;

public class ZenraTec3DPlugin extends AbstractPlugin implements Pluggable{

	/**
	 * Fills the inherited annotation field; the info text is copied from the quick info set just
	 * before it, so the two always read the same.
	 */
	public ZenraTec3DPlugin() {
		this.annotation = new PluginAnnotation("Visualization");
		this.annotation.setName("ZenraTec");
		this.annotation.setQuickInfo("Visualization of Gene Combinations");
		this.annotation.setInfo(this.getAnnotation().getQuickInfo());
		this.annotation.setAuthor("Alex Sample");
		this.annotation.setAuthorEmail("alex.sample@mail.example");
		this.annotation.setMaintainer("Robin Example");
		this.annotation.setMaintainerEmail("robin.example@mail.example");

		this.annotation.setRequiredMajor(2);
		this.annotation.setRequiredMinor(0);

		this.annotation.setMajorRelease(0);
		this.annotation.setMinorRelease(1);

	}

		public List run(List probeLists, MasterTable table) {

		//Kommunikation zwischen Mayday und ZenraTec
		ProbeListViewer l_viewer = new ProbeListViewer(table.getDataSet());
		// The viewer and the visualizer are registered as listeners on the host data set before
		// its contents are copied into a zenratec DataSet.
		table.getDataSet().getProbeListManager().addProbeListManagerListener(l_viewer);
		// Probe lists are added in the order the host passed them.
		for(int i = 0; i < probeLists.size();i++){
			l_viewer.addObject(probeLists.get(i));
		}
		Visualizer l_visualizationUnit = new Visualizer(l_viewer);
		table.getDataSet().addDataSetListener(l_visualizationUnit);
		// fromMayday reads the viewer only after every probe list was added, so the conversion
		// sees the whole selection.
		zenratec.data.DataSet d=new zenratec.data.DataSet();
		d.fromMayday(l_viewer);

		ZenraTec zenratec = new ZenraTec();
			zenratec.setData(d);

			// The window takes three quarters of each screen dimension and is centred: on a
			// 1920x1080 screen it is 1440x810 placed at (240, 135).
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			final int WIDTH = (int) (dim.width * .75);
			final int HEIGHT = (int) (dim.height * .75);

			
			final JFrame visualizationFrame = new JFrame("ZenraTec - Visualization of Gene Combinations");
			// Unlike the standalone main, disposing leaves the host running and triggers the
			// windowClosed handler below.
			visualizationFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// Once the window is disposed, the viewer and the visualizer leave the host data set.
			visualizationFrame.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					table.getDataSet().getProbeListManager().removeProbeListManagerListener(l_viewer);
					table.getDataSet().removeDataSetListener(l_visualizationUnit);
				}
			});
			ZenraTec.initUI(visualizationFrame.getContentPane(), zenratec);
			visualizationFrame.pack();
			visualizationFrame.setLocation(dim.width/2-WIDTH/2, dim.height/2-HEIGHT/2);
			// setSize after pack overrides the packed preferred size with the computed one.
			visualizationFrame.setSize(WIDTH,HEIGHT);
			visualizationFrame.setVisible(true);

			// No probe lists are handed back to the host.
			return null;
	}

}
