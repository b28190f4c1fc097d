/*
 * Shared string keys and scene tuning values for the ZenraTec 3D view: names given to scene-graph
 * nodes, the property names ZenraTec passes to its PropertyChangeSupport, and sizes and scale
 * factors for the scene. The scene values are static but not final, so any code can reassign them
 * at runtime and every later reader sees the new value.
 */
package zenratec.core;

public class Constants {

	//Name Constants
    public static final String ARC_ROW_NODE="ArcRow";
    public static final String BACK_QUAD="BackQuad";
    public static final String CAMERA="Camera";
    public static final String FOCUS_BOX="FocusBox";
    public static final String FOCUS_NODE="FocusNode";
    public static final String FRONT_QUAD="FrontQuad";
    public static final String GENE_LABEL_QUAD="GeneLabelQuad";
    public static final String HALF_TORUS="HalfTorus";
    public static final String LABEL_HEAT_MAP_NODE="LabelHeatMapNode";
    public static final String LINK_LINE="LinkLine";
    public static final String LINK_NODE="LinkNode";
    public static final String LINK_ROW_NODE="LinkRowNode";
    public static final String HOVER_BOX="HoverBox";
    public static final String HOVER_NODE="HoverNode";
    /**
     * The stored string is "Cell", not the field name, so nodes must be found through this
     * constant rather than by guessing from the name.
     */
    public static final String INVISIBLE_CELL_BOX="Cell";
    public static final String INVISIBLE_CELL_BOXES_NODE="InvisibleCellBoxes";
    /**
     * These two values, "TextureOutline" and "TextureBox", do not follow their field names either.
     */
    public static final String PANEL_HEATMAP_BOX="TextureOutline";
    public static final String PANEL_HEATMAP_NODE="TextureBox";
    public static final String PANEL_LABEL_NODE="PanelLabelNode";
    public static final String PANEL_NODE="Panel";
    public static final String PANEL_ROW_NODE="Row";
    public static final String SAMPLE_LABEL_QUAD="SampleLabelQuad";
    public static final String VISUALIZATION_NODE="VisualizationNode";
    
    //BeanPropertyNames
    /**
     * Each value is the property name ZenraTec uses in its PropertyChangeEvents.
     * PANEL_ROTATION_PROPERTY is used for both the indexed and the whole-array rotation events.
     */
    public static final String ACTIVE_CELL_PROPERTY="ActiveCell";
    public static final String FOCUS_CELL_PROPERTY="FocusCell";
    /**
     * Fired by ZenraTec.setArcDisSimilarityThreshold with the old and new float values.
     */
    public static final String ARC_DISSIMILARITY_THRESHOLD="ArcDisSimilarityThreshold";
    public static final String ARC_SIMILARITY_THRESHOLD="ArcSimilarityThreshold";
    public static final String ARC_SCALE_PROPERTY="ArcScale";
    public static final String ARC_MODE_PROPERTY="ArcMode";
    public static final String GENE_LINK_MODE_PROPERTY="GeneLinkMode";
    public static final String PANEL_ALIGNMENT_PROPERTY="PanelAlignment";
    /**
     * Fired both when the collection instance changes and, with null old and new values, after the
     * matrices are regenerated.
     */
    public static final String MATRIX_COLLECTION_PROPERTY="MatrixCollection";
    public static final String SHOW_PANEL_LABELS_PROPERTY="ShowPanelLabels";
    public static final String SHOW_HEAT_MAP_LABEL_PROPERTY="ShowLabelHeatMap";
    public static final String COLORING_MODE_PROPERTY="ColoringMode";
    public static final String PANEL_ROTATION_PROPERTY="Rotation";
    
    
    //scene
    public static float SCENE_BOX_LENGTH=1f;
    public static float SCENE_BOX_WIDTH=1f;
    /**
     * An int, unlike the float scene sizes, so arithmetic with it stays integral unless mixed with
     * a float.
     */
    public static int SCENE_PANEL_DISTANCE=24;

    public static float SCENE_HOVER_NODE_SCALE=1.1f;
    public static float SCENE_FOCUS_NODE_SCALE=.3f;
}
