package zenratec.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import zenratec.filter.ExpressionFilter;
import zenratec.filter.SimilarityFilter;

/**
 * The matrix at position m holds combinations of m+1 genes. Each level is built by extending the
 * level below.
 */
public class MatrixCollection
{
	public DataSet dataSet = null;

	/**
	 * Levels are appended in order and building stops at the first empty one, so a position here
	 * equals that matrix's getMatrixIndex().
	 */
	Vector<GeneCombinationMatrix>	matrices = new Vector<GeneCombinationMatrix>(0,1);

	/**
	 * Creates an empty collection.
	 * 
	 * @param ds data matrix object which contains the expression data
	 */
	public MatrixCollection(DataSet ds)
	{
		this.dataSet = ds;
	}



	/**
	 * Returns the number of visualization matrices the collection contains.
	 * 
	 * @return the number of visualization matrices.
	 */
	public int getNumberOfMatrices()
	{
		return matrices.size();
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
	 * Retrieves a visualization matrix by index. 
	 * 
	 * @param i - index of the matrix
	 * @return a visualization matrix
	 */
	public GeneCombinationMatrix getMatrix(int i)
	{
		return matrices.elementAt(i);
	}


	/**
	 * Generates all possible matrices, based on the filters.
	 * 
	 * @param expFilter - the expression filter object
	 * @param simFilter - the similarity filter object
	 */
	public void generateMatrixCollection(ExpressionFilter expFilter, SimilarityFilter simFilter)
	{
		GeneCombinationMatrix gcMatrix;
		int[] geneCombination, oldCombination, newCombination;
      boolean isCombinationValid;
      int blockedGenes, blockedCombinations;
      int geneIndex;
      
      // clear all existing matrices
		for (GeneCombinationMatrix gcm : matrices)
			gcm.clear();
		matrices.clear();
		int numCombinations;
		
		
		final int numberOfGenes = dataSet.getNumberOfGenes();
      // These are the genes that passed the expression filter, in ascending order. Only they
      // extend combinations at higher levels.
      ArrayList<Integer> relevantGenes = new ArrayList<Integer>();
      
      for (int matrixIndex = 0; matrixIndex < numberOfGenes; matrixIndex ++)
      {
      	System.out.print("Creating Matrix "+matrixIndex+": ");
      	
      	gcMatrix = new GeneCombinationMatrix(dataSet, matrixIndex+1);
         
      	if (matrixIndex == 0) // matrix with a single gene
         {
            blockedGenes = 0;
            // filter out genes
            for (geneIndex = 0; geneIndex < numberOfGenes; geneIndex++)
            {
               geneCombination = new int[] { geneIndex };
               
               if (expFilter.canPass(gcMatrix, geneCombination))
               {
               	gcMatrix.addGeneCombination(geneCombination);
                  relevantGenes.add(geneIndex);
               }
               else
                  blockedGenes++;
            }
            
            // show metrics
            System.out.println(gcMatrix.getNumberOfGeneCombinations() + " genes added (" +
                                 blockedGenes + " genes filtered out)");
         }
         else
         {
            blockedCombinations = 0;
            // The previous level exists, because the loop breaks on the first level with no
            // combinations.
            numCombinations = getMatrix(matrixIndex - 1).getNumberOfGeneCombinations();
            for (int combinationIndex = 0; combinationIndex < numCombinations; combinationIndex++)       
            {
               for (Iterator<Integer> i = relevantGenes.iterator(); i.hasNext();)
               {
                  geneIndex = i.next().intValue();
                  
                  // BEGIN: check, if gene combination is valid or if there are genes contained twice
                  oldCombination = getMatrix(matrixIndex - 1).getGeneCombination(combinationIndex);
                  // A fresh array is needed for every candidate, because addGeneCombination keeps
                  // the array itself.
                  newCombination = new int[matrixIndex + 1];
                  isCombinationValid = true;
                  for (int j = 0; j < oldCombination.length; j++)
                  {
                     newCombination[j] = oldCombination[j];
                     // The appended gene must exceed every existing index, so combinations stay
                     // strictly ascending and each gene set appears once. Example: {2,5} extends
                     // with 7, but not with 3 or 5. These rejections are not counted as filtered.
                     if (oldCombination[j] >= geneIndex)
                        isCombinationValid = false;
                  }
                  newCombination[newCombination.length - 1] = geneIndex;
                  // END
                  
                  if (isCombinationValid)
                  {
                     if (simFilter.canPass(gcMatrix, newCombination))
                     	gcMatrix.addGeneCombination(newCombination);
                     else
                        blockedCombinations++;
                  }
               }
            }
            
            // show metrics
            System.out.println(gcMatrix.getNumberOfGeneCombinations() + " combinations added (" +
                                 blockedCombinations + " combinations filtered out)");
         }
         
         // If no combination of k genes survives, none of k+1 can be built, so building stops.
         if (gcMatrix.getNumberOfGeneCombinations() > 0)
         	matrices.add(gcMatrix);
         else
            break;
      }
	}
}
