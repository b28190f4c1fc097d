/*
 * Holds static helpers for the visualization: an index-sequence matcher, a random test matrix, and
 * box and panel heights derived from the number of gene combinations.
 */
package zenratec.tools;

import zenratec.data.GeneCombinationMatrix;

public class Tools {

	static int[] buffer = null;
	public static int[] validValue = null;
	
	/**
	 * Each index is wrapped in delimiters before comparing, so [12] does not match [2]: "`12´"
	 * does not end with "`2´". An empty preIndecies gives an empty t2 and always returns true.
	 */
	private static boolean checkVal(int[] actIndecies, int[] preIndecies){
	    // true if preIndecies is a prefix or a suffix of actIndecies
	    String t1 = "";
	    String t2 = "";
	    for(int i = 0;i<actIndecies.length;i++){
	      t1 = t1+"`"+Integer.toString(actIndecies[i])+"´";
	    }
	    for(int i = 0;i<preIndecies.length;i++){
	      t2 = t2+"`"+Integer.toString(preIndecies[i])+"´";
	    }
	    if(t1.endsWith(t2)){
	      return true;
	    }
	    else if(t1.startsWith(t2)){
	      return true;
	    }
	    else{
	      return false;
	    }
	  }
	
	public static byte[][] createRandomVisualizationMatrix(int genes, int samples) {
		
		System.out.print("Creating random DataSet... ");
		byte[][] ret = new byte[genes][samples];
		for(int i=0;i<genes;i++) {
			for(int j=0;j<samples;j++) {
				// Math.random()*255-128 lies in [-128, 127), so after rounding every value fits a
				// byte, from -128 to 127.
				ret[i][j] = (byte)(Math.round(Math.random()*255-128));
			}
		}
		System.out.println("done");
		return ret;
	}
	
	public static float calcBoxHeight(GeneCombinationMatrix in) {
		// Boxes shrink as combinations grow: 8 combinations give 1/log10(10) = 1, and 0 give
		// 1/log10(2), about 3.32.
		return (float)(1/Math.log10(in.getNumberOfGeneCombinations()+2f));
	}
	
	public static float calcPanelHeight(GeneCombinationMatrix in) {
		// For example, 8 combinations give 1 * 8 = 8.
		return calcBoxHeight(in)*in.getNumberOfGeneCombinations();
	}


	public static int getValidGeneIndex(int i) {
		return 0;
	}
}
