/*
 * Scene box that draws one shared unit-cube mesh and records which panel, row and cell it belongs
 * to; its size comes from its local scale.
 */
package zenratec.scene;

import com.jme.math.Vector3f;
import com.jme.scene.SharedMesh;
import com.jme.scene.shape.Box;

public class ZenraTecBox extends SharedMesh {

    /**
     * -1 means the index has not been set yet.
     */
    private int panelIndex = -1;
    private int rowIndex = -1;
    private int cellIndex = -1;

    /**
     * One unit cube from the origin to (1,1,1), shared by every instance.
     */
    private final static Box baseBox = new Box("BASE_BOX", new Vector3f(0,0,0), new Vector3f(1,1,1));

    public ZenraTecBox(String name) {
        super(name, baseBox);
    }

    public void setPanelIndex(int panel) {
        panelIndex = panel;
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    public void setRowIndex(int row) {
        rowIndex = row;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setCellIndex(int cell) {
        cellIndex = cell;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    /**
     * The base box spans 1 on each axis, so local scale equals size: a scale x of 3 gives a width
     * of 3.
     */
    public float getXExtent(){
        return getLocalScale().x;
    }

    public float getYExtent(){
        return getLocalScale().y;
    }

    public float getZExtent(){
        return getLocalScale().z;
    }
}
