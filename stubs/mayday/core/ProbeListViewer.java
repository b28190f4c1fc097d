// Stand-in for the microarray host program: shows the probes of the probe lists added to it.
package mayday.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProbeListViewer implements ProbeListManagerListener {

    private final DataSet dataSet;
    private final List<ProbeList> probeLists = new ArrayList<ProbeList>();

    public ProbeListViewer(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void addObject(Object probeList) {
        probeLists.add((ProbeList) probeList);
    }

    /** Every probe of the added lists once, in the order they were added; the selection null means all. */
    public List getUniqueProbes(Object selection) {
        Set<Probe> unique = new LinkedHashSet<Probe>();
        for (ProbeList list : probeLists) {
            unique.addAll(list.getProbes());
        }
        return new ArrayList<Probe>(unique);
    }

    /** The viewer's display transform of a value; this viewer shows values as they are. */
    public double transform(double value) {
        return value;
    }
}
