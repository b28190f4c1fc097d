package zenratec.filter;

import zenratec.data.GeneCombinationMatrix;

/**
 * Abstract class for all Filter implementations
 */
public abstract class AbstractFilter {

    /**
     * Method for filter processing.
     * @param gcMatrix the gc-matrix to be filtered
     * @param samples the samples to be filtered
     * @return true if matrix samples will pass the filter, false otherwise
     */
    public abstract boolean canPass(GeneCombinationMatrix gcMatrix, int[] samples);
}
