// Stand-in for the microarray host program: the probe lists of a data set and their listeners.
package mayday.core;

import java.util.ArrayList;
import java.util.List;

public class ProbeListManager {

    private final List<ProbeListManagerListener> listeners = new ArrayList<ProbeListManagerListener>();

    public void addProbeListManagerListener(ProbeListManagerListener listener) {
        listeners.add(listener);
    }

    public void removeProbeListManagerListener(ProbeListManagerListener listener) {
        listeners.remove(listener);
    }
}
