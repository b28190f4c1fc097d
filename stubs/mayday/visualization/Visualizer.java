// Stand-in for the microarray host program: the visualization unit that a plug-in registers for a viewer.
package mayday.visualization;

import mayday.core.DataSetListener;
import mayday.core.ProbeListViewer;

public class Visualizer implements DataSetListener {

    private final ProbeListViewer viewer;

    public Visualizer(ProbeListViewer viewer) {
        this.viewer = viewer;
    }
}
