package de.fraunhofer.iis;

import java.util.ArrayList;
import java.util.List;

/** @class Estimator
 * Code to estimate the distance between two pedestrians based previously collected RSS measurements.
 * The estimator class gets the latest RSS measurements as a list and computes the distance as output.
 * The estimator supports a simple prefiltering method.
 * The estimator can be used with a List of RSS measurements but also with individual entries (internally these are stored in a List).
 * Please note that the first entry must be the latest in term of the timestamp (and the rest follows in order).
 * THe estimator can make use of two models:
 * autofiltering: the selection of model parameter is automatically done depending on the given device ids in RSS measurements
 * static: a single model parameter is used, i.e. all parameter have the same path loss model parameter (set in constructor) */
public class Estimator {
    /** prefilter applied to the input RSS measurements */
    private Prefilter prefilter;
    /** indicate whether a autofilter selection is used (for FALSE a single model is used, set during constructor)*/
    private boolean autoFilterSelection = true;
    /** path loss model (in case of autoFilterSelection==FALSE */
    private PathLossModel individualModel;


    /** constructor with only auto filter selection enabled.
     * Note that this constructor should be used in most cases.
     * Note that the automatic device selection only has an effect, if the corresponding devices are used.
     * @param dropTimePeriodMs indicates how long a previous measurement is used for the mean computation */
    public Estimator(final long dropTimePeriodMs) {
        // autoFilterSelection stays true, so each measurement's model is picked by its receiver
        // and transmitter device pair; individualModel stays null and is never read in this mode.
        this.prefilter = new Prefilter(dropTimePeriodMs);
    }


    /** manual setup of model parameter.
     * Note that a constant model parameter is a compromise and is not recommended.
     * @param dropTimePeriodMs indicates how long a previous measurement is used for the mean computation
     * @param rssRef indicates the rssRef
     * @param pathLossExponent indicates the path loss exponent*/
    public Estimator(final long dropTimePeriodMs,
                     final float rssRef,
                     final float pathLossExponent) {
        this.prefilter = new Prefilter(dropTimePeriodMs);
        // From here on push uses the single model below for every measurement and ignores the
        // devices stored in each one.
        this.autoFilterSelection = false;
        this.individualModel = new PathLossModel(rssRef,pathLossExponent);
    }

    /** method to get a single RSS measurement as input (will be converted to a List of size one)
     * @param measurement the new Measurement which is added to the list
     * @return the estimated DistanceEstimates */
    public List<DistanceEstimate> push(Measurement measurement) {
        // The one-element list goes through the same prefilter, so a transmitter seen for the
        // first time yields no estimate yet: the prefilter needs at least two buffered values.
        List<Measurement> measurements = new ArrayList<>();
        measurements.add(measurement);
        return push(measurements);
    }

    /** method to estimate the distance(s) between receiver and all (close by) transmitters.
     * @param measurements the new Measurements which are added to the list
     * @return estimated DistanceEstimates */
    public List<DistanceEstimate> push(List<Measurement> measurements) {
        ArrayList<DistanceEstimate> distanceEstimates = new ArrayList<>();

        // The prefilter keeps state across calls and returns one averaged measurement per
        // transmitter with two or more buffered values, not the input entries. The result can hold
        // transmitters absent from this call and be shorter, longer or in another order than the
        // input.
        measurements = this.prefilter.filter(measurements);

        // compute distances
        for (Measurement measurement : measurements) {
            PathLossModel model;
            if (autoFilterSelection) {
                model = ModelProvider.getModelByDevices(measurement.receiverDevice,
                        measurement.transmitterDevice);
            } else {
                model = this.individualModel;
            }
            // The distance comes from the averaged rss, e.g. -88 with the default model gives
            // about 3.16 m.
            float distance = model.computeDistance(measurement.rss);
            DistanceEstimate estimate = new DistanceEstimate(measurement.timestamp,
                    measurement.receiverId,
                    measurement.transmitterId,
                    distance);
            distanceEstimates.add(estimate);
        }

        // return the distance
        return distanceEstimates;
    }




}
