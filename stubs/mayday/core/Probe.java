// Stand-in for the microarray host program: a named probe with one value per experiment.
package mayday.core;

public class Probe {

    private final String name;
    private final double[] values;

    public Probe(String name, double[] values) {
        this.name = name;
        this.values = values;
    }

    public String getDisplayName() {
        return name;
    }

    public int getNumberOfExperiments() {
        return values.length;
    }

    public double getValue(int experiment) {
        return values[experiment];
    }
}
