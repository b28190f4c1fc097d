// Stand-in for the microarray host program: a plug-in that the host runs on probe lists.
package mayday.core;

import java.util.List;

public interface Pluggable {

    /** Runs the plug-in on the given probe lists of the master table; returns new probe lists or null. */
    List run(List probeLists, MasterTable table);
}
