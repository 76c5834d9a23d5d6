package de.fraunhofer.iis;

public class PathLossModel {
    /** rssRef at 1m */
    private float rssRef;

    /** pathloss exponent */
    private float pathLossExponent;

    /** initialization with all model parameters */
    PathLossModel(float rssRef,
                  float pathLossExponent) {
        this.rssRef = rssRef;
        this.pathLossExponent = pathLossExponent;
    }

    /**
     * function to do the distance estimation
     * @return estimated distance in meter
     */
    float computeDistance(float rss) {
        return (float)inversePathLoss(rss);
    }


    /* path loss model:
    rss = rssRef - 10 * pathLossExponent * log10(distance);
    The function below uses the corresponding inverse relationship to compute the distances */
    private double inversePathLoss (float rss){
        // Solves rss = rssRef - 10*n*log10(d) for d. With rssRef -78 and exponent 2: rss -78 gives
        // 1 m, -88 about 3.16 m, -98 gives 10 m. A zero exponent gives an infinite, zero or NaN
        // distance, not an exception.
        return Math.pow(10.0, -(rss - rssRef) / (10 * pathLossExponent));
    }

    /** method return distance estimates based on fixed RSS thresholds.
     * <b>Currently not used, only for comparison.</b>
     * This method needs to be adapted for the particular data set.
     * @param rss the current rss measurement that should be mapped to a corresponding distance
     * @return estimated distance in meter
     */
    private float dummyEstimate(float rss) {
        if (rss < -95) {
            return 5.0f;
        } else if (rss >= -95 && rss < -90) {
            return 4.0f;
        } else if (rss >= -90 && rss < -87) {
            return 3.0f;
        } else if (rss >= -87 && rss < -85) {
            return 3.0f;
        } else if (rss >= -85 && rss < -80) {
            return 2.0f;
        } else {
            return 1.0f;
        }
    }


}
