package zenratec.filter;

import zenratec.data.GeneCombinationMatrix;

/**
 * Filter implementation that filters gene combination matrix samples based on
 * similarity and dissimilarity of expression values
 *
 */
public class SimilarityFilter extends AbstractFilter {

    double upperSimilarityThreshold = -1;
    double lowerSimilarityThreshold = -1;

    public SimilarityFilter(double upp, double low){
        lowerSimilarityThreshold = low;
        upperSimilarityThreshold = upp;
    }

    /**
     * Averaged per-gene similarity of two samples: positive for equal signs,
     * negative for opposite signs.
     */
    public static double calcSimilarityDIST(GeneCombinationMatrix gcMatrix, int[] geneCombination, int sampleA, int sampleB) {
        double result = 0, diff = 0;
        byte ex1, ex2;
        double sig1, sig2;

        for (int geneIndex : geneCombination) {
            ex1 = gcMatrix.getGeneExpression(geneIndex, sampleA);
            ex2 = gcMatrix.getGeneExpression(geneIndex, sampleB);

            sig1 = Math.signum(ex1);
            sig2 = Math.signum(ex2);

            // similar signs
            if (sig1 == sig2) {
                // Same sign gives 1 minus the normalized magnitude gap. For example, 100 and 36
                // give 1 - 64/128 = 0.5. Math.signum(0) is 0, so a zero paired with a nonzero
                // value takes the opposite-sign branch.
                diff = Math.abs(Math.abs(ex2) - Math.abs(ex1));
                diff = 1 - (diff / 128);
            } // dissimilar signs
            else {
                // Opposite signs give a value from 0 down to -1. For example, 64 and -64 give
                // -128/256 = -0.5.
                diff = Math.abs(ex2) + Math.abs(ex1);
                diff = (-1) * (diff / 256);
            }

            result += diff;
        }

        // This divides by the matrix's genes per combination, not by the array length. Both must
        // match for a true average.
        result /= gcMatrix.getNumberOfGenesPerCombination();
        return result;
    }

    /**
     * Similarity of two samples based on the expression differences between neighbouring genes.
     */
    public static double calcSimilarityReg(GeneCombinationMatrix gcMatrix, int[] geneCombination, int sampleA, int sampleB) {
        double result = 0, diff = 0;
        int ex1, ex2;

        for (int geneIndex : geneCombination) {
            ex1 = 0;
            ex2 = 0;

            // Every gene but gene 0 is compared with its predecessor. Gene 0 keeps both deltas at
            // 0 and adds nothing.
            if (geneIndex > 0) {
                // The deltas are ints, so a difference such as 100 - (-100) = 200 keeps its sign.
                ex1 = (gcMatrix.getGeneExpression(geneIndex - 1, sampleA) - gcMatrix.getGeneExpression(geneIndex, sampleA));
                ex2 = (gcMatrix.getGeneExpression(geneIndex - 1, sampleB) - gcMatrix.getGeneExpression(geneIndex, sampleB));
            }

            diff = Math.abs(ex2 - ex1);
            diff /= 256;

            result += diff;
        }

        result /= (gcMatrix.getNumberOfGenesPerCombination() - 1);

        result = 0.5 - result;
        result *= 2;

        if (result > 0) {
            result = 1 - result;
        } else {
            result = -1 - result;
        }

        return result;
    }

    /**
     * Method for filter processing.
     * @param gcMatrix the gc-matrix to be filtered
     * @param geneCombination the samples to be filtered
     * @return true if matrix samples will pass the filter, false otherwise
     */
    public boolean canPass(GeneCombinationMatrix gcMatrix, int[] geneCombination) {

        double maxSimilarity = 0;
        double minSimilarity = 0;
        double avgSimilarity = 0;
        double avgDissimilarity = 0;
        int simCount = 0;
        int dissimCount = 0;

        // Similarity needs at least two genes, so single-gene combinations always pass.
        if (gcMatrix.getNumberOfGenesPerCombination() < 2) {
            return true;
        }

        // Each unordered sample pair is visited once. For example, 4 samples give 6 pairs.
        for (int i = 0; i < gcMatrix.getNumberOfSamples()-1; i++) {
            for (int j = i+1; j < gcMatrix.getNumberOfSamples(); j++) {
                double sim =  calcSimilarityDIST(gcMatrix, geneCombination, i, j);

                // A similarity of exactly 0 is counted as dissimilarity.
                if(sim > 0) {
                    avgSimilarity += sim;
                    simCount++;
                }
                else {
                    avgDissimilarity += sim;
                    dissimCount++;
                }

                if(sim > maxSimilarity) {
                    maxSimilarity = sim;
                }

                if(sim < minSimilarity) {
                    minSimilarity = sim;
                }
            }
        }



        // An empty group divides by 1, so its average stays 0.
        avgSimilarity /= (simCount > 0 ? simCount : 1);
        avgDissimilarity /= (dissimCount > 0 ? dissimCount : 1);

        // The combination passes if either average reaches its threshold. Both comparisons are
        // inclusive.
        if(avgSimilarity >= upperSimilarityThreshold || avgDissimilarity <= lowerSimilarityThreshold) {
            return true;
        }
        else {
            return false;
        }
    }

}
