package zenratec.scene;

import com.jme.math.Vector3f;
import com.jme.scene.Node;

public class ZenraTecNode extends Node {

    /**
     * No setter exists, so this changes only through the vector returned by getDimension.
     */
    private Vector3f dimension = new Vector3f();

    /**
     * -1 marks an index that has not been assigned, as in ZenraTecBox.
     */
    private int panelIndex = -1;
    private int rowIndex = -1;
    private int cellIndex = -1;

    public ZenraTecNode() {
    }

    public ZenraTecNode(String name) {
        super(name);
    }

    /**
     * Returns the dimension vector of this node
     * @return dimension
     */
    public Vector3f getDimension() {

        // The field itself is returned, not a copy. Changes made by callers alter this node's
        // dimension.
        return dimension;
    }

    public void setPanelIndex(int panelIndex) {
        this.panelIndex = panelIndex;
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }

    public int getCellIndex() {
        return cellIndex;
    }
}
