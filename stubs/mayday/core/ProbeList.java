// Stand-in for the microarray host program: a named list of probes.
package mayday.core;

import java.util.ArrayList;
import java.util.List;

public class ProbeList {

    private final String name;
    private final List<Probe> probes = new ArrayList<Probe>();

    public ProbeList(String name) {
        this.name = name;
    }

    public void addProbe(Probe probe) {
        probes.add(probe);
    }

    public List<Probe> getProbes() {
        return probes;
    }
}
