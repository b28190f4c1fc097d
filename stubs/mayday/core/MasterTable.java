// Stand-in for the microarray host program: the table of all probes and the names of the experiments, with its data set.
package mayday.core;

import java.util.ArrayList;
import java.util.List;

public class MasterTable {

    private final String[] experimentNames;
    private final List<Probe> probes = new ArrayList<Probe>();
    private final DataSet dataSet;

    public MasterTable(String[] experimentNames) {
        this.experimentNames = experimentNames;
        this.dataSet = new DataSet(this);
    }

    public void addProbe(Probe probe) {
        probes.add(probe);
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public String getExperimentName(int i) {
        return experimentNames[i];
    }

    /** The largest value in the table, null when it holds none. The argument is not used here. */
    public Double getMaxValue(int mode) {
        return extreme(1);
    }

    /** The smallest value in the table, null when it holds none. The argument is not used here. */
    public Double getMinValue(int mode) {
        return extreme(-1);
    }

    private Double extreme(int sign) {
        Double found = null;
        for (Probe p : probes) {
            for (int i = 0; i < p.getNumberOfExperiments(); i++) {
                if (found == null || sign * p.getValue(i) > sign * found) {
                    found = p.getValue(i);
                }
            }
        }
        return found;
    }
}
