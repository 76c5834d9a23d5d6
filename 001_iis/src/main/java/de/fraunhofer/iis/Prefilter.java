package de.fraunhofer.iis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** class performing the prefiltering of the measurements
 * with respect to the measurement count and frequency.
 */
public class Prefilter {
    /** indicates how long in the past we consider buffered measurements */
    long dropTimePeriodMs;
    /** buffered measurements per transmitter id */
    private Map<String, List<Measurement>> bufferedMeasurements = new HashMap<>();

    /** Constructor
     * @param dropTimePeriodMs the time back in the past (with respect to the latest measurement) in which the measured rss is used*/
    Prefilter(final long dropTimePeriodMs) {
        this.dropTimePeriodMs = dropTimePeriodMs;
    }

    /** performs the prefiltering of the measurements with respect to the measurement count and frequency.
     * Note that the timestamp of the first entry is used as reference and buffered entries older than the drop time period are removed.
     * Note that we assume that the first element in the list is latest one (and the list is ordered accordingly)
     * @param measurements the input list of measurements
     * @return a filtered list of measurements (empty when no measurements are given)
     */
    public List<Measurement> filter(final List<Measurement> measurements) {

        // add the current entries to the buffered measurement list
        for (Measurement measurement : measurements) {
            // Buffers are keyed only by transmitterId, so readings of one transmitter from
            // different receivers are averaged together.
            if (bufferedMeasurements.containsKey(measurement.transmitterId)) {
                bufferedMeasurements.get(measurement.transmitterId).add(measurement);
            } else {
                List<Measurement> newList = new ArrayList<>();
                newList.add(measurement);
                bufferedMeasurements.put(measurement.transmitterId, newList);
            }
        }

        // without new measurements there is no reference timestamp and nothing to report
        if (measurements.isEmpty()) {
            return new ArrayList<>();
        }

        // remove old entries from buffered measurements
        long timestamp = measurements.get(0).timestamp;
        for (String transmitterId : bufferedMeasurements.keySet()) {
            bufferedMeasurements.get(transmitterId).removeIf(measurement -> {
                boolean remove = false;
                long timediff = timestamp - measurement.timestamp;
                // Strictly greater: with a 5000 ms period and reference 10000, an entry at 5000
                // stays and one at 4999 goes. Entries newer than the reference give a negative
                // difference and stay.
                if (timediff > dropTimePeriodMs) {
                    remove = true;
                }
                return remove;
            });
        }

        // compute the average per transmitter
        List<Measurement> filteredMeasurements = new ArrayList<>();

        for (String transmitterId : bufferedMeasurements.keySet()) {

            // check if more than 1 value is there (and if not skip this transmitter)
            int length = bufferedMeasurements.get(transmitterId).size();
            // A transmitter needs at least two buffered values to be reported; emptied lists stay
            // in the map and are skipped here.
            if (length <= 1) {
                continue;
            }
            // compute the mean
            double meanRss = 0.0;
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (Measurement measurement : bufferedMeasurements.get(transmitterId)) {
                meanRss += measurement.rss;
                sb.append(measurement.rss).append(",");
            }
            sb.append("]");
            // Plain arithmetic mean of the rss values, e.g. -80 and -90 give -85.
            meanRss = meanRss / length;

            // store the mean value
            Measurement latestMeasurement = new Measurement(bufferedMeasurements.get(transmitterId).get(length - 1));
            System.out.println(String.format("Replace latest measurement %.1f with mean %.1f (based on %d values: %s)",
                    latestMeasurement.rss,
                    meanRss,
                    length,
                    sb.toString()));
            latestMeasurement.rss = (float) meanRss;
            filteredMeasurements.add(latestMeasurement);
        }
        return filteredMeasurements;
    }
}
