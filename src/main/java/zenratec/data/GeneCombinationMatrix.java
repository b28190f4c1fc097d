package zenratec.data;

import java.awt.Color;
import java.util.Vector;

import zenratec.core.ZenraTec;

/**
 * Holds combinations of gene indices into a shared DataSet. Every combination has exactly
 * numberOfGenesPerCombination entries, which the colour loops rely on.
 */
public class GeneCombinationMatrix
{
	public DataSet dataSet = null;

	private int 					numberOfGenesPerCombination = 0;
	private int                     matrixIndex = 0;
	
	private Vector<int[]>	geneCombinations = new Vector<int[]>(0,1);


	/**
	 * Constructor requires the dataMatrix the "gene combinations" will operate on and the number of 
	 * genes of all the combinations in this matrix.
	 * 
	 * @param dm - the dataMatrix
	 * @param genesInCombination - genes per combination 
	 */
	public GeneCombinationMatrix(DataSet dm, int genesInCombination)
	{
		this.dataSet = dm;
		this.numberOfGenesPerCombination = genesInCombination;
	   // A matrix of k genes sits at position k-1 in its MatrixCollection.
	   this.matrixIndex = numberOfGenesPerCombination - 1;  
	}
	
	/**
	 * Deletes all references to the datamatrix and all combinations
	 */
	public void clear()
	{
		// After this, any method that reads dataSet throws a NullPointerException.
		this.dataSet = null;
		this.geneCombinations.clear();
	}
	
	public int getMatrixIndex()
	{
	   return matrixIndex;    
	}

	/** Adds a new gene combination (as a list of gene indices) to this matrix.
    * The size of the array has to be the same as genesInCombination specified in the constructor.
    * Otherwise an exception is thrown.
    * 
    * @param geneCombination - the gene indices to form a combination
    */
   public void addGeneCombination(int[] geneCombination)
   {
      if(geneCombination.length != numberOfGenesPerCombination)
         throw new IllegalArgumentException("Number of genes mismatch: matrix = " + numberOfGenesPerCombination +
            " <> gene combination = " + geneCombination.length);
      // The array is stored as given, so later changes by the caller show through.
      geneCombinations.add(geneCombination);
   }

   /** Retrieves a gene combination by index. 
    * 
    * @param combinationIndex - index of the gene combination (between 0 and number of gene combinations)
    * @return a gene index array 
    */
   public int[] getGeneCombination(int combinationIndex)
   {
      return geneCombinations.get(combinationIndex);
   }

   /** 
    * Returns the total number of gene combinations this matrix contains.
    * 
    * @return the number of gene combinations
    */
   public int getNumberOfGeneCombinations()
   {
      return geneCombinations.size();
   }
   
   /**
    * returns number of samples.
    * equals the height of the expression matrix.
    * 
    * @return the height of the matrix.
    */
   public int getNumberOfSamples()
   {
      return dataSet.getNumberOfSamples();
   }
   
   /**
    * returns the number of genes per combination.
    * equals the width of the gene combination matrix;
    * 
    * @return the width of the matrix
    */
   public int getNumberOfGenesPerCombination()
   {
      return numberOfGenesPerCombination;
   }
   
   /** 
    * Retrieves the gene combination expression for a specific sample. 
    * 
    * @param combinationIndex 
    * @param sampleIndex
    * @return the expression of the gene combination
    */
   public double getGeneCombinationExpression(int combinationIndex, int sampleIndex)
   {
      double value = 0;
      // For k genes the sum lies in [-127k..127k].
      for (int geneIndex : geneCombinations.get(combinationIndex))
      {
         value += dataSet.getGeneExpression(geneIndex, sampleIndex);
      }
      
      // NOTE: the sum of the expressions is returned, not the average
      
      return value;
   }
  
   /**
    * Retrieves the expression of a gene by its respective index.
    * 
    * @param geneIndex
    * @param sampleIndex
    * @return the expression for a gene
    */
   public byte getGeneExpression(int geneIndex, int sampleIndex)
   {
      return dataSet.getGeneExpression(geneIndex, sampleIndex);
   }
   
   /**
    * Returns a color for one spot on the screen.
    * this color is calculated only from one gene.
    * 
    * @param geneIndex
    * @param sampleIndex
    * @return the color for the spot specified by geneIndex and sampleIndex
    */
   public Color getGeneColor(int geneIndex, int sampleIndex)
   {
      float h, s, v, val = 0.0f;
      Color color;
      
      val = getGeneExpression(geneIndex, sampleIndex);
      
      // construct color
      val = ((val + 128.0f) / 256.0f - 0.5f) * 2;
      h = val > 0.0f ? 0.0f : 1.0f/3.0f;
      s = 1.0f;
      v = Math.abs(val);
      
      assert h >= 0.0f && h <= 1.0f;
      assert s >= 0.0f && s <= 1.0f;
      assert v >= 0.0f && v <= 1.0f;
      
      color = Color.getHSBColor(h, s, v);
      return color;
   }
   
   /**
    * return the color of this spot (based on the coloringMode)
    * to mark if certain genes were up- or down-regulated.
    * 
    * @param combinationIndex
    * @param sampleIndex
    * @return the color this spot has to have
    */
   public Color getGeneCombinationColor(int combinationIndex, int sampleIndex, ZenraTec.ColoringMode coloringMode)
   {
      // A null mode throws here. Any mode not listed falls through to magenta.
      switch (coloringMode)
      {
         case RED_GREEN_BRIGHTNESS:
            return this.getColorRedGreenBrightness(combinationIndex, sampleIndex);
         case RGB:
            return this.getColorRGB(combinationIndex, sampleIndex);
         case CLASSIC_RED_GREEN:
            return this.getColorRedGreenValue(combinationIndex, sampleIndex);
         case EXPERIMENTAL:
            return this.getColorRedGreenSaturation(combinationIndex, sampleIndex);
      }
      return Color.MAGENTA;
   }
   
   /**
    * @param combinationIndex
    * @param sampleIndex
    * @return the color for the spots specified by the combinationIndex and sampleIndex
    */
   private Color getColorRedGreenBrightness(int combinationIndex, int sampleIndex)
   {
      float h, s, v, sum = 0.0f, abs = 0.0f;
      int geneIndex;
      float avg;
      float dev;
      Color color;

      int[] geneIndices = this.getGeneCombination(combinationIndex);
      
      for (int i = 0; i < this.numberOfGenesPerCombination; ++i)
      {
         geneIndex = geneIndices[i];
         sum += this.getGeneExpression(geneIndex, sampleIndex);
         abs += Math.abs(this.getGeneExpression(geneIndex, sampleIndex));
      }
      
      avg = sum / this.numberOfGenesPerCombination;
      avg = ((avg + 128.0f) / 256.0f - 0.5f) * 2;
      // dev is zero when all genes share a sign and grows as they disagree. Example: k=2 with 100
      // and -100 gives sum 0, abs 200 and dev 200/2/128 ≈ 0.78.
      dev = (abs - Math.abs(sum)) / this.numberOfGenesPerCombination / 128.0f;
      
      assert avg >= -1.0f && avg <= 1.0f;
      assert dev >= 0.0f && dev <= 1.0f;
      
      // construct color
      h = avg > 0.0f ? 0.0f : 1.0f/3.0f;
      // The guard avoids 0/0 when every value is zero, which yields s = 1 and v = 0 (black). For
      // 100 and -100, s = 0 gives grey.
      s = Math.abs(avg) + dev != 0.0f ? 1.0f - (dev / (Math.abs(avg) + dev)) : 1.0f - dev;
      // |avg| + dev reduces to the mean absolute value / 128, so v never exceeds 127/128.
      v = Math.abs(avg) + dev;
      
      assert h >= 0.0f && h <= 1.0f;
      assert s >= 0.0f && s <= 1.0f;
      assert v >= 0.0f && v <= 1.0f;
      
      color = Color.getHSBColor(h, s, v);
      return color;
   }
   
   /**
    * This coloring mode normally produces no colorful results because each spot represents a certain cell
    * in the expression matrix, which is either positive (= R > B) or negative (= B > R).
    * 
    * @see ZenraTec.ColoringMode#RGB
    * 
    * @param combinationIndex
    * @param sampleIndex
    * @return the color for the spots specified by the combinationIndex and sampleIndex
    */
   private Color getColorRGB(int combinationIndex, int sampleIndex)
   {
      float val = 0, r = 0, g = 0, b = 0;
      int geneIndex;
      Color color;
      
      int[] geneIndices = this.getGeneCombination(combinationIndex);
      
      for (int i = 0; i < this.numberOfGenesPerCombination; i++)
      {
         geneIndex = geneIndices[i];
         val = this.getGeneExpression(geneIndex, sampleIndex);            
         
         // Each gene adds 128 in total to r+g+b, so after division the channels sum to 1 and each
         // stays within Color's [0,1]. Example: k=2 with 64 and -32 gives r=0.25, g=0.125 and
         // b=0.625. A zero value is pure blue.
         if (val >= 0)
         {
            r += val;
            b += (128 - val);
         }
         else
         {
            g += -val;
            b += (128 + val);
         }
      }

      r = r / this.numberOfGenesPerCombination / 128.0f;
      g = g / this.numberOfGenesPerCombination / 128.0f;
      b = b / this.numberOfGenesPerCombination / 128.0f;
      
      color = new Color(r, g,b);            
      return color;
   }
      
   /**
    * For each combination there is a score indicating whether it represents more up-regulated or down-regulated genes. 
    * A score larger than 0 is colored red (up-regulated) and a score smaller than 0 is colored green (down-regulated). 
    * A score equal to 0 is expressed by a black color dot. 
    * The larger the absolute score is, the brighter the cell is colored.
    * 
    * @param combinationIndex
    * @param sampleIndex
    * @return a color for the spot specified by the combinationIndex and sampleIndex
    */
   private Color getColorRedGreenValue(int combinationIndex, int sampleIndex)
   {
      float h, s, v, avg = 0.0f;
      Color color;
      
      for (int geneIndex : this.getGeneCombination(combinationIndex))
         avg += this.getGeneExpression(geneIndex, sampleIndex);         
      
      avg /= this.numberOfGenesPerCombination;
      // This is avg / 128. A zero average gives v = 0, the black dot described above.
      avg = ((avg + 128.0f) / 256.0f - 0.5f) * 2;
      assert avg >= -1 && avg <= 1;

      // construct color
      h = avg > 0.0f ? 0.0f : 1.0f/3.0f;
      s = 1.0f;
      v = Math.abs(avg);
      
      assert h >= 0.0f && h <= 1.0f;
      assert s >= 0.0f && s <= 1.0f;
      assert v >= 0.0f && v <= 1.0f;
      
      color = Color.getHSBColor(h, s, v);
      return color;
      
   }
   
   /**
    * New coloring using saturation
    * 
    * @param combinationIndex
    * @param sampleIndex
    * @return a color for the spot specified by the combinationIndex and sampleIndex
    */
   private Color getColorRedGreenSaturation(int combinationIndex, int sampleIndex)
   {
      float h, s, v, avg = 0.0f;
      Color color;
      
      for (int geneIndex : this.getGeneCombination(combinationIndex))
         avg += this.getGeneExpression(geneIndex, sampleIndex);         
      
      avg /= this.numberOfGenesPerCombination;
      avg = ((avg + 128.0f) / 256.0f - 0.5f) * 2;
      assert avg >= -1 && avg <= 1;

      // construct color
      h = avg > 0.0f ? 0.0f : 1.0f/3.0f;
      // Brightness is fixed at 1, so a zero average becomes white instead of black. Example: avg
      // -64 gives a half-saturated green.
      s = Math.abs(avg);
      v = 1.0f;
      
      assert h >= 0.0f && h <= 1.0f;
      assert s >= 0.0f && s <= 1.0f;
      assert v >= 0.0f && v <= 1.0f;
      
      color = Color.getHSBColor(h, s, v);
      return color;
   }
}
