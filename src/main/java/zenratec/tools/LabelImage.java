package zenratec.tools;

import com.jme.renderer.ColorRGBA;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Vector;

/**
 * Draws experiment names along one axis and gene names along the other, over a translucent grey
 * fill.
 */
public class LabelImage extends PaintableImage {

	private int geneCount = 0;
	private Vector<String> geneNames = new Vector<String>(0,1);
	private Vector<String> expNames = new Vector<String>(0,1);
	private int maxLines = 0;
	private int maxExps = 0;
	private int maxGenes = 0;
	
	float posX = 0f;
	float posY = 0f;

	Color backColor = Color.WHITE;
	ColorRGBA backRGBA = ColorRGBA.blue;
	
	int calcWidth = 12800;
	int calcHeight = 12800;
	
	private float boxSizeX;

	private float boxSizeY;

	/**
	 * Creates a new LabelImage at the given position with the given size, 
	 * alpha-state and squared boxes.
	 * @param width the width of the Image
	 * @param height the height of the Image
	 * @param tPosX the initial x position
	 * @param tPosY the initial y position
	 * @param hasAlpha whether this image has an alpha channel.
	 * @param boxSize the size of a single box
	 */
	public LabelImage(int width, int height, float tPosX, float tPosY, boolean hasAlpha, float boxSize) {
		super(width, height, hasAlpha);
		posX = tPosX;
		posY = tPosY;
		calcWidth = width;
		calcHeight = height;
		this.boxSizeX = boxSize;
		this.boxSizeY = boxSize;
	}
	/**
	 * Creates a new LabelImage at the given position with the given size, 
	 * alpha-state and non-squared boxes.
	 * @param width the width of the Image
	 * @param height the height of the Image
	 * @param tPosX the initial x position
	 * @param tPosY the initial y position
	 * @param hasAlpha whether this image has an alpha channel.
	 * @param boxSizeX the size of a single box in x direction (width)
	 * @param boxSizeY the size of a single box in y direction (height)
	 */
	public LabelImage(int width, int height, float tPosX, float tPosY, boolean hasAlpha, float boxSizeX, float boxSizeY) {
		super(width, height, hasAlpha);
		posX = tPosX;
		posY = tPosY;
		calcWidth = width;
		calcHeight = height;
		this.boxSizeX = boxSizeX;
		this.boxSizeY = boxSizeY;
	}

	/**
	 * Sets the color of the background.
	 * @param c the Color
	 */
	public void setBackColor(Color c) {
		backColor = c;
		backRGBA = new ColorRGBA(c.getRed()/255f,c.getGreen()/255f,c.getBlue()/255f,c.getAlpha()/255f);
	}

	/**
	 * Names are drawn in the order they were added, not by line. line only raises the maxLines
	 * count.
	 */
	public void addGeneName(int line, String name) {
		geneNames.addElement(name);
		if(line+1>maxLines) maxLines = line+1;
	}
	
	/**
	 * Same rule as gene names: drawing order follows call order, and exp only raises maxExps.
	 */
	public void addExperimentName(int exp, String name) {
		expNames.addElement(name);
		if(exp+1>maxExps) maxExps = exp+1;
	}
	
	/**
	 * Paints the LabelImage.
	 */
	public void paint(Graphics2D g2) {
		// Uses a 0.6 alpha fill, so the content behind the image shows through.
		g2.setColor(new Color(0.6f,0.6f,0.6f,0.6f));
		g2.fillRect(0, 0, calcWidth, calcHeight);
		
		AffineTransform fontAT = new AffineTransform();
		   java.awt.Font theFont = g2.getFont().deriveFont(72);

		   // A vertical flip combined with a quarter turn, so experiment names run along the
		   // vertical axis.
		   fontAT.setToScale(1d,-1d);// Vertical Flip 
		   fontAT.rotate(Math.PI/2);
		   java.awt.Font theDerivedFont = theFont.deriveFont(fontAT);
		   g2.setFont(theDerivedFont);
		   g2.setColor(Color.WHITE);
		for(int i=0;i<expNames.size();i++) {
			// Each name sits half a box into its column plus 2. For example, with boxSizeX 10,
			// name 3 starts at 5+30+2 = 37.
			g2.drawString(expNames.elementAt(i), (boxSizeX/2f)+(i*boxSizeX)+2f,calcHeight-posY-boxSizeX-2f);
		}
		fontAT = new AffineTransform();
		   theFont = g2.getFont();

		   fontAT.setToScale(1d,-1d);// Vertical Flip 
		   fontAT.rotate(0);
		   theDerivedFont = theFont.deriveFont(fontAT);
		   g2.setFont(theDerivedFont);
		   g2.setColor(Color.WHITE);
		for(int i=0;i<geneNames.size();i++) {
			// Rows step by boxSizeY. For example, with calcHeight 500, posY 100 and boxSizeY 20,
			// name 2 is drawn at y = 438.
			g2.drawString(geneNames.elementAt(i), posX+boxSizeY+2f,calcHeight-posY+(i*boxSizeY)-2f);
		}
	}
	
}
