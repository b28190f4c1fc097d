// Stand-in for the microarray host program: a data set: its master table, its probe lists and its listeners.
package mayday.core;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private final MasterTable masterTable;
    private final ProbeListManager probeListManager = new ProbeListManager();
    private final List<DataSetListener> listeners = new ArrayList<DataSetListener>();

    public DataSet(MasterTable masterTable) {
        this.masterTable = masterTable;
    }

    public MasterTable getMasterTable() {
        return masterTable;
    }

    public ProbeListManager getProbeListManager() {
        return probeListManager;
    }

    public void addDataSetListener(DataSetListener listener) {
        listeners.add(listener);
    }

    public void removeDataSetListener(DataSetListener listener) {
        listeners.remove(listener);
    }
}
