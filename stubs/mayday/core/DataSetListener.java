// Stand-in for the microarray host program: what listens to a data set. The plug-in only registers one, so no event is declared.
package mayday.core;

public interface DataSetListener {
}
