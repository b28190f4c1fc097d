package zenratec.scene;

import com.jme.input.ChaseCamera;
import com.jme.input.KeyInput;
import com.jme.math.FastMath;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

import zenratec.core.ZenraTec;

/**
 * The chase camera of the 3D view. While the left or right arrow key is held and there is a focus
 * cell, it also turns that cell's panel about its vertical axis.
 */
public class ZenraTecCamera extends ChaseCamera {

    /**
     * Radians per second that a held arrow key turns the panel.
     */
    private static final float PANEL_ROTATION_SPEED = FastMath.PI / 2f;

    private ZenraTec zenratec = null;

    public ZenraTecCamera(Camera camera, Spatial target, ZenraTec zenratec) {
        super(camera, target);
        this.zenratec = zenratec;
    }

    @Override
    public void update(float tpf) {
        super.update(tpf);

        ZenraTecBox focusCell = zenratec.getFocusCell();
        // A focus cell kept from before a rebuild with fewer panels names no panel.
        if (focusCell == null || !KeyInput.isInited()
                || focusCell.getPanelIndex() >= zenratec.getMatrixCollection().getNumberOfMatrices()) {
            return;
        }

        float turn = 0f;
        if (KeyInput.get().isKeyDown(KeyInput.KEY_LEFT)) {
            turn += PANEL_ROTATION_SPEED * tpf;
        }
        if (KeyInput.get().isKeyDown(KeyInput.KEY_RIGHT)) {
            turn -= PANEL_ROTATION_SPEED * tpf;
        }
        if (turn != 0f) {
            int panelIndex = focusCell.getPanelIndex();
            // ZenraTec fires the Rotation event, on which the scene turns the panel and rebuilds
            // its links.
            zenratec.setPanelRotation(panelIndex, zenratec.getPanelRotation(panelIndex) + turn);
        }
    }
}
