package zenratec.tools;

import com.jme.renderer.ColorRGBA;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Each added value is stored as one entry across the parallel vectors colors, lines, exps and
 * genes, all sharing the same index. paint lays the entries out in a grid of maxLines rows by
 * maxExps columns.
 */
public class HeatMapImage extends PaintableImage {

	private int geneCount = 0;
	private Vector<Color> colors = new Vector<Color>(0,1);
	private Vector<Double> lines = new Vector<Double>(0,1);
	private Vector<Double> exps = new Vector<Double>(0,1);
	private Vector<Double> genes = new Vector<Double>(0,1);
	private int maxLines = 0;
	private int maxExps = 0;
	private int maxGenes = 0;

	Color backColor = Color.WHITE;
	ColorRGBA backRGBA = ColorRGBA.blue;
	
	int calcWidth = 12800;
	int calcHeight = 12800;
	
	private boolean combinationView;

	/**
	 * Creates a new HeatMapImage with the given size and alpha-state.
	 * @param width the width of the Image
	 * @param height the height of the Image
	 * @param hasAlpha whether this image has an alpha channel.
	 */
	public HeatMapImage(int width, int height, boolean hasAlpha) {
		super(width, height, hasAlpha);
		calcWidth = width;
		calcHeight = height;
	}

	public void setBackColor(Color c) {
		backColor = c;
		backRGBA = new ColorRGBA(c.getRed()/255f,c.getGreen()/255f,c.getBlue()/255f,c.getAlpha()/255f);
	}
	
	public ColorRGBA getBackRGBA() {
		return backRGBA;
	}
	
	/**
	 * Adds the gene value, and calculates the position of the value in the image
	 * according to number of genes and replicates.
	 * @param line the line (gene/gene combination) where the value belongs to (zero based)
	 * @param exp the replicate where the value beongs to (zero based)
	 * @param gene the gene within the line (zero based)
	 * @param val the expression value; positive values are drawn red, negative ones green
	 */
	public void addGeneValue(int line, int exp, int gene, byte val) {
		Color c = null;
		// A byte runs from -128 to 127, so every channel stays within 0..1. For example, 64 gives
		// red 0.5, and -128 gives green 1.0.
		if(val==0) c = new Color(0f,0f,0f);
		if(val>0) c = new Color(val/128f,0f,0f);
		if(val<0) c = new Color(0f,-val/128f,0f);
		
		colors.addElement(c);
		lines.addElement(new Double(line));
		exps.addElement(new Double(exp));
		genes.addElement(new Double(gene));
		// The maxima are stored as index+1, so they are counts. paint divides by them to size the
		// grid.
		if(line+1>maxLines) maxLines = line+1;
		if(exp+1>maxExps) maxExps = exp+1;
		if(gene+1>maxGenes) maxGenes = gene+1;
		
		// The most recent add call decides which layout paint uses.
		combinationView = false;
	}
	
	/**
	 * Adds a gene combination value, and calculates the position of the value in the image
	 * according to number of genes and replicates.
	 * @param line the line (gene/gene combination) where the value belongs to (zero based)
	 * @param exp the replicate where the value beongs to (zero based)
	 * @param val the color of the value
	 */
	public void addGeneCombinationValue(int line, int exp, Color val) {
		// genes is not filled here. The combination layout in paint never reads genes, so only
		// colors, lines and exps must stay aligned.
		colors.addElement(val);
		lines.addElement(new Double(line));
		exps.addElement(new Double(exp));
		if(line+1>maxLines) maxLines = line+1;
		if(exp+1>maxExps) maxExps = exp+1;
		
		combinationView = true;
	}
	
	public void paint(Graphics2D graphicsContext) {
		// The whole area is first cleared to fully transparent, then filled with backColor.
		graphicsContext.setBackground(new Color(0f,0f,0f,0f));
		graphicsContext.clearRect(0,0,calcWidth,calcHeight);
		graphicsContext.setColor(backColor);
		graphicsContext.setBackground(backColor);
		graphicsContext.fillRect(0, 0, calcWidth, calcHeight);
		// These are double divisions, so zero counts give infinity instead of an exception. With
		// no entries the loop draws nothing.
		if(combinationView) {
			// Each cell fills 90% of its slot and is centred by half the leftover gap. For
			// example, calcWidth 1000 and 4 replicates give a 250 slot, a 225 cell and an xout of
			// 12.5.
			double xout = (1d/maxExps*calcWidth-0.9d/maxExps*calcWidth)/2d;
			double yout = (1d/maxLines*calcHeight-0.9d/maxLines*calcHeight)/2d;
			double linecalcWidth = 0.9d/maxExps*calcWidth;
			double linecalcHeight = 0.9d/maxLines*calcHeight;
			for(int i=0;i<colors.size();i++) {
				double lineStartX = exps.elementAt(i)/maxExps*calcWidth;
				double lineStartY = lines.elementAt(i)/maxLines*calcHeight;
				graphicsContext.setColor(colors.elementAt(i));
				graphicsContext.fillRect((int)Math.round(lineStartX+xout),
										 (int)Math.round(lineStartY+yout),
										 (int)Math.round(linecalcWidth),
										 (int)Math.round(linecalcHeight));
			}
		} else {
			double xout = (1d/maxExps*calcWidth-0.9d/maxExps*calcWidth)/2d;
			double yout = (1d/maxLines*calcHeight-0.9d/maxLines*calcHeight)/2d;
			double linecalcWidth = 0.9d/maxExps*calcWidth;
			double linecalcHeight = 0.9d/maxLines*calcHeight;
			// For example, with width 1000, 4 replicates and 5 genes, this is 0.9/20*1000 = 45
			// plus 12.5/5 = 2.5, giving 47.5.
			double geneWidth = ((0.9d/(maxExps*maxGenes))*calcWidth)+(xout/maxGenes);
			for(int i=0;i<colors.size();i++) {
				double lineStartX = exps.elementAt(i)/maxExps*calcWidth;
				double lineStartY = lines.elementAt(i)/maxLines*calcHeight;
				// The gene offset steps across the 90% cell. With 225 and 5 genes, gene 2 starts
				// 90 into the cell.
				double geneStartX = genes.elementAt(i)/maxGenes*linecalcWidth;
				graphicsContext.setColor(colors.elementAt(i));
				graphicsContext.fillRect((int)Math.round(lineStartX+geneStartX+(xout/maxGenes)),
										 (int)Math.round(lineStartY+yout),
										 (int)Math.round(geneWidth),
										 (int)Math.round(linecalcHeight));
			}
		}
	}
	

}
