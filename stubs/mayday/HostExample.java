// Stand-in for the microarray host program: a short example that does the host's part and no
// more. It reads a table file (the format of Daten.txt: a label and the experiment names, then a
// probe name and one value per experiment on each line, tab-separated) into a master table, puts
// all its probes into one probe list and runs the plug-in on it.
package mayday;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import mayday.core.MasterTable;
import mayday.core.Probe;
import mayday.core.ProbeList;
import mayday.visualization.pluginadapter.ZenraTec3DPlugin;

public class HostExample {

    public static void main(String[] args) throws IOException {
        MasterTable table;
        ProbeList probeList = new ProbeList("All probes");
        try (BufferedReader in = new BufferedReader(new FileReader(args[0]))) {
            String[] header = in.readLine().split("\t");
            table = new MasterTable(Arrays.copyOfRange(header, 1, header.length));
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = line.split("\t");
                double[] values = new double[fields.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Double.parseDouble(fields[i + 1]);
                }
                Probe probe = new Probe(fields[0], values);
                table.addProbe(probe);
                probeList.addProbe(probe);
            }
        }
        new ZenraTec3DPlugin().run(Collections.singletonList(probeList), table);
    }
}
