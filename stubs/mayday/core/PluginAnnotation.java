// Stand-in for the microarray host program: what a plug-in tells about itself, stored only.
package mayday.core;

public class PluginAnnotation {

    private final String category;
    private String name;
    private String quickInfo;
    private String info;
    private String author;
    private String authorEmail;
    private String maintainer;
    private String maintainerEmail;
    private int requiredMajor;
    private int requiredMinor;
    private int majorRelease;
    private int minorRelease;

    public PluginAnnotation(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuickInfo(String quickInfo) {
        this.quickInfo = quickInfo;
    }

    public String getQuickInfo() {
        return quickInfo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public void setMaintainerEmail(String maintainerEmail) {
        this.maintainerEmail = maintainerEmail;
    }

    public void setRequiredMajor(int requiredMajor) {
        this.requiredMajor = requiredMajor;
    }

    public void setRequiredMinor(int requiredMinor) {
        this.requiredMinor = requiredMinor;
    }

    public void setMajorRelease(int majorRelease) {
        this.majorRelease = majorRelease;
    }

    public void setMinorRelease(int minorRelease) {
        this.minorRelease = minorRelease;
    }
}
