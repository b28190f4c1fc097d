/*
 * Embeds a jME AWT rendering canvas in a Swing component and drives a 3D view of the visualization
 * scene, with mouse picking and an eased camera target. The constructor resets the display system,
 * creates the canvas, wires AWT key and mouse input, and installs the inner implementor. jME then
 * calls simpleSetup, which builds the chase camera and the scene, and simpleUpdate on each frame.
 * The outer fields cameraPosition, cameraDestination and maxCameraDistance are shared with the
 * inner class. A fresh press of mouse button 0 on a ZenraTecBox moves the destination, and each
 * update moves the position part of the way toward it.
 */
package zenratec.ui;

import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.intersection.BoundingPickResults;
import com.jme.intersection.PickResults;
import com.jme.light.DirectionalLight;
import com.jme.math.FastMath;
import com.jme.math.Ray;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Geometry;
import com.jme.scene.Node;
import com.jme.scene.batch.TriangleBatch;
import com.jme.scene.state.LightState;
import com.jme.system.DisplaySystem;
import com.jmex.awt.JMECanvas;
import com.jmex.awt.SimpleCanvasImpl;
import com.jmex.awt.input.AWTKeyInput;
import com.jmex.awt.input.AWTMouseInput;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

import zenratec.core.Constants;
import zenratec.core.ZenraTec;
import zenratec.scene.ZenraTecBox;
import zenratec.scene.ZenraTecCamera;
import zenratec.scene.VisualizationScene;

/**
 * Swing wrapper around a jME AWT canvas. The scene, camera and picking all live in the inner
 * ZenraTecCanvasImpl.
 */
public class ZenraTecCanvas extends JComponent {

  /**
   * Receives active-cell and focus-cell updates and is handed to the camera and the scene.
   */
  private ZenraTec zenratec = null;

  /**
   * Created by the display system and also used as a JMECanvas to attach the implementor.
   */
  private Canvas canvas = null;
  
  private ZenraTecCanvasImpl canvasImpl = null;

  // Camera
  Vector3f cameraPosition = new Vector3f();
  /**
   * Starts at the origin and changes only when a box is clicked.
   */
  Vector3f cameraDestination = new Vector3f();

  /**
   * Gap between position and destination at the moment the destination was last set, used to
   * normalize the easing in simpleUpdate.
   */
  float maxCameraDistance = 0f;
  
public ZenraTecCanvas(ZenraTec zenraTec) {

	  this.zenratec = zenraTec;

	  Dimension prefSize = new Dimension(800, 600);
	    setPreferredSize(prefSize);
	  
	  // DisplaySystem is a process-wide singleton, so it is closed and reset before createCanvas
	  // builds a new canvas.
	  DisplaySystem.getDisplaySystem().close();
	  DisplaySystem.getDisplaySystem().reset();
	  
	    // Create canvas using AWTBridge
	    canvas = DisplaySystem.getDisplaySystem().createCanvas(prefSize.width, prefSize.height);

	    // The providers must be set before MouseInput.get() below, whose result is cast to
	    // AWTMouseInput. If input was already initialised, the existing provider is kept.
	    if (!KeyInput.isInited()) KeyInput.setProvider(AWTKeyInput.class.getName());
	    if (!MouseInput.isInited()) MouseInput.setProvider(AWTMouseInput.class.getName());

	    // Set up the canvas
	    canvas.setFocusable(true);

	    // Apply the mouse listeners to it
	    canvas.addMouseListener((AWTMouseInput) MouseInput.get());
	    // The same AWTMouseInput instance receives clicks, motion and wheel events.
	    canvas.addMouseMotionListener((AWTMouseInput) MouseInput.get());
	    canvas.addMouseWheelListener((AWTMouseInput) MouseInput.get());
	    // Moving the mouse over the canvas hands keyboard focus to it, so key input reaches jME
	    // without a click.
	    canvas.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseDragged(MouseEvent e) {
				
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				if(!canvas.hasFocus()) {
					canvas.requestFocusInWindow();
					canvas.requestFocus();
				}
				
			}
	    	
	    });
	    
	    // Create the whole scene
	    canvasImpl = new ZenraTecCanvasImpl(prefSize.width, prefSize.height);

	    // setUpdateInput(true) has the canvas update jME input, which simpleUpdate reads through
	    // MouseInput.
	    JMECanvas jmeCanvas = (JMECanvas) canvas;

	    jmeCanvas.setImplementor(canvasImpl);
	    jmeCanvas.setUpdateInput(true);
	    // Add the canvas to the Swing component
	    this.setLayout(new BorderLayout());
	    this.add(canvas, BorderLayout.CENTER);
	  }
  
  /**
   * Passes each Swing resize on to the implementor so the render surface follows the layout. This
   * relies on canvasImpl having already been created in the constructor.
   */
  @Override
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    canvasImpl.resizeCanvas(w, h);
  }

  class ZenraTecCanvasImpl extends SimpleCanvasImpl {

	    ZenraTecCamera chaser = null;

	    /**
	     * Reused on every frame and cleared before each pick.
	     */
	    PickResults pickResults = null;

		/**
		 * True when button 0 was up on the previous frame, so holding the button focuses a cell
		 * only once.
		 */
		private boolean buttonReleased;
		
		VisualizationScene visualizationScene = null;

	    protected ZenraTecCanvasImpl(int width, int height) {
	      super(width, height);
	      buttonReleased = true;
	    }

	    public void simpleSetup() {
	    	super.simpleSetup();
	        // Clears the root node so that only the camera node and createScene's content remain.
	        getRootNode().detachAllChildren();

	        // Create camera node
	      	cameraPosition.set(200f,-200f,500f);
	        // With the destination at the origin, this is sqrt(200²+200²+500²), about 574.5.
	        maxCameraDistance = cameraDestination.subtract(cameraPosition).length();
	        Node cameraNode = new Node(Constants.CAMERA); 
	        cameraNode.setLocalTranslation(cameraPosition);
	        getRootNode().attachChild(cameraNode);

	        // Create a chase camera
	        chaser = new ZenraTecCamera(getRenderer().getCamera(), cameraNode, zenratec);
	        chaser.setEnabled(true);
	        chaser.setEnableSpring(true);
	        chaser.setMaxDistance(500f);
	        chaser.setMinDistance(0f);
	        chaser.setStayBehindTarget(false);
	        chaser.setDampingK(12f);
	        chaser.setSpringK(80);
	        chaser.getMouseLook().setSpeed(1f);
	        chaser.getMouseLook().setRotateTarget(false);
	        // Vertical look is limited to ±π/4, that is ±45 degrees.
	        chaser.getMouseLook().setMinAscent(-(FastMath.PI/4));
	        chaser.getMouseLook().setMaxAscent((FastMath.PI/4));
	        // Look rotation uses button 1, leaving button 0 free for cell focusing in
	        // simpleUpdate.
	        chaser.getMouseLook().setLookMouseButton(1);
	        chaser.getMouseLook().setLockAscent(false);
	        chaser.getMouseLook().setMinRollOut(5f);
	        chaser.getMouseLook().setMaxRollOut(300f);
	        chaser.getMouseLook().setInvertedY(false);
	        chaser.getMouseLook().setMouseRollMultiplier(10f);
	        chaser.getMouseLook().setMouseXMultiplier(1f);
	        chaser.getMouseLook().setMouseYMultiplier(3f);
	        pickResults = new BoundingPickResults();
	        // Distance checking sorts hits by distance, so getPickData(0) below is the nearest
	        // hit.
	        pickResults.setCheckDistance(true);
	        
	        // Runs after the camera exists, because the scene is built with the same zenratec
	        // instance the camera uses.
	        createScene();
	        
	    }

	    public void simpleRender() {
			canvas.repaint();
		}

	    public void simpleUpdate() {
	      // Update the chase camera
	      chaser.update(tpf);

	      Vector2f screenPos = new Vector2f(MouseInput.get().getXAbsolute(), getRenderer().getHeight() - MouseInput.get().getYAbsolute());
	      // Points on the near plane (depth 0) and far plane (depth 1) under the cursor define the
	      // pick ray's origin and direction. The Y value is flipped beforehand.
	      Vector3f worldCoords0 = DisplaySystem.getDisplaySystem().getWorldCoordinates(screenPos, 0);
	      Vector3f worldCoords1 = DisplaySystem.getDisplaySystem().getWorldCoordinates(screenPos, 1);
	      Ray mouseRay = new Ray(worldCoords0, worldCoords1.subtractLocal(worldCoords0).normalizeLocal());
	      
		  // Without clearing, hits from earlier frames would stay in the results.
		  pickResults.clear();
		  
		  ZenraTecBox pickedCell = null;
	      getRootNode().findPick(mouseRay, pickResults);
	      if (pickResults.getNumber() > 0) {
	    	  
	    	  Geometry pickedGeometry = ((TriangleBatch) pickResults.getPickData(0).getTargetMesh()).getParentGeom();
	    	  
	    	// Hits on any other geometry are ignored and leave the active cell unchanged. Only an
	    	// empty pick clears it to null.
	    	if(pickedGeometry instanceof ZenraTecBox) {
	    	  pickedCell = (ZenraTecBox)pickedGeometry;
	    	  zenratec.setActiveCell(pickedCell);
	    	  if(MouseInput.get().isButtonDown(0)) {
	      		// Reacts only on the frame the press starts, because buttonReleased still holds
	      		// the previous frame's state.
	      		if(buttonReleased == true) {
	      		zenratec.setFocusCell(pickedCell);
	      		Vector3f t = pickedCell.getWorldTranslation();
	      		// Aims at the box's translation shifted by half its X extent. A box at (10,0,0)
	      		// with X extent 4 gives (12,0,0).
	      		cameraDestination = t.add(pickedCell.getXExtent()/2f,0f,0f);
	      		Vector3f distance = cameraDestination.subtract(cameraPosition);
	    		// Resetting the reference distance starts the easing ratio at 1 for the new
	    		// target.
	    		maxCameraDistance = distance.length();
	    	    }
	    	  }
	    	}
	      }
	      else {
	    	  zenratec.setActiveCell(null);
	      }
	      // Updated after picking, so the next frame can tell a new press from a held button.
	      if(MouseInput.get().isButtonDown(0)) {
	    	  buttonReleased = false;
	      }
	      else {
	    	  buttonReleased = true;
	      }
	      
	      Vector3f distance = cameraDestination.subtract(cameraPosition);
	      // Fraction moved = (0.6 − |ratio − 0.5|)·tpf + 0.1. With tpf 0.016 this is 0.1016 at
	      // ratio 1 and 0.1096 at ratio 0.5, so each frame covers roughly a tenth of the remaining
	      // gap.
	      distance = distance.mult(((0.6f-Math.abs((distance.length()/maxCameraDistance)-0.5f))*tpf)+0.1f);
	      cameraPosition.x = cameraPosition.x+distance.x;
	      cameraPosition.y = cameraPosition.y+distance.y;
	      cameraPosition.z = cameraPosition.z+distance.z;
	    }

	    public void createScene() {
	        visualizationScene = new VisualizationScene(zenratec);
	        getRootNode().attachChild(visualizationScene.getVisualizationSceneNode());
	        // Uses the Swing component's background RGB as the scene background, with alpha forced
	        // to 1.
	        float[] color = ZenraTecCanvas.this.getBackground().getColorComponents(null);
	        ColorRGBA c = new ColorRGBA(color[0],color[1],color[2],1f);
	        setBackground(c);
	    	
	        DirectionalLight light1 = new DirectionalLight();
	        light1.setEnabled(true);
	        light1.setDiffuse(new ColorRGBA(1f, 1f, 1f, 1f));
	        light1.setAmbient(new ColorRGBA(0.7f, 0.7f, 0.7f, 1f));
	        light1.setSpecular(new ColorRGBA(0.7f, 0.7f, 0.7f, 1f));
	        // Two lights pointing along +x and −x light both sides of the scene equally.
	        light1.setDirection(new Vector3f(1,0,0));
	        DirectionalLight light2 = new DirectionalLight();
	        light2.setEnabled(true);
	        light2.setDiffuse(new ColorRGBA(1f, 1f, 1f, 1f));
	        light2.setAmbient(new ColorRGBA(0.7f, 0.7f, 0.7f, 1f));
	        light2.setSpecular(new ColorRGBA(0.7f, 0.7f, 0.7f, 1f));
	        light2.setDirection(new Vector3f(-1,0,0));

	        LightState lightState = DisplaySystem.getDisplaySystem().getRenderer().createLightState();
	        lightState.attach(light1);
	        lightState.attach(light2);
	        lightState.setEnabled(true);

	        getRootNode().setRenderState(lightState);
	        getRootNode().setLightCombineMode(1);
	        
	        // Bounds, render states and world transforms are refreshed after attaching the scene
	        // and light state, so picking and lighting apply from the first frame.
	        getRootNode().updateWorldBound();
	        getRootNode().updateRenderState();
	        getRootNode().updateWorldData(0f);
	      }
	  }
}
