/*
 * Central model and entry point of the ZenraTec gene-combination view. It keeps every display
 * setting (colouring, alignment, arc and gene-link modes, label switches, per-panel rotation,
 * active and focus cells) and reports changes through a PropertyChangeSupport under the names in
 * Constants, so the canvas and controls built by initUI stay in step by listening. Data arrive
 * through setData, which wraps a DataSet in a MatrixCollection and filters it into matrices; the
 * applet init, main and the host plugin all call setData before initUI. Filter thresholds fire no
 * events and take effect only when createGeneCombinationMatrix runs again.
 */
package zenratec.core;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.lwjgl.util.applet.LWJGLInstaller;

import zenratec.data.DataSet;
import zenratec.data.MatrixCollection;
import zenratec.filter.ExpressionFilter;
import zenratec.filter.SimilarityFilter;
import zenratec.scene.ZenraTecBox;
import zenratec.ui.ZenraTecCanvas;
import zenratec.ui.ZenraTecControls;

public class ZenraTec
        extends JApplet {

    /**
     * The chosen mode is held in coloringMode and changes are announced under
     * COLORING_MODE_PROPERTY.
     */
    public enum ColoringMode {

        RED_GREEN_BRIGHTNESS,
        RGB,
        CLASSIC_RED_GREEN,
        SMALL_MULTIPLES,
        EXPERIMENTAL;
    }

    public enum Alignment {

        BOTTOM,
        CENTER;
    }

    public enum ArcMode {

        OFF,
        ALL,
        ON_HOVER;
    }

    public enum GeneLinkMode {

        OFF,
        ALL,
        ON_HOVER;
    }

    public enum SimilarityType {

        VALUE_SIM,
        REG_SIM;
    }
    /**
     * Null until setData or setMatrixCollection supplies one; createGeneCombinationMatrix
     * dereferences it, so a collection must be set first.
     */
    private MatrixCollection matrixCollection = null;
    private ZenraTecBox activeCell = null;
    private ZenraTecBox focusCell = null;
    private boolean showPanelLabels = false;
    private boolean showHeatMapLabel = true;
    /**
     * Read only by createGeneCombinationMatrix, so changing these three without regenerating
     * leaves the shown matrices as they were.
     */
    private float expressionThreshold = 0.4f;
    private float similarityThreshold = 0.7f;
    private double dissimilarityThreshold = -0.7f;
    private ArcMode arcMode = ArcMode.OFF;
    /**
     * Arc thresholds and scale fire events when changed, unlike the filter thresholds above.
     */
    private float arcSimilarityThreshold = 0.8f;
    private float arcDisSimilarityThreshold = -0.6f;
    private float arcScale = 4f;
    /**
     * Its setter fires no event, so listeners only see a new value when something else makes them
     * read it again.
     */
    private SimilarityType arcSimilarityType = SimilarityType.VALUE_SIM;
    private Alignment panelAlignment = Alignment.BOTTOM;
    private GeneLinkMode geneLinkMode = GeneLinkMode.OFF;
    private ColoringMode coloringMode = ColoringMode.RED_GREEN_BRIGHTNESS;
    /**
     * One rotation per matrix; it starts with one entry and createGeneCombinationMatrix resizes it
     * to the matrix count.
     */
    private float panelRotation[] = {0};
    
    /**
     * Created in the constructor with this as event source, so every event reports the ZenraTec
     * instance.
     */
    private PropertyChangeSupport propertyChangeSupport = null;

    //----constructor------------------------------------------------------------    
    public ZenraTec() {

        propertyChangeSupport = new PropertyChangeSupport(this);

    }

    /**
     * Applet start-up: tries a temporary LWJGL native install, printing rather than stopping on
     * failure, then loads the bundled /Daten.txt classpath resource and builds the UI into the
     * applet pane.
     */
    @Override
    public void init() {
        super.init();

        try {
            LWJGLInstaller.tempInstall();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataSet d=new DataSet();
        d.fromURL(ZenraTec.class.getResource("/Daten.txt"));
        this.setData(d);
        ZenraTec.initUI(this.getContentPane(), this);
    }

    /**
     * A fresh MatrixCollection is always a different instance, so the first step fires
     * MATRIX_COLLECTION_PROPERTY; regeneration then fires it a second time with nulls.
     */
    public void setData(DataSet data) {
        this.setMatrixCollection(new MatrixCollection(data));
        this.createGeneCombinationMatrix();
    }

    //----main-------------------------------------------------------------------    
    public static void main(String[] args) {
    	// Standalone run on the same bundled data; sizing matches the plugin adapter, but closing
    	// the window exits the JVM.
    	DataSet d=new DataSet();
    	d.fromURL(ZenraTec.class.getResource("/Daten.txt"));
    	
    	ZenraTec zenratec = new ZenraTec();
        zenratec.setData(d);

        // Three quarters of the screen, centred, as in the plugin adapter.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        final int WIDTH = (int) (dim.width * .75);
        final int HEIGHT = (int) (dim.height * .75);
        
        final JFrame visualizationFrame = new JFrame("ZenraTec - Visualization of Gene Combinations");
        visualizationFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ZenraTec.initUI(visualizationFrame.getContentPane(), zenratec);
        visualizationFrame.pack();
        visualizationFrame.setLocation(dim.width/2-WIDTH/2, dim.height/2-HEIGHT/2);
        visualizationFrame.setSize(WIDTH,HEIGHT);
        visualizationFrame.setVisible(true);
    }

    /**
     * Static so the applet, main and the plugin can each put a canvas and control panel for one
     * ZenraTec into their own container; any existing layout of the container is replaced by a
     * BorderLayout.
     */
    public static void initUI(Container container, ZenraTec zenratec) {
        // Silences the com.jme logger, and with it child loggers that set no level of their own,
        // for the whole JVM.
        Logger log = Logger.getLogger("com.jme");
        log.setLevel(Level.OFF);


        try {
            // The look and feel is set before the canvas and controls are created so they pick up
            // its UI delegates; a failure is ignored and the current look remains.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        ZenraTecCanvas canvas = new ZenraTecCanvas(zenratec);
        ZenraTecControls ctrl = new ZenraTecControls(zenratec);
        
        container.setLayout(new BorderLayout());
        container.add(canvas, BorderLayout.CENTER);
        container.add(ctrl, BorderLayout.EAST);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Compares by reference: passing the current instance again fires nothing.
     */
    public void setMatrixCollection(MatrixCollection matrixCollection) {
        if (this.matrixCollection != matrixCollection) {
            MatrixCollection old = this.matrixCollection;
            this.matrixCollection = matrixCollection;
            this.propertyChangeSupport.firePropertyChange(Constants.MATRIX_COLLECTION_PROPERTY, old, matrixCollection);
        }
    }

    public MatrixCollection getMatrixCollection() {
        return this.matrixCollection;
    }

    /**
     * Runs both filters over the collection with the current thresholds, then keeps rotations of
     * surviving panel indices: with old rotations {0.5, 1.2} and three matrices the result is
     * {0.5, 1.2, 0}; with one matrix it is {0.5}.
     */
    public void createGeneCombinationMatrix() {
        this.getMatrixCollection().generateMatrixCollection(
                new ExpressionFilter(this.getExpressionThreshold()),
                new SimilarityFilter(this.getSimilarityThreshold(),
                this.getDissimilarityThreshold()));

        // Update rotation array
        float[] newPanelRotation = new float[getMatrixCollection().getNumberOfMatrices()];
        for (int i = 0; i < newPanelRotation.length; i++) {
            newPanelRotation[i] = i < this.panelRotation.length ? this.panelRotation[i] : 0f;
        }
        // The array is replaced without a rotation event; listeners learn of it only from the
        // collection event below.
        this.panelRotation = newPanelRotation;

        // PropertyChangeSupport fires even when old and new are both null, so listeners always
        // hear of the regeneration though the collection reference is unchanged.
        this.propertyChangeSupport.firePropertyChange(Constants.MATRIX_COLLECTION_PROPERTY, null, null);
    }

    /**
     * Stores all three at once with no event; call createGeneCombinationMatrix afterwards for them
     * to apply.
     */
    public void setFilterThresholds(float expressionThreshold, float similarityThreshold, float dissimilarityThreshold) {
        this.expressionThreshold = expressionThreshold;
        this.similarityThreshold = similarityThreshold;
        this.dissimilarityThreshold = dissimilarityThreshold;
    }

    public void setExpressionThreshold(float threshold) {
        expressionThreshold = threshold;
    }

    public float getExpressionThreshold() {
        return this.expressionThreshold;
    }

    public void setSimilarityThreshold(float threshold) {
        this.similarityThreshold = threshold;
    }

    public float getSimilarityThreshold() {
        return this.similarityThreshold;
    }

    public void setDissimilarityThreshold(double threshold) {
        this.dissimilarityThreshold = threshold;
    }

    public double getDissimilarityThreshold() {
        return this.dissimilarityThreshold;
    }

    /**
     * Like the other event-firing setters, an equal value leaves state untouched and fires
     * nothing.
     */
    public void setArcSimilarityThreshold(float threshold) {
        if (this.arcSimilarityThreshold != threshold) {
            float old = this.arcSimilarityThreshold;
            this.arcSimilarityThreshold = threshold;
            this.propertyChangeSupport.firePropertyChange(Constants.ARC_SIMILARITY_THRESHOLD, old, threshold);
        }
    }

    public float getArcSimilarityThreshold() {
        return this.arcSimilarityThreshold;
    }

    public void setArcDisSimilarityThreshold(float threshold) {
        if (this.arcDisSimilarityThreshold != threshold) {
            float old = this.arcDisSimilarityThreshold;
            this.arcDisSimilarityThreshold = threshold;
            this.propertyChangeSupport.firePropertyChange(Constants.ARC_DISSIMILARITY_THRESHOLD, old, threshold);
        }
    }

    public float getArcDisSimilarityThreshold() {
        return this.arcDisSimilarityThreshold;
    }

    public void setPanelAlignment(Alignment alignmentMode) {
        if (this.panelAlignment != alignmentMode) {
            Alignment old = this.panelAlignment;
            this.panelAlignment = alignmentMode;
            this.propertyChangeSupport.firePropertyChange(Constants.PANEL_ALIGNMENT_PROPERTY, old, alignmentMode);
        }
    }

    public Alignment getPanelAlignment() {
        return this.panelAlignment;
    }

    public void setColoringMode(ColoringMode coloringMode) {
        if (this.coloringMode != coloringMode) {
            ColoringMode old = this.coloringMode;
            this.coloringMode = coloringMode;
            this.propertyChangeSupport.firePropertyChange(Constants.COLORING_MODE_PROPERTY, old, coloringMode);
        }
    }

    public ColoringMode getColoringMode() {
        return this.coloringMode;
    }

    public void setActiveCell(ZenraTecBox activeCell) {
        if (this.activeCell != activeCell) {
            ZenraTecBox old = this.activeCell;
            this.activeCell = activeCell;
            this.propertyChangeSupport.firePropertyChange(Constants.ACTIVE_CELL_PROPERTY, old, activeCell);
        }
    }

    public ZenraTecBox getActiveCell() {
        return this.activeCell;
    }

    public void setFocusCell(ZenraTecBox focusCell) {
        if (this.focusCell != focusCell) {
            ZenraTecBox old = this.focusCell;
            this.focusCell = focusCell;
            this.propertyChangeSupport.firePropertyChange(Constants.FOCUS_CELL_PROPERTY, old, focusCell);
        }
    }

    public ZenraTecBox getFocusCell() {
        return this.focusCell;
    }

    public void setArcMode(ArcMode arcMode) {
        if (this.arcMode != arcMode) {
            ArcMode old = this.arcMode;
            this.arcMode = arcMode;
            this.propertyChangeSupport.firePropertyChange(Constants.ARC_MODE_PROPERTY, old, arcMode);
        }
    }

    public ArcMode getArcMode() {
        return this.arcMode;
    }

    public void setArcScale(float arcScale) {
        if (this.arcScale != arcScale) {
            float old = this.arcScale;
            this.arcScale = arcScale;
            this.propertyChangeSupport.firePropertyChange(Constants.ARC_SCALE_PROPERTY, old, arcScale);
        }
    }

    public float getArcScale() {
        return this.arcScale;
    }

    public void setArcSimilarityType(SimilarityType arcSimilarityType) {
        this.arcSimilarityType = arcSimilarityType;
    }

    public SimilarityType getArcSimilarityType() {
        return this.arcSimilarityType;
    }

    public void setShowPanelLabels(boolean showLabels) {
        if (this.showPanelLabels != showLabels) {
            boolean old = this.showPanelLabels;
            this.showPanelLabels = showLabels;
            this.propertyChangeSupport.firePropertyChange(Constants.SHOW_PANEL_LABELS_PROPERTY, old, showLabels);
        }
    }

    public boolean isShowPanelLabels() {
        return this.showPanelLabels;
    }

    public void setShowHeatMapLabel(boolean showLabelHeatMap) {
        if (this.showHeatMapLabel != showLabelHeatMap) {
            boolean old = this.showHeatMapLabel;
            this.showHeatMapLabel = showLabelHeatMap;
            this.propertyChangeSupport.firePropertyChange(Constants.SHOW_HEAT_MAP_LABEL_PROPERTY, old, showLabelHeatMap);
        }
    }

    public boolean isShowHeatMapLabel() {
        return this.showHeatMapLabel;
    }

    public void setGeneLinkMode(GeneLinkMode geneLinkMode) {
        if (this.geneLinkMode != geneLinkMode) {
            GeneLinkMode old = this.geneLinkMode;
            this.geneLinkMode = geneLinkMode;
            this.propertyChangeSupport.firePropertyChange(Constants.GENE_LINK_MODE_PROPERTY, old, geneLinkMode);
        }
    }

    public GeneLinkMode getGeneLinkMode() {
        return this.geneLinkMode;
    }

    /**
     * panelIndex must be below the current matrix count or the array access throws; listeners get
     * an indexed event carrying the index.
     */
    public void setPanelRotation(int panelIndex, float panelRotation) {
        if (this.panelRotation[panelIndex] != panelRotation) {
            float old = this.panelRotation[panelIndex];
            this.panelRotation[panelIndex] = panelRotation;
            this.propertyChangeSupport.fireIndexedPropertyChange(Constants.PANEL_ROTATION_PROPERTY, panelIndex, old, panelRotation);
        }
    }

    /**
     * Keeps the caller's array itself after a reference check, so later writes into that array
     * change the rotations without any event.
     */
    public void setPanelRotation(float[] panelRotation) {
        if (this.panelRotation != panelRotation) {
            float[] old = this.panelRotation;
            this.panelRotation = panelRotation;
            this.propertyChangeSupport.firePropertyChange(Constants.PANEL_ROTATION_PROPERTY, old, panelRotation);
        }
    }

    public float getPanelRotation(int panelIndex) {
        return this.panelRotation[panelIndex];
    }

    /**
     * Returns a copy, so callers cannot change the stored rotations behind the listeners' backs.
     */
    public float[] getPanelRotation() {
        return this.panelRotation.clone();
    }
    
}
