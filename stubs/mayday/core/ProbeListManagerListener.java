// Stand-in for the microarray host program: what listens to the probe lists of a data set. The plug-in only registers one, so no event
// is declared.
package mayday.core;

public interface ProbeListManagerListener {
}
