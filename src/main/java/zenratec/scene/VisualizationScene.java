/*
 * Turns each matrix of the ZenraTec matrix collection into a 3D panel made of cell boxes, a
 * textured heat map, sample and gene-combination labels and per-row similarity arcs. It joins
 * neighbouring panels with link lines and keeps a screen-space heat map label for the hovered row.
 * The scene is built lazily in getVisualizationSceneNode whenever isSceneValid is false:
 * destroyVisualizationScene empties the node lists, initializeArcs refills the shared half-torus
 * meshes, and createVisualizationScene builds panels before links, because links read the panel
 * and row lists. After that, propertyChange answers each ZenraTec property by editing the existing
 * nodes in place, and the panel and row indices stored on each ZenraTecNode tie list entries back
 * to matrix rows.
 */
package zenratec.scene;

import com.jme.bounding.BoundingBox;
import com.jme.bounding.BoundingSphere;
import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.SharedMesh;
import com.jme.scene.shape.Box;
import com.jme.scene.shape.Cone;
import com.jme.scene.shape.Cylinder;
import com.jme.scene.shape.Quad;
import com.jme.scene.shape.Sphere;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.MaterialState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jmex.awt.swingui.ImageGraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import zenratec.core.Constants;
import zenratec.core.ZenraTec;
import zenratec.data.GeneCombinationMatrix;
import zenratec.filter.SimilarityFilter;
import zenratec.tools.HalfTorus;
import zenratec.tools.HeatMapImage;
import zenratec.tools.LabelImage;
import zenratec.tools.Tools;

/**
 * Builds and owns the jME scene graph for the matrices in the ZenraTec state, and keeps it in step
 * with the property changes ZenraTec fires. The lists below are filled while the scene is built and
 * are emptied only by destroyVisualizationScene.
 */
public class VisualizationScene implements PropertyChangeListener {

	/**
	 * Bound instances handed to setModelBound of cell boxes, heat map quads and arcs, and of each
	 * panel label node.
	 */
	static private final BoundingSphere boundingSphere = new BoundingSphere();
	static private final BoundingBox boundingBox = new BoundingBox();
	
	/** fontsize for textures */
	private static final int fontSize = 24;
	/** font for textures */
	private static final Font font = new Font("Arial", Font.BOLD, fontSize);
	/** frc used for strinbounds in textures */
	private static final FontRenderContext frc = new FontRenderContext(null,
			true, true);


	/** holds the current system state */
	private ZenraTec zenratec = null;
	/** true as long as the displayed scene represents the current system state */
	private boolean isSceneValid = false;
	/** is attached to a spatial and serves as the root node of the visualization */
	private ZenraTecNode visualizationNode = new ZenraTecNode(Constants.VISUALIZATION_NODE);


	/** used to highlight the current hover objects */
	private Node hoverNode = null;
	/** used to highlight the current focus object */
	private Node focusNode = null;


	/**
	 * One node per panel, indexed by panel index; alignScene, rotatePanel and createLinksForRow
	 * look panels up by that index, so entries must be added in panel order.
	 */
	private ArrayList<ZenraTecNode> panelNodes = new ArrayList<ZenraTecNode>();

	/**
	 * One list per panel holding that panel's row nodes in row order; createLinks uses each inner
	 * list's size as that panel's row count.
	 */
	private ArrayList<ArrayList<ZenraTecNode>> rowNodes = new ArrayList<ArrayList<ZenraTecNode>>();
	/**
	 * Every per-row arc node across all panels, in build order; each carries its panel and row
	 * index, so reCreateArcs and the hover handling can find the matrix row it draws.
	 */
	private ArrayList<ZenraTecNode> arcNodes = new ArrayList<ZenraTecNode>();


	/**
	 * Per-row link nodes for panels 1 and up; each holds the lines from one row of its panel to
	 * the matching rows of the panel before it.
	 */
	private ArrayList<ZenraTecNode> linkNodes = new ArrayList<ZenraTecNode>();


	/**
	 * One label node per panel, shown or hidden together by the panel-labels setting.
	 */
	private ArrayList<ZenraTecNode> labelNodes = new ArrayList<ZenraTecNode>();
	/**
	 * Keeps the same node across rebuilds; only its children, the heat map and name quads of the
	 * hovered row, are replaced.
	 */
	private ZenraTecNode heatMapLabelNode = new ZenraTecNode(Constants.LABEL_HEAT_MAP_NODE);


	/**
	 * Shared half-torus meshes; entry k serves arcs that span k + 1 sample columns. initializeArcs
	 * refills the list before each build.
	 */
	private ArrayList<HalfTorus> halfTori = new ArrayList<HalfTorus>();

	/**
	 * Sample label texture made by the first panel of a build and reused by the panels built after
	 * it, until destroyVisualizationScene resets it to null.
	 */
	private Texture sampleLabelTexture = null;


	// ------------------------------------
	// PUBLIC METHODS
	// ------------------------------------


	public VisualizationScene(ZenraTec zenratec) {
		// No scene is built here; isSceneValid starts false, so the first
		// getVisualizationSceneNode call builds it.
		this.zenratec = zenratec;
		// Every later change to the ZenraTec state arrives in propertyChange.
		this.zenratec.addPropertyChangeListener(this);
	}


	/**
	 * 
	 * @return root node of the visualizationscene
	 */
	public ZenraTecNode getVisualizationSceneNode() {
		// Rebuilds only when invalid, so repeated calls return the root without work.
		// initializeArcs must run before createVisualizationScene, because createArcsForRow takes
		// its meshes from halfTori by span.
		if (!isSceneValid) {
			// in case the scene is invalid (eg after adding a new matrix) destroy
			// existing scene and create a new one
			destroyVisualizationScene();
			initializeArcs();
			createVisualizationScene();
			isSceneValid = true;
		}
		// The root node object stays the same across rebuilds and only its children change, so a
		// caller can attach it once and keep it.
		return visualizationNode;
	}

	private void invalidateScene() {
		isSceneValid = false;
	}


	/**
	 * React to changes in the system
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();

		if ((propertyName == Constants.MATRIX_COLLECTION_PROPERTY)) {
			// add or remove matrix -> recreate the scene
			invalidateScene();
			// Rebuilds at once rather than waiting for the next caller, so the scene matches the
			// new collection straight away.
			getVisualizationSceneNode();

		} else if (propertyName == Constants.PANEL_ALIGNMENT_PROPERTY) {
			alignScene(zenratec.getPanelAlignment());

		} else if (propertyName == Constants.PANEL_ROTATION_PROPERTY) {
			// The rotation is applied to the focus cell's panel only, and without a focus cell the
			// change is ignored. Links are rebuilt because their endpoints were computed from the
			// panel rotations at build time.
			if (zenratec.getFocusCell() != null) {
				rotatePanel(zenratec.getFocusCell().getPanelIndex(), zenratec
						.getPanelRotation(zenratec.getFocusCell().getPanelIndex()));
				reCreateLinks();
			}

		} else if (propertyName == Constants.GENE_LINK_MODE_PROPERTY) {
			if (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.OFF) {
				setAllNodesVisible(linkNodes, false);
			} else if (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.ALL) {
				setAllNodesVisible(linkNodes, true);
			} else if (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.ON_HOVER) {
				setAllNodesVisible(linkNodes, false);
				// activated Spatials are selected in the block "ActiveCell"
			}

		} else if (propertyName == Constants.ARC_MODE_PROPERTY) {
			if (zenratec.getArcMode() == ZenraTec.ArcMode.OFF) {
				setAllNodesVisible(arcNodes, false);
			} else if (zenratec.getArcMode() == ZenraTec.ArcMode.ALL) {
				setAllNodesVisible(arcNodes, true);
			} else if (zenratec.getArcMode() == ZenraTec.ArcMode.ON_HOVER) {
				setAllNodesVisible(arcNodes, false);
				// activated Spatials are selected in the block "ActiveCell"
			}

		} else if (propertyName == Constants.ARC_SCALE_PROPERTY) {
			// Only the y scale of every arc node changes; the arcs themselves are not rebuilt.
			setScaleOfArcs(zenratec.getArcScale());

		} else if ((propertyName == Constants.ARC_SIMILARITY_THRESHOLD)
				|| (propertyName == Constants.ARC_DISSIMILARITY_THRESHOLD)) {
			// The thresholds decide which arcs exist, not just how they look, so the arc meshes of
			// every row are rebuilt from the current values.
			reCreateArcs();

		} else if (propertyName == Constants.ACTIVE_CELL_PROPERTY) {

			ZenraTecBox oldCell = (ZenraTecBox) evt.getOldValue();
			// A missing cell maps to index -1, which matches no node because stored panel and row
			// indices start at 0; moving the pointer off all cells hides the old row's nodes and
			// shows none.
			int oPi = (oldCell != null) ? oldCell.getPanelIndex() : -1;
			int oRi = (oldCell != null) ? oldCell.getRowIndex() : -1;

			ZenraTecBox newCell = (ZenraTecBox) evt.getNewValue();
			int nPi = (newCell != null) ? newCell.getPanelIndex() : -1;
			int nRi = (newCell != null) ? newCell.getRowIndex() : -1;

			if ((zenratec.getArcMode() == ZenraTec.ArcMode.ON_HOVER)
					|| (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.ON_HOVER)) {

				// In ON_HOVER mode only the arc and link nodes of the hovered row stay visible.
				// Inside the loop the old row's node is hidden before the new row's is shown, so
				// moving within the same row leaves it visible. Link nodes exist only for panels 1
				// and up, so hovering panel 0 shows no links.
				if (zenratec.getArcMode() == ZenraTec.ArcMode.ON_HOVER) {
					for (ZenraTecNode n : arcNodes) {
						if ((oPi == n.getPanelIndex()) && (oRi == n.getRowIndex()))
							setNodeVisible(n, false);
						if ((nPi == n.getPanelIndex()) && (nRi == n.getRowIndex()))
							setNodeVisible(n, true);
					}
				}

				if (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.ON_HOVER) {
					for (ZenraTecNode n : linkNodes) {
						if ((oPi == n.getPanelIndex()) && (oRi == n.getRowIndex()))
							setNodeVisible(n, false);
						if ((nPi == n.getPanelIndex()) && (nRi == n.getRowIndex()))
							setNodeVisible(n, true);
					}
				}
			}

			// The screen label depends only on panel and row, so moving between cells of the same
			// row keeps the current label.
			if (((newCell != null) && ((oPi != nPi) || (oRi != nRi)))) {
				reCreateHeatMapLabel(newCell.getPanelIndex(), newCell.getRowIndex());
			}

			if (newCell != null && newCell != oldCell) {
				// The cell's grandparent is its row node (cell, then row boxes node, then row
				// node), so the highlight is placed in row-local coordinates beside the cell.
				// jME's attachChild detaches a child from its previous parent, so a single
				// highlight box moves from row to row.
				Node panelRowNode = newCell.getParent().getParent();
				panelRowNode.attachChild(getHoverNode());
				getHoverNode().getLocalTranslation().set(newCell.getLocalTranslation());
				// The highlight is a unit box scaled to s times the cell extent and offset by half
				// the leftover space. For example, an extent of 1 and a scale of 0.8 give an
				// offset of 0.1 and a size of 0.8, covering 0.1 to 0.9 of the range that starts at
				// the cell translation.
				getHoverNode().getLocalTranslation().addLocal(
						((newCell.getXExtent() / 2f) * (1f - Constants.SCENE_HOVER_NODE_SCALE)),
						((newCell.getYExtent() / 2f) * (1f - Constants.SCENE_HOVER_NODE_SCALE)),
						((newCell.getZExtent() / 2f) * (1f - Constants.SCENE_HOVER_NODE_SCALE)));
				getHoverNode().getLocalScale().set(
						(newCell.getXExtent() * Constants.SCENE_HOVER_NODE_SCALE),
						(newCell.getYExtent() * Constants.SCENE_HOVER_NODE_SCALE),
						(newCell.getZExtent() * Constants.SCENE_HOVER_NODE_SCALE));
				// The newly attached highlight picks up render states from its new parent chain
				// only after this update.
				panelRowNode.updateRenderState();
			}

		} else if (propertyName == Constants.FOCUS_CELL_PROPERTY) {

			ZenraTecBox oldCell = (ZenraTecBox) evt.getOldValue();
			ZenraTecBox newCell = (ZenraTecBox) evt.getNewValue();

			// Placed in x and y the same way as the hover highlight, using the focus scale;
			// because it is a separate node, both highlights can show at once.
			if (newCell != null && newCell != oldCell) {
				Node panelRowNode = newCell.getParent().getParent();
				panelRowNode.attachChild(getFocusNode());
				getFocusNode().getLocalTranslation().set(newCell.getLocalTranslation());
				getFocusNode().getLocalTranslation().addLocal(
						((newCell.getXExtent() / 2f) * (1f - Constants.SCENE_FOCUS_NODE_SCALE)),
						((newCell.getYExtent() / 2f) * (1f - Constants.SCENE_FOCUS_NODE_SCALE)),
						((newCell.getZExtent() / 2f) * (1f - Constants.SCENE_HOVER_NODE_SCALE * Constants.SCENE_HOVER_NODE_SCALE)));
				getFocusNode().getLocalScale().set(
						(newCell.getXExtent() * Constants.SCENE_FOCUS_NODE_SCALE),
						(newCell.getYExtent() * Constants.SCENE_FOCUS_NODE_SCALE),
						(newCell.getZExtent() * Constants.SCENE_HOVER_NODE_SCALE * Constants.SCENE_HOVER_NODE_SCALE));
				panelRowNode.updateRenderState();
			}

		} else if (propertyName == Constants.COLORING_MODE_PROPERTY) {
			// A new colouring mode changes only the heat map textures, so the panel heat map nodes
			// are rebuilt while cells, arcs and labels stay.
			reCreateTextureBoxes();

		} else if (propertyName == Constants.SHOW_HEAT_MAP_LABEL_PROPERTY) {
			setNodeVisible(heatMapLabelNode, zenratec.isShowHeatMapLabel());

		} else if (propertyName == Constants.SHOW_PANEL_LABELS_PROPERTY) {
			setAllNodesVisible(labelNodes, zenratec.isShowPanelLabels());

		}
	}


	/**
	 * 
	 * @return Node for highlighting current hover object
	 */
	public Node getHoverNode() {
		// Built on first use and then reused; destroyVisualizationScene sets it to null, so the
		// next call after a rebuild makes a fresh one. The box spans 0 to 1 on each axis, and
		// propertyChange scales and moves it for each cell.
		if (hoverNode == null) {
			Box hoverBox = new Box(Constants.HOVER_BOX, new Vector3f(0f, 0f, 0f), new Vector3f(1f, 1f, 1f));
			hoverBox.setLightCombineMode(1);

			// Source-alpha blending makes the 0.5 alpha grey half see-through over the cell it
			// covers.
			AlphaState alphaState = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
			alphaState.setBlendEnabled(true);
			alphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
			alphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
			alphaState.setTestEnabled(false);
			alphaState.setEnabled(true);

			//transparent gray
			ColorRGBA color = new ColorRGBA(0.7f, 0.7f, 0.7f, 0.5f);
			MaterialState materialState = DisplaySystem.getDisplaySystem().getRenderer()
					.createMaterialState();
			materialState.setEmissive(color);
			materialState.setAmbient(color);
			materialState.setDiffuse(color);
			materialState.setSpecular(color);
			materialState.setShininess(100f);
			materialState.setEnabled(true);

			hoverBox.setRenderState(materialState);
			hoverBox.setRenderState(alphaState);
			hoverBox.updateRenderState();
			hoverBox.updateModelBound();

			hoverNode = new Node(Constants.HOVER_NODE);
			hoverNode.setRenderQueueMode(3);
			hoverNode.attachChild(hoverBox);
			hoverNode.updateWorldBound();
			hoverNode.updateRenderState();
		}
		return hoverNode;
	}


	/**
	 * 
	 * @return Node for highlighting current focus object
	 */
	public Node getFocusNode() {
		// Built the same way as getHoverNode and differs only in its names and its more opaque
		// yellow colour.
		if (focusNode == null) {
			Box focusBox = new Box(Constants.FOCUS_BOX, new Vector3f(0f, 0f, 0f), new Vector3f(1f, 1f, 1f));
			focusBox.setLightCombineMode(1);

			AlphaState alphaState = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
			alphaState.setBlendEnabled(true);
			alphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
			alphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
			alphaState.setTestEnabled(false);
			alphaState.setEnabled(true);

			//transparent yellow
			ColorRGBA color = new ColorRGBA(1.0f, 1.0f, 0f, 0.8f);
			MaterialState materialState = DisplaySystem.getDisplaySystem().getRenderer()
					.createMaterialState();
			materialState.setEmissive(color);
			materialState.setAmbient(color);
			materialState.setDiffuse(color);
			materialState.setSpecular(color);
			materialState.setShininess(100f);
			materialState.setEnabled(true);

			focusBox.setRenderState(materialState);
			focusBox.setRenderState(alphaState);
			focusBox.updateRenderState();
			focusBox.updateModelBound();

			focusNode = new Node(Constants.FOCUS_NODE);
			focusNode.setRenderQueueMode(3);
			focusNode.attachChild(focusBox);
			focusNode.updateWorldBound();
			focusNode.updateRenderState();
		}
		return focusNode;
	}


	// ------------------------------------
	// PRIVATE METHODS
	// ------------------------------------


	private void createVisualizationScene() {
		// Panels are built in index order, so panelNodes and rowNodes line up with matrix indices.
		for (int panelIndex = 0; panelIndex < zenratec.getMatrixCollection().getNumberOfMatrices(); panelIndex++) {
			ZenraTecNode panel = createPanelNode(zenratec.getMatrixCollection().getMatrix(panelIndex), panelIndex);
			visualizationNode.attachChild(panel);
		}

		// Links come after all panels, because createLinks reads the panelNodes and rowNodes
		// filled above.
		ZenraTecNode linksNode = createLinks();
		visualizationNode.attachChild(linksNode);

		//finally, add text label on top (will be bound to head up display hud)
		visualizationNode.attachChild(heatMapLabelNode);

		visualizationNode.updateWorldBound();
		visualizationNode.updateRenderState();

		// Alignment runs only once the panels exist; it also rebuilds the links, so their
		// endpoints follow the shifted panels.
		alignScene(zenratec.getPanelAlignment());

		// Visibility starts from the current settings. The ON_HOVER modes start with all arcs and
		// links hidden, since only ALL shows them here.
		setNodeVisible(heatMapLabelNode, zenratec.isShowHeatMapLabel());
		setAllNodesVisible(labelNodes, zenratec.isShowPanelLabels());
		setAllNodesVisible(arcNodes, (zenratec.getArcMode() == ZenraTec.ArcMode.ALL));
		setAllNodesVisible(linkNodes, (zenratec.getGeneLinkMode() == ZenraTec.GeneLinkMode.ALL));
	}


	private ZenraTecNode createAxes() {
		ZenraTecNode axes = new ZenraTecNode();

		Cylinder cyl = new Cylinder("Z", 10, 10, 0.1f, 10f);
		cyl.getLocalRotation().fromAngles(0, 0, 0);

		Cone con = new Cone("ZC", 10, 10, 0.2f, 1f);
		con.getLocalRotation().fromAngles((float) Math.PI, 0, 0);
		con.getLocalTranslation().set(0, 0, 5.5f);

		axes.attachChild(cyl);
		axes.attachChild(con);

		cyl = new Cylinder("X", 10, 10, 0.1f, 10f);
		cyl.getLocalRotation().fromAngles(0, (float) Math.PI / 2f, 0);

		con = new Cone("XC", 10, 10, 0.2f, 1f);
		con.getLocalRotation().fromAngles(0, (-(float) Math.PI / 2f), 0);
		con.getLocalTranslation().set(5.5f, 0, 0);

		axes.attachChild(cyl);
		axes.attachChild(con);

		cyl = new Cylinder("Y", 10, 10, 0.1f, 10f);
		cyl.getLocalRotation().fromAngles((float) Math.PI / 2f, 0, 0);

		con = new Cone("YC", 10, 10, 0.2f, 1f);
		con.getLocalRotation().fromAngles((float) Math.PI / 2f, 0, 0);
		con.getLocalTranslation().set(0, 5.5f, 0);

		axes.attachChild(cyl);
		axes.attachChild(con);

		Sphere s = new Sphere("SS", 10, 10, 1);
		axes.attachChild(s);

		return axes;
	}


	private ZenraTecNode createPanelNode(GeneCombinationMatrix gcMatrix, int panelIndex) {

		// The panel and an empty row list are registered first, so createPanelRowNode can append
		// rows at rowNodes.get(panelIndex).
		ZenraTecNode panelNode = new ZenraTecNode(Constants.PANEL_NODE + " " + panelIndex);
		panelNode.setPanelIndex(panelIndex);
		panelNodes.add(panelNode);

		rowNodes.add(new ArrayList<ZenraTecNode>());

		// One box height serves every row of this panel and is shared by the rows, heat map,
		// labels and arcs, so they line up.
		float boxHeight = Tools.calcBoxHeight(gcMatrix);

		for (int combinationIndex = 0; combinationIndex < gcMatrix
				.getNumberOfGeneCombinations(); combinationIndex++) {
			ZenraTecNode panelRow = createPanelRowNode(gcMatrix, panelIndex, combinationIndex, boxHeight);
			panelNode.attachChild(panelRow);
		}

		// Add the panel heatmap boxes to the 3D representation...
		panelNode.attachChild(createPanelHeatMaps(gcMatrix, panelNode, boxHeight));

		//add labels
		panelNode.attachChild(createPanelLabelsNode(gcMatrix, panelNode, boxHeight));

		//align nodes furtherAway
		panelNode.getLocalTranslation().set(0, 0, -Constants.SCENE_PANEL_DISTANCE * panelIndex);

		// Each panel rotates about y with the rotation stored for its index in ZenraTec.
		panelNode.getLocalRotation().fromAngles(0f, zenratec.getPanelRotation(panelIndex), 0f);
		panelNode.updateWorldBound();
		return panelNode;
	}


	private ZenraTecNode createPanelRowNode(GeneCombinationMatrix gcMatrix, int panelIndex,
			int combinationIndex, float boxHeight) {

		// create panelrow node
		ZenraTecNode rowNode = new ZenraTecNode(Constants.PANEL_ROW_NODE + " " + combinationIndex);

		rowNode.setPanelIndex(panelIndex);
		rowNode.setRowIndex(combinationIndex);
		// Requires createPanelNode to have added this panel's list already.
		rowNodes.get(panelIndex).add(rowNode);

		// Width uses the collection's sample count rather than the matrix's, so all panels share
		// one width; the row is shifted left by half of it to centre on the panel origin.
		float width = zenratec.getMatrixCollection().getNumberOfSamples() * Constants.SCENE_BOX_WIDTH;


	
		ZenraTecNode rowBoxesNode = new ZenraTecNode(Constants.INVISIBLE_CELL_BOXES_NODE + " " + combinationIndex);
		
		
//		get all cells of the row as invisible cubes inside a node
		
		

		for (int sampleIndex = 0; sampleIndex < gcMatrix.getNumberOfSamples(); sampleIndex++) {

			// One box per sample, laid out left to right one box width apart. Each box records its
			// cell, row and panel indices, which propertyChange reads back from the event values.
			ZenraTecBox box = new ZenraTecBox(Constants.INVISIBLE_CELL_BOX);
			box.getLocalScale().set(Constants.SCENE_BOX_WIDTH, boxHeight, Constants.SCENE_BOX_LENGTH);
			box.setModelBound(boundingSphere);
			box.updateModelBound();

			box.getLocalTranslation().set(sampleIndex * Constants.SCENE_BOX_WIDTH, 0, 0);

			box.setCellIndex(sampleIndex);
			box.setRowIndex(combinationIndex);
			box.setPanelIndex(panelIndex);
			
			rowBoxesNode.attachChild(box);

		}
		
		// Cull mode 2, the mode setNodeVisible uses for hiding, keeps the cell boxes from drawing.
		// They stay in the graph as the ZenraTecBox objects whose indices and extents the cell
		// events use.
		rowBoxesNode.setCullMode(2);
		rowBoxesNode.setLightCombineMode(0);
		rowBoxesNode.updateWorldBound();

		// Add the panel synchronisation arcs between the 3D cubes...
		ZenraTecNode arcsOnRowNode = createArcsNode(gcMatrix, panelIndex, combinationIndex, boxHeight);

		rowNode.attachChild(rowBoxesNode);
		rowNode.attachChild(arcsOnRowNode);

		// A row's y is its index times the box height, so row 0 sits at the panel bottom; for
		// example, a boxHeight of 0.5 puts row 3 at y 1.5.
		rowNode.getLocalTranslation().set(-width / 2f, combinationIndex * boxHeight,
				-Constants.SCENE_BOX_LENGTH / 2f);
		rowNode.updateWorldBound();

		return rowNode;
	}


	@SuppressWarnings("deprecation")
	private ZenraTecNode createPanelHeatMaps(GeneCombinationMatrix gcMatrix, ZenraTecNode panelNode,
			float boxHeight) {

		ZenraTecNode heatMapNode = new ZenraTecNode(Constants.PANEL_HEATMAP_NODE);
		heatMapNode.setPanelIndex(panelNode.getPanelIndex());

		float width = zenratec.getMatrixCollection().getNumberOfSamples() * Constants.SCENE_BOX_WIDTH;
		float height = zenratec.getMatrixCollection().getMatrix(panelNode.getPanelIndex())
				.getNumberOfGeneCombinations()
				* boxHeight;

		// Quads are centred on their translation, so these span y 0 to height. The front and back
		// quads sit at plus and minus half the box length in z and are not collidable.
		Quad frontQuad = new Quad(Constants.FRONT_QUAD, width, height);
		frontQuad.getLocalTranslation().set(0, height / 2f, Constants.SCENE_BOX_LENGTH / 2f);
		frontQuad.setModelBound(boundingSphere);
		frontQuad.updateModelBound();
		frontQuad.setIsCollidable(false);

		Quad backQuad = new Quad(Constants.BACK_QUAD, width, height);
		backQuad.getLocalTranslation().set(0, height / 2f, -Constants.SCENE_BOX_LENGTH / 2f);
		backQuad.setModelBound(boundingSphere);
		backQuad.updateModelBound();
		backQuad.setIsCollidable(false);

		// Both multipliers start at 128 pixels per unit and drop together by 1 until the pixel
		// count fits 512 x 512 or both reach 1. For example, width 10 and height 5 stop at 72,
		// giving 720 x 360 = 259200 pixels. The two always stay equal.
		float multiplierX = 128f;
		float multiplierY = 128f;

		// shrink the texture resolution until it fits into 512 x 512 pixels
		while (((width * multiplierX) * (Math.round(height * multiplierY)) > (512f * 512f))
				&& ((multiplierX > 1) || (multiplierY > 1))) {
			if (multiplierX > 1)
				multiplierX -= 1;
			if (multiplierY > 1)
				multiplierY -= 1;
		}

		// Share of the starting 128 pixels per unit that was kept; the example above prints 56.25.
		float percent = 100f * multiplierX / 128f;
		System.out.println(percent + "% Texture Size");

		HeatMapImage heatMapImage = new HeatMapImage(Math.round(width * multiplierX), Math.round(height
				* multiplierY), false);

		// The four colour modes put one colour per row and sample. SMALL_MULTIPLES instead passes
		// the expression of each gene in the row's combination separately. Any other mode adds no
		// values, so only the back colour shows.
		switch (zenratec.getColoringMode()) {
			case RED_GREEN_BRIGHTNESS:
			case RGB:
			case CLASSIC_RED_GREEN:
			case EXPERIMENTAL:
				for (int combinationIndex = 0; combinationIndex < gcMatrix
						.getNumberOfGeneCombinations(); combinationIndex++) {
					for (int sampleIndex = 0; sampleIndex < gcMatrix.getNumberOfSamples(); sampleIndex++) {
						heatMapImage.addGeneCombinationValue(combinationIndex, sampleIndex, gcMatrix
								.getGeneCombinationColor(combinationIndex, sampleIndex,
										zenratec.getColoringMode()));
					}
				}
				break;

			case SMALL_MULTIPLES:
				for (int combinationIndex = 0; combinationIndex < gcMatrix
						.getNumberOfGeneCombinations(); combinationIndex++) {
					for (int sampleIndex = 0; sampleIndex < gcMatrix.getNumberOfSamples(); sampleIndex++) {
						for (int indexInCombination = 0; indexInCombination < gcMatrix
								.getNumberOfGenesPerCombination(); indexInCombination++) {
							heatMapImage.addGeneValue(
									combinationIndex,
									sampleIndex,
									indexInCombination,
									gcMatrix.getGeneExpression(
											(gcMatrix.getGeneCombination(combinationIndex))[indexInCombination],
											sampleIndex));
						}
					}
				}
				break;

			default:
				break;
		}

		// The back colour and the outline colour both follow the EXPERIMENTAL test, so they stay
		// matched.
		if (zenratec.getColoringMode() == ZenraTec.ColoringMode.EXPERIMENTAL) {
			heatMapImage.setBackColor(Color.LIGHT_GRAY);
		} else {
			heatMapImage.setBackColor(Color.DARK_GRAY);
		}
		heatMapImage.refreshImage();

		// One texture state is set on both quads, so the front and back always show the same
		// image.
		Texture texture = new Texture();
		texture.setImage(heatMapImage);
		texture.setFilter(Texture.FM_LINEAR);
		texture.setMipmapState(2);

		TextureState textureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
		textureState.setTexture(texture);
		textureState.setEnabled(true);

		frontQuad.setRenderState(textureState);
		frontQuad.setLightCombineMode(0);

		backQuad.setRenderState(textureState);
		backQuad.setLightCombineMode(0);


//		add outline box around the heat map
		
		Box outlineBox = new Box(Constants.PANEL_HEATMAP_BOX, new Vector3f(-width / 2f, 0f, -Constants.SCENE_BOX_LENGTH / 2f),
				new Vector3f(width / 2f + 0.04f, height + 0.04f, Constants.SCENE_BOX_LENGTH / 2f - 0.04f));
		
		// The outline box runs from -width/2 to width/2 + 0.04 in x and from 0 to height + 0.04 in
		// y, then shifts by (-0.02, -0.02, 0.02). It therefore reaches 0.02 past the quads on
		// every x and y side and stays 0.02 inside them in z, so the quads draw in front of it.
		outlineBox.setLightCombineMode(0);
		outlineBox.setSolidColor(zenratec.getColoringMode() == ZenraTec.ColoringMode.EXPERIMENTAL ? ColorRGBA.lightGray : ColorRGBA.darkGray);
		outlineBox.setIsCollidable(false);
		outlineBox.getLocalTranslation().set(-0.02f, -0.02f, 0.02f);
		
		heatMapNode.attachChild(outlineBox);
		
		
		// attach to node

		heatMapNode.attachChild(frontQuad);
		heatMapNode.attachChild(backQuad);

		return heatMapNode;
	}


	private Node createPanelLabelsNode(GeneCombinationMatrix gcMatrix, ZenraTecNode panelNode,
			float boxHeight) {

		ZenraTecNode panelLabelsNode = new ZenraTecNode(Constants.PANEL_LABEL_NODE);
		panelLabelsNode.setPanelIndex(panelNode.getPanelIndex());

		int rows = gcMatrix.getNumberOfGeneCombinations();
		int cols = gcMatrix.getNumberOfSamples();


		// the labels are drawn on an image which is used as a texture
		// mounted on quads

		final AlphaState alphaState;

		int iHeight, iWidth;
		float qHeight, qWidth;

		Quad quad;
		TextureState textureState;

		String label;

		float maxStringWidth = -Float.MAX_VALUE;
		
		Rectangle2D.Float bounds = new Rectangle2D.Float();


//		the sample names are drawn vertically, so the longest sample name
//		determines the height of the label image
		for (int i = 0; i < cols; i++) {
			// The widest sample name, padded by one extra X, sets the label image height, because
			// the names are drawn rotated a quarter turn.
			bounds.setFrame(font.getStringBounds("X" + gcMatrix.dataSet.samples[i], frc));
			if (bounds.width > maxStringWidth) {
				maxStringWidth = bounds.width;
			}
		}
		iHeight = (int) maxStringWidth;
		// Each sample gets 1.2 font sizes of image width; for example, 10 samples give 288 pixels,
		// and stepX below becomes 28.
		iWidth = (int) (fontSize * 1.2f * cols);

		float aspect = (float) iHeight / (float) iWidth;

		// The quad spans the panel width and keeps the image's aspect ratio in its height.
		qWidth = cols * Constants.SCENE_BOX_WIDTH;

		qHeight = qWidth * aspect;

		quad = new Quad(Constants.SAMPLE_LABEL_QUAD, qWidth, qHeight);
		
		// The negative y scale mirrors the quad vertically, and the translation places it wholly
		// below y 0, under the panel's bottom row.
		quad.getLocalScale().set(1f, -1f, 1f);
		quad.getLocalTranslation().set(0, -qHeight / 2f, 0);
		quad.setTextureCombineMode(5);
		quad.setLightCombineMode(0);
		quad.setRenderQueueMode(3);

		ImageGraphics imageGraphics = ImageGraphics.createInstance(iWidth, iHeight, 1);

		int stepX = (int) (iWidth / cols);

		imageGraphics.setColor(new Color(0.6f, 0.6f, 0.6f, 0.6f));
		imageGraphics.fillRect(0, 0, iWidth, iHeight);

		imageGraphics.setColor(Color.WHITE);

		// With the rotated font, each name runs as a vertical column starting near the top of its
		// slot.
		imageGraphics.setFont(font.deriveFont(AffineTransform.getRotateInstance(Math.PI / 2)));

		for (int i = 0; i < cols; i++) {
			imageGraphics.drawString(gcMatrix.dataSet.samples[i], i * stepX + fontSize / 2, (int) (0.1f * fontSize));
		}

		imageGraphics.update();


		// Only the first panel of a build creates this texture; the panels built after it reuse
		// the same texture.
		if (sampleLabelTexture == null) {

			sampleLabelTexture = new Texture();
			sampleLabelTexture.setImage(imageGraphics.getImage());
			sampleLabelTexture.setFilter(Texture.FM_LINEAR);
			sampleLabelTexture.setMipmapState(2);
		}

		textureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
		textureState.setEnabled(true);
		textureState.setTexture(sampleLabelTexture, 0);

		quad.setRenderState(textureState);
		quad.updateRenderState();

		panelLabelsNode.attachChild(quad);


//		GeneName Labels

		iHeight = (int) (fontSize * 1.2f * rows);
		qHeight = rows * boxHeight;

		// The image width comes from a template with one X per gene, for example " (X,X,X,) " for
		// 3 genes, rather than from the real gene indices.
		label = " (";
		for (int i = 0; i < gcMatrix.getNumberOfGenesPerCombination(); i++) {
			label = label + "X,";
		}
		label = label + ") ";


		bounds.setFrame(font.getStringBounds(label, frc));
		iWidth = (int) bounds.width;


		// The quad height equals the stacked rows and its width keeps the image aspect. It sits
		// right of the panel, with its left edge at half the panel width, and spans y 0 to
		// qHeight.
		aspect = (float) iHeight / (float) iWidth;

		qWidth = qHeight / aspect;

		quad = new Quad(Constants.GENE_LABEL_QUAD, qWidth, qHeight);
		quad.getLocalScale().set(1f, -1f, 1f);
		quad.getLocalTranslation().set((cols * Constants.SCENE_BOX_WIDTH) / 2f + qWidth / 2f,
				qHeight / 2f, 0f);

		quad.setTextureCombineMode(5);
		quad.setLightCombineMode(0);
		quad.setRenderQueueMode(3);

		imageGraphics = ImageGraphics.createInstance(iWidth, iHeight, 0);

		// Each row gets 1.2 font sizes of image height; at size 24 with 3 rows, int(86.4) / 3
		// gives 28 pixels per row.
		int stepY = (int) (iHeight / rows);

		imageGraphics.setColor(new Color(0.6f, 0.6f, 0.6f, 0.6f));
		imageGraphics.fillRect(0, 0, iWidth, iHeight);

		imageGraphics.setColor(Color.WHITE);
		imageGraphics.setFont(font);

		// Rows are written bottom-up: row r goes at y = fontSize + (rows - r - 1) * stepY. With 3
		// rows, row 0 is at 24 + 56 = 80 and row 2 at 24.
		for (int combinationIndex = 0; combinationIndex < rows; combinationIndex++) {

			// The real label lists the gene indices of the combination, comma-separated, with no
			// trailing comma, for example " (4,17) ".
			label = " (";
			for (int i = 0; i < gcMatrix.getNumberOfGenesPerCombination(); i++) {
				label = label + gcMatrix.getGeneCombination(combinationIndex)[i];
				if (i < gcMatrix.getNumberOfGenesPerCombination() - 1)
					label = label + ",";
			}
			label = label + ") ";

			imageGraphics.drawString(label, (int) (0.1f * fontSize), fontSize
					+ ((rows - combinationIndex - 1) * stepY));
		}

		imageGraphics.update();

		Texture texture = new Texture();
		texture.setImage(imageGraphics.getImage());
		texture.setFilter(Texture.FM_LINEAR);
		texture.setMipmapState(2);

		textureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
		textureState.setEnabled(true);
		textureState.setTexture(texture, 0);

		quad.setRenderState(textureState);
		quad.updateRenderState();

		panelLabelsNode.attachChild(quad);


		// blend the labels with the scene
		alphaState = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
		alphaState.setBlendEnabled(true);
		alphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		alphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
		alphaState.setTestEnabled(true);
		alphaState.setEnabled(true);

		panelLabelsNode.setModelBound(boundingBox);
		panelLabelsNode.setRenderState(alphaState);
		panelLabelsNode.setCullMode(2);
		panelLabelsNode.updateRenderState();

		labelNodes.add(panelLabelsNode);


		return panelLabelsNode;
	}


	/**
	 * Makes one half torus per possible arc span, from 1 to numberOfSamples - 1 columns, passing
	 * half the span width to each. For example, 4 samples give 3 meshes for spans 1, 2 and 3.
	 */
	private void initializeArcs() {
		halfTori.clear();
		for (int i = 1; i < zenratec.getMatrixCollection().getNumberOfSamples(); i++) {
			HalfTorus ht = new HalfTorus(Constants.HALF_TORUS, 16, 16, 0.05f, i * Constants.SCENE_BOX_WIDTH / 2f,
					1f);
			halfTori.add(ht);
		}
	}


	private ZenraTecNode createArcsNode(GeneCombinationMatrix gcMatrix, int panelIndex, int rowIndex,
			float boxHeight) {

		// The node is lifted to mid-row height and scaled in y by the current arc scale;
		// setScaleOfArcs later edits this same scale.
		ZenraTecNode arcsNode = new ZenraTecNode(Constants.ARC_ROW_NODE);
		arcsNode.setPanelIndex(panelIndex);
		arcsNode.setRowIndex(rowIndex);

		createArcsForRow(gcMatrix, rowIndex, boxHeight, arcsNode);

		arcsNode.getLocalTranslation().set(0, boxHeight / 2f, 0);
		arcsNode.getLocalScale().set(1, zenratec.getArcScale(), 1f);

		arcsNode.updateWorldVectors();
		arcsNode.updateWorldBound();
		arcNodes.add(arcsNode);

		return arcsNode;
	}


	private void createArcsForRow(GeneCombinationMatrix gcMatrix, int rowIndex, float boxHeight,
			ZenraTecNode arcsRowNode) {
		// Each sample pair i < j is tested once, so 4 samples give 6 pairs. A similarity type
		// other than the two handled leaves the similarity at 0.
		for (int i = 0; i < (gcMatrix.getNumberOfSamples() - 1); i++) {
			for (int j = i + 1; j < gcMatrix.getNumberOfSamples(); j++) {

					double similarity = 0;

					if (zenratec.getArcSimilarityType() == ZenraTec.SimilarityType.VALUE_SIM) {
						similarity = SimilarityFilter.calcSimilarityDIST(gcMatrix, gcMatrix
								.getGeneCombination(rowIndex), i, j);
					} else if (zenratec.getArcSimilarityType() == ZenraTec.SimilarityType.REG_SIM) {
						similarity = SimilarityFilter.calcSimilarityReg(gcMatrix, gcMatrix
								.getGeneCombination(rowIndex), i, j);
					}

					float scale = 0;

					// Scale measures how far past its threshold the value lies. For example, a
					// similarity threshold of 0.8 and a similarity of 0.9 give 0.1 / 0.2 = 0.5; a
					// dissimilarity threshold of -0.8 and a similarity of -0.9 give (0.9 - 0.8) /
					// 0.2 = 0.5.
					if (similarity >= 0) {
						scale = ((float) Math.abs(similarity) - zenratec.getArcSimilarityThreshold())
								/ (1.0f - zenratec.getArcSimilarityThreshold());
					} else {
						scale = ((float) Math.abs(similarity) + zenratec.getArcDisSimilarityThreshold())
								/ (1.0f + zenratec.getArcDisSimilarityThreshold());
					}

					// An arc is made only at or above the similarity threshold, or at or below the
					// dissimilarity threshold; values in between make none.
					if ((similarity >= zenratec.getArcSimilarityThreshold())
							|| (similarity <= zenratec.getArcDisSimilarityThreshold())) {
						int arcWidth = j - i;

						float center = Constants.SCENE_BOX_WIDTH * 0.5f;
						float position = i * Constants.SCENE_BOX_WIDTH;
						float distance = (arcWidth * Constants.SCENE_BOX_WIDTH) / 2f;

						// The mesh is shared through SharedMesh, and index j - i - 1 picks the one
						// made for span j - i. This requires the matrix's sample count to be at
						// most the collection's, which sized halfTori.
						SharedMesh halfTorus = new SharedMesh(Constants.HALF_TORUS, halfTori.get(j - i - 1));

						// The scale is divided by the half-span distance. With a box width of 1, a
						// scale of 0.5 stays 0.5 over span 2 but becomes 0.25 over span 4.
						scale = scale / distance;
						halfTorus.setModelBound(boundingSphere);
						halfTorus.getLocalScale().set(1f, scale, boxHeight * 4f);

						ColorRGBA color = null;

						// Positive arcs turn one way and sit at z equal to the box length in a
						// yellowish tint; negative arcs turn the other way at z 0 in a bluish
						// tint. x puts the arc centre between the two samples: i = 1, j = 3 and a
						// box width of 1 give 1 + 1 + 0.5 = 2.5.
						if (similarity > 0) {
							halfTorus.getLocalRotation().fromAngles((float) Math.PI / 2f, 0f, 0f);
							halfTorus.getLocalTranslation().set((distance + position) + center, 0, Constants.SCENE_BOX_LENGTH);
							color = new ColorRGBA(0.4f, 0.4f, 0.1f, 1f);
						}

						if (similarity < 0) {
							halfTorus.getLocalRotation().fromAngles(-(float) Math.PI / 2f, 0f, 0f);
							halfTorus.getLocalTranslation().set((distance + position) + center, 0, -0f);
							color = new ColorRGBA(0.36f, 0.36f, 0.55f, 1f);
						}

						MaterialState materialState = DisplaySystem.getDisplaySystem().getRenderer()
								.createMaterialState();
						materialState.setEmissive(new ColorRGBA(0.04f, 0.04f, 0.04f, 1f));
						materialState.setAmbient(color);
						materialState.setDiffuse(color);
						materialState.setSpecular(new ColorRGBA(0.12f, 0.12f, 0.12f, 1f));
						materialState.setShininess(100f);
						materialState.setEnabled(true);

						// add visual state to the halftorus

						halfTorus.setRenderState(materialState);

						// attach to parent

						arcsRowNode.attachChild(halfTorus);
					}
				}
		}
	}


	/**
	 * Panel 0 has no panel before it, so link rows start at panel 1, with one link row node for
	 * each row of those panels.
	 */
	private ZenraTecNode createLinks() {

		ZenraTecNode linkNode = new ZenraTecNode(Constants.LINK_NODE);

		for (int panelIndex = 1; panelIndex < panelNodes.size(); panelIndex++) {

			for (int rowIndex = 0; rowIndex < rowNodes.get(panelIndex).size(); rowIndex++) {

				ZenraTecNode linkRowNode = new ZenraTecNode(Constants.LINK_ROW_NODE);
				linkRowNode.setPanelIndex(panelIndex);
				linkRowNode.setRowIndex(rowIndex);
				createLinksForRow(panelIndex, rowIndex, linkRowNode);
				linkNodes.add(linkRowNode);
				linkNode.attachChild(linkRowNode);
			}
		}

		linkNode.updateWorldVectors();
		linkNode.updateWorldBound();

		return linkNode;
	}


	private void createLinksForRow(int panelIndex, int rowIndex, ZenraTecNode linkRowNode) {
		if (panelIndex == 0)
			return;

		GeneCombinationMatrix currentMatrix = zenratec.getMatrixCollection().getMatrix(panelIndex);
		float currentBoxHeight = Tools.calcBoxHeight(zenratec.getMatrixCollection().getMatrix(panelIndex));

		int neighborPanelIndex = panelIndex - 1;

		GeneCombinationMatrix neighborMatrix = zenratec.getMatrixCollection().getMatrix(
				neighborPanelIndex);
		float neighborBoxHeight = Tools.calcBoxHeight(neighborMatrix);

		// For each row of the previous panel, counts the gene matches between that row's
		// combination and this row's. For example, (2,5) against (5,2,9) gives 2, which equals the
		// neighbour's 2 genes per combination, so the rows are linked.
		for (int neighborRowIndex = 0; neighborRowIndex < neighborMatrix.getNumberOfGeneCombinations(); neighborRowIndex++) {
			int sim = 0;

			for (int i = 0; i < neighborMatrix.getNumberOfGenesPerCombination(); i++) {
				int geneIndex1 = neighborMatrix.getGeneCombination(neighborRowIndex)[i];

				for (int j = 0; j < currentMatrix.getNumberOfGenesPerCombination(); j++) {
					int geneIndex2 = currentMatrix.getGeneCombination(rowIndex)[j];

					if (geneIndex1 == geneIndex2) {
						sim++;
					}
				}
			}

			if (sim == neighborMatrix.getNumberOfGenesPerCombination()) {
				Vector3f p1 = new Vector3f();
				// The panel rotation in radians is turned into degrees and normalised to 0 to 360;
				// for example, -pi/2 gives -90, which becomes 270.
				float angle = (zenratec.getPanelRotation(panelIndex) * (180f / (float) Math.PI) % 360);
				angle = ((angle % 360) + 360) % 360;
				// For this panel, angles from 0 to 2 or from 180 upward put the endpoint on the +x
				// edge, 0.05 outside half the panel width; angles between 2 and 180 use the -x
				// edge.
				if ((angle >= 358) || ((angle <= 2)) || (angle >= 180)) {
					p1.x = 0.05f + Constants.SCENE_BOX_WIDTH / 2f * currentMatrix.getNumberOfSamples();
				} else {
					p1.x = -0.05f - Constants.SCENE_BOX_WIDTH / 2f * currentMatrix.getNumberOfSamples();
				}

				p1.y = (rowIndex * currentBoxHeight) + (currentBoxHeight / 2f);
				p1.z = 0;

				Node node = panelNodes.get(panelIndex);
				// The local point is rotated and shifted by the panel's own transform, giving
				// coordinates in the root frame where the link node lives. Links must therefore be
				// rebuilt whenever a panel moves or turns.
				node.getLocalRotation().multLocal(p1);
				p1.addLocal(node.getLocalTranslation());

				Vector3f p2 = new Vector3f();
				angle = (zenratec.getPanelRotation(neighborPanelIndex) * (180f / (float) Math.PI) % 360);
				angle = ((angle % 360) + 360) % 360;
				// For the previous panel the rule differs: angles below 180 or from 358 upward use
				// the +x edge, and angles from 180 up to 358 use the -x edge.
				if ((angle >= 358) || ((angle <= 2)) || (angle < 180)) {
					p2.x = 0.05f + Constants.SCENE_BOX_WIDTH / 2f * neighborMatrix.getNumberOfSamples();
				} else {
					p2.x = -0.05f - Constants.SCENE_BOX_WIDTH / 2f * neighborMatrix.getNumberOfSamples();
				}
				p2.y = (neighborRowIndex * neighborBoxHeight) + (neighborBoxHeight / 2f);
				p2.z = 0;
				node = panelNodes.get(neighborPanelIndex);
				node.getLocalRotation().multLocal(p2);
				p2.addLocal(node.getLocalTranslation());

				// A two-point blue line from this row's endpoint to the matching neighbour row; it
				// is not collidable and ignores lighting.
				Vector3f[] vertex = { p1, p2 };
				ColorRGBA[] lineColor = { ColorRGBA.blue, ColorRGBA.blue };
				Line line = new Line(Constants.LINK_LINE, vertex, null, lineColor, null);
				line.setIsCollidable(false);
				line.setLineWidth(2f);
				line.setLightCombineMode(0);
				linkRowNode.attachChild(line);
			}
		}
	}


	/**
	 * Builds the hovered row's heat map, with one line per gene of its combination, plus a larger
	 * name label behind it, both as screen-space quads under heatMapLabelNode.
	 */
	private void createHeatMapLabelNode(int panelIndex, int rowIndex) {

		int boxX = 7; // amount of argboxes before label starts (half of it on
		// each side of image)
		int boxY = 7; // amount of argboxes before label starts (half of it on
		// each side of image)

		int lines = zenratec.getMatrixCollection().getMatrix(panelIndex).getNumberOfGenesPerCombination();
		int[] genes = zenratec.getMatrixCollection().getMatrix(panelIndex).getGeneCombination(rowIndex);
		int cols = zenratec.getMatrixCollection().getMatrix(panelIndex).getNumberOfSamples();

		// Each sample and each gene of the row gets a 15-pixel square; for example, 10 samples and
		// 3 genes give a 150 x 45 heat map.
		float boxSize = 15f;

		float width = (cols * boxSize);
		float height = (lines * boxSize);

		// HEAT MAP
		Quad heatMapQuad = new Quad("HeatMapQuad", width, height);

		// no rotation
		heatMapQuad.getLocalRotation().set(0, 0, 0, 1f);

		// no scaling
		heatMapQuad.getLocalScale().set(1f, 1f, 1f);

		// Quads are centred on their translation, so this puts the heat map's top-left corner at
		// (7.5, -7.5), half a box in from the node origin, growing right and down.
		heatMapQuad.getLocalTranslation().set((width / 2f) + (boxSize / 2f),
				-(height / 2f) - boxSize / 2f, 0);

		heatMapQuad.setRenderQueueMode(4);
		heatMapQuad.setCullMode(3);
		heatMapQuad.setTextureCombineMode(5);
		heatMapQuad.setLightCombineMode(0);

		// LABEL

		Quad labelQuad = new Quad("LabelQuad", width + (boxSize * boxX), height + (boxSize * boxY));
		labelQuad.getLocalRotation().set(0, 0, 0, 1f);
		labelQuad.getLocalScale().set(1f, 1f, 1f);
		labelQuad.getLocalTranslation().set((width + (boxSize * boxX)) / 2f,
				-(height + (boxSize * boxY)) / 2f, -0.00001f);

		labelQuad.setRenderQueueMode(4);
		labelQuad.setCullMode(3);
		labelQuad.setTextureCombineMode(5);
		labelQuad.setLightCombineMode(0);

		// imageHeatMap ************************************************************
		// create heat map image
		HeatMapImage heatMapImage = new HeatMapImage(Math.round(boxSize * cols), Math.round(boxSize
				* lines), false);
		heatMapImage.setBackColor(Color.BLACK);

		// Image row k holds gene k of the combination, coloured per sample by getGeneColor.
		for (int sampleIndex = 0; sampleIndex < cols; sampleIndex++) {
			for (int k = 0; k < genes.length; k++) {
				heatMapImage.addGeneCombinationValue(k, sampleIndex, zenratec
						.getMatrixCollection().getMatrix(panelIndex).getGeneColor(genes[k], sampleIndex));
			}
		}
		heatMapImage.refreshImage();

		Texture heatMapTexture = new Texture();
		heatMapTexture.setImage(heatMapImage);
		heatMapTexture.setFilter(Texture.FM_LINEAR);
		heatMapTexture.setMipmapState(1);

		// create texture state and set it to the quad where the texture is
		// shown
		TextureState heatMapTextureState = DisplaySystem.getDisplaySystem().getRenderer()
				.createTextureState();
		heatMapTextureState.setEnabled(true);
		heatMapTextureState.setTexture(heatMapTexture, 0);
		heatMapQuad.setRenderState(heatMapTextureState);

		// imageLabel ************************************************************
		LabelImage labelImage = new LabelImage(Math.round(width + (boxSize * boxX)), Math.round(height
				+ (boxSize * boxY)), width, height, true, boxSize);

		labelImage.setBackColor(Color.WHITE);

		// Sample names label the columns, and the dataset's gene names, looked up by the row's
		// gene indices, label the lines.
		for (int j = 0; j < cols; j++) {
			labelImage.addExperimentName(j, zenratec.getMatrixCollection().dataSet.samples[j]);
		}
		for (int j = 0; j < lines; j++) {
			labelImage.addGeneName(j, zenratec.getMatrixCollection().dataSet.genes[genes[j]]);
		}

		labelImage.refreshImage();

		Texture labelTexture = new Texture();
		labelTexture.setImage(labelImage);

		labelTexture.setFilter(Texture.FM_LINEAR);
		labelTexture.setMipmapState(2);

		TextureState labelTextureState = DisplaySystem.getDisplaySystem().getRenderer()
				.createTextureState();
		labelTextureState.setEnabled(true);
		labelTextureState.setTexture(labelTexture, 0);
		labelQuad.setRenderState(labelTextureState);

		// FINISH ******************************************************************
		final AlphaState heatMapAlphaState = DisplaySystem.getDisplaySystem().getRenderer()
				.createAlphaState();
		// Blending is off for the heat map, so its colours draw opaque; the label quad below
		// blends with what lies under it.
		heatMapAlphaState.setBlendEnabled(false);
		heatMapAlphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		heatMapAlphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
		heatMapAlphaState.setTestEnabled(true);
		heatMapAlphaState.setEnabled(true);
		heatMapQuad.setRenderState(heatMapAlphaState);

		final AlphaState labelAlphaState = DisplaySystem.getDisplaySystem().getRenderer()
				.createAlphaState();
		labelAlphaState.setBlendEnabled(true);
		labelAlphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		labelAlphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
		labelAlphaState.setTestEnabled(true);
		labelAlphaState.setEnabled(true);
		labelQuad.setRenderState(labelAlphaState);

		heatMapQuad.updateRenderState();
		labelQuad.updateRenderState();

		heatMapLabelNode.attachChild(heatMapQuad);
		heatMapLabelNode.attachChild(labelQuad);
		// Moves the node's origin to y equal to the renderer's height; both quads extend downward
		// from there.
		heatMapLabelNode.getLocalTranslation().set(0, DisplaySystem.getDisplaySystem().getRenderer().getHeight(), 0);
	}


	/**
	 * destroy everything managed by this Class (should be done whenever a new
	 * matrix is added)
	 */
	private void destroyVisualizationScene() {

		// Detaching all children drops panels, links and the heat map label node from the root;
		// createVisualizationScene attaches the label node again.
		visualizationNode.detachAllChildren();

		for (ArrayList<ZenraTecNode> arrayList : rowNodes) {
			arrayList.clear();
		}
		rowNodes.clear();
		panelNodes.clear();
		arcNodes.clear();
		labelNodes.clear();
		linkNodes.clear();
		// With the texture reset to null, the first panel of the next build draws a new sample
		// label texture.
		sampleLabelTexture = null;

		// The highlight nodes are dropped with the scene and recreated lazily by their getters on
		// the next cell event.
		hoverNode = null;
		focusNode = null;

		System.gc();
	}


	// Functions called by propertyChange:

	/**
	 * Recreates all the arcs
	 */
	private void reCreateArcs() {
		// Keeps each arc node, and with it its visibility and scale, and only replaces its torus
		// children using the current thresholds and similarity type.
		for (ZenraTecNode arcNode : arcNodes) {
			arcNode.detachAllChildren();
			GeneCombinationMatrix m = zenratec.getMatrixCollection().getMatrix(arcNode.getPanelIndex());
			float boxHeight = Tools.calcBoxHeight(m);
			createArcsForRow(m, arcNode.getRowIndex(), boxHeight, arcNode);
			arcNode.updateRenderState();
			arcNode.updateWorldVectors();
			arcNode.updateWorldBound();
		}
	}


	/**
	 * Recreates all the colored boxes
	 */
	private void reCreateTextureBoxes() {
		// Each panel keeps its cells, arcs and labels; only its heat map child is replaced with
		// one drawn in the current colouring mode.
		for (ZenraTecNode panelNode : panelNodes) {
			// Found by the name that createPanelHeatMaps gives the heat map node.
			panelNode.detachChild(panelNode.getChild(Constants.PANEL_HEATMAP_NODE));

			GeneCombinationMatrix m = zenratec.getMatrixCollection().getMatrix(panelNode.getPanelIndex());
			float boxHeight = Tools.calcBoxHeight(m);

			panelNode.attachChild(createPanelHeatMaps(m, panelNode, boxHeight));

			panelNode.updateRenderState();
			panelNode.updateWorldVectors();
			panelNode.updateWorldBound();
		}
	}


	/**
	 * Recreates all the labels from the matrices
	 */
	private void reCreateLabels() {
		for (ZenraTecNode panelNode : panelNodes) {
			panelNode.detachChild(panelNode.getChild(Constants.PANEL_LABEL_NODE));

			GeneCombinationMatrix m = zenratec.getMatrixCollection().getMatrix(panelNode.getPanelIndex());
			float boxHeight = Tools.calcBoxHeight(m);

			panelNode.attachChild(createPanelLabelsNode(m, panelNode, boxHeight));

			panelNode.updateRenderState();
			panelNode.updateWorldVectors();
			panelNode.updateWorldBound();
		}
	}


	/**
	 * Recreates all the links between the matrices
	 */
	private void reCreateLinks() {
		// Each link row keeps its node and visibility; its lines are recomputed from the current
		// panel rotations and translations.
		for (ZenraTecNode linkRowNode : linkNodes) {
			linkRowNode.detachAllChildren();
			createLinksForRow(linkRowNode.getPanelIndex(), linkRowNode.getRowIndex(), linkRowNode);
			linkRowNode.updateRenderState();
			linkRowNode.updateWorldVectors();
			linkRowNode.updateWorldBound();
		}
	}


	/**
	 * Recreates the node that shows the heatmap and genenames of a specific row of a
	 * genecombinationmatrix
	 */
	private void reCreateHeatMapLabel(int panelIndex, int rowIndex) {

		// The label node's old quads are removed before new ones are added, so only one row's
		// label shows.
		heatMapLabelNode.detachAllChildren();
		createHeatMapLabelNode(panelIndex, rowIndex);
		heatMapLabelNode.updateRenderState();
		heatMapLabelNode.updateWorldVectors();
		heatMapLabelNode.updateWorldBound();

	}


	/**
	 * aligns the matrix by changing its translation
	 */
	private void alignScene(ZenraTec.Alignment align) {

		// Edits the panel translation vector in place, so only y changes. CENTER puts the panel's
		// middle at 0, so a height of 4 gives y -2; BOTTOM and any other value give 0.
		for (int panelIndex = 0; panelIndex < zenratec.getMatrixCollection().getNumberOfMatrices(); panelIndex++) {
			float height = Tools.calcPanelHeight(zenratec.getMatrixCollection().getMatrix(panelIndex));
			ZenraTecNode panel = panelNodes.get(panelIndex);

			Vector3f v = panel.getLocalTranslation();
			if (align == ZenraTec.Alignment.CENTER) {
				v.y = -height / 2f;
			} else if (align == ZenraTec.Alignment.BOTTOM) {
				v.y = 0f;
			} else {
				v.y = 0f;
			}

			panel.updateWorldBound();
		}

		// Link endpoints include each panel's translation, so they are recomputed after the move.
		reCreateLinks();
	}


	/**
	 * rotates the matrix in the given angle by changing its rotation
	 * 
	 * @param rad
	 */
	private void rotatePanel(int panelIndex, float rad) {
		// Sets an absolute y rotation that replaces the previous one. Links are not touched here,
		// so propertyChange rebuilds them afterwards.
		ZenraTecNode panel = panelNodes.get(panelIndex);
		panel.getLocalRotation().fromAngles(0, rad, 0);
		panel.updateWorldBound();
	}


	/**
	 * sets all Spatials in the given Collection visible
	 * 
	 * @param c
	 * @param visible
	 */
	private void setAllNodesVisible(ArrayList<ZenraTecNode> c, boolean visible) {
		for (ZenraTecNode n : c)
			setNodeVisible(n, visible);
	}


	/**
	 * sets node visible by changing CullMode
	 * 
	 * @param n
	 * @param visible
	 */
	private void setNodeVisible(ZenraTecNode n, boolean visible) {
		// Cull mode 0 shows the node and 2 hides it; the toggles in propertyChange and
		// createVisualizationScene all go through here.
		n.setCullMode(visible ? 0 : 2);
	}


	/**
	 * sets all arcs scale in y-direction
	 * 
	 * @param scale
	 *           the new scale
	 */
	private void setScaleOfArcs(float scale) {
		// Edits each arc node's scale vector in place; x and z are set back to 1, as
		// createArcsNode set them.
		for (ZenraTecNode n : arcNodes) {
			Vector3f scaleVector = n.getLocalScale();
			scaleVector.x = 1f;
			scaleVector.y = scale;
			scaleVector.z = 1f;
		}
	}

}
