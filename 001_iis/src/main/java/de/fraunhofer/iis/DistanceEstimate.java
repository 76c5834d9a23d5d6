package de.fraunhofer.iis;

/** class holding the estimated distances */
public class DistanceEstimate {
    public long timestamp; /** timestamp (in milliseconds) */
    public String deviceId1; /** the receiver of the measurement */
    public String deviceId2; /** the transmitter of the measurement */
    public float distance; /** the estimated distance between the deviceId1 and deviceId2 */

    /** Constructor */
    DistanceEstimate(final long timestamp,
                     final String deviceId1,
                     final String deviceId2,
                     final float distance) {
        this.timestamp = timestamp;
        this.deviceId1= deviceId1;
        this.deviceId2= deviceId2;
        this.distance = distance;
    }

    /** overridden toString() method */
    @Override
    public String toString() {
        // The distance is rounded to one decimal only in this text, so 3.16 m prints as 3.2 while
        // the field keeps the full float; the timestamp prints as raw milliseconds.
        return String.format("[%d] Distance from %s to %s is %.1f",
                this.timestamp,
                this.deviceId1,
                this.deviceId2,
                this.distance);
    }
}
