// Stand-in for the microarray host program: the base of a plug-in, with its annotation.
package mayday.core;

public abstract class AbstractPlugin {

    protected PluginAnnotation annotation;

    public PluginAnnotation getAnnotation() {
        return annotation;
    }
}
