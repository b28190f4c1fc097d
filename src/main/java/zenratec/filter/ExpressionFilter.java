package zenratec.filter;

import zenratec.data.GeneCombinationMatrix;

/**
 * Filter implementation that filters gene combination matrix samples with an expression value smaller
 * than expressionThreshold
 */
public class ExpressionFilter extends AbstractFilter {

    double expressionThreshold = 0;

    /**
     * Constructor
     * @param expThres expression value threshold
     */
    public ExpressionFilter(double expThres){
        this.expressionThreshold = expThres;
    }

    /**
     * Method for filter processing.
     * @param gcMatrix the gc-matrix to be filtered
     * @param samples the samples to be filtered
     * @return true if matrix samples will pass the filter, false otherwise
     */
    public boolean canPass(GeneCombinationMatrix gcMatrix, int[] samples) {

        double maxExpression = 0;
        double expression = 0;

        // Combinations of more than one gene always pass. Only single-gene combinations are
        // checked against the threshold, using the gene at samples[0].
        if (gcMatrix.getNumberOfGenesPerCombination() > 1) {
            return true;
        }

        int geneIndex = samples[0];

        for (int sampleIndex = 0; sampleIndex < gcMatrix.getNumberOfSamples(); sampleIndex++) {
            expression = gcMatrix.getGeneExpression(geneIndex, sampleIndex);
            // Byte expressions span -128..127, so dividing by 128 maps the magnitude into 0..1.
            // For example, -64 gives 0.5.
            expression = Math.abs(expression / 128);

            if(maxExpression < expression) {
                maxExpression = expression;
            }
        }

        // The comparison is strict, so a maximum exactly equal to the threshold fails.
        if(expressionThreshold < maxExpression) {
            return true;
        }
        else {
            return false;
        }
    }

}
