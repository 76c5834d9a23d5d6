package de.fraunhofer.iis;

/** class holding the RSS measurement with additional information. */
public class Measurement {
    /**
     * Fields are public and mutable. Prefilter buffers the instances passed in by reference, so
     * changing one after pushing it changes later averages.
     */
    public long timestamp; /** timestamp (in milliseconds) */
    public String receiverId; /** id of the receiver */
    /**
     * Prefilter groups and averages by this id alone; the receiver id plays no part in that
     * grouping.
     */
    public String transmitterId; /** id of the transmitter */
    public float rss; /** RSS measurement received between receiver and transmitter */
    /**
     * These two pick the path loss model when auto selection is on; a pair with no fitted entry
     * falls back to the DEFAULT model.
     */
    public ModelProvider.MOBILE_DEVICE receiverDevice; /** receiver mobile device */
    public ModelProvider.MOBILE_DEVICE transmitterDevice; /** transmitter mobile device */
    public Environment environment; /** environment of the mobile device */
    public HoldingPosition holdingPosition; /** holding position of the mobile device */

    /** Constructor (all values must be given)
     * @param timestamp the timestamp which RSS value was measured
     * @param rss the RSS measurement
     * @param receiverId the id of the receiver which measured the RSS
     * @param transmitterId the id of the transmitter from which the RSS was measured
     * @param receiverDevice the receiver mobile device
     * @param transmitterDevice the transmitter mobile device
     * @param environment the category of the environment
     * @param holdingPosition the category of the holding position of the transmitter mobile phone */
    public Measurement(final long timestamp,
                       final float rss,
                       final String receiverId,
                       final String transmitterId,
                       final ModelProvider.MOBILE_DEVICE receiverDevice,
                       final ModelProvider.MOBILE_DEVICE transmitterDevice,
                       final Environment environment,
                       final HoldingPosition holdingPosition) {
        this.timestamp = timestamp;
        this.rss = rss;
        this.receiverId = receiverId;
        this.transmitterId = transmitterId;
        this.receiverDevice = receiverDevice;
        this.transmitterDevice = transmitterDevice;
        this.environment = environment;
        this.holdingPosition = holdingPosition;
    }

    /** Constructor (receiverDevice and transmitterDevice is given)
     * @param timestamp the timestamp which RSS value was measured
     * @param rss the RSS measurement
     * @param receiverId the id of the receiver which measured the RSS
     * @param transmitterId the id of the transmitter from which the RSS was measured
     * @param receiverDevice the receiver mobile device
     * @param transmitterDevice the transmitter mobile device */
    public Measurement(final long timestamp,
                       final float rss,
                       final String receiverId,
                       final String transmitterId,
                       final ModelProvider.MOBILE_DEVICE receiverDevice,
                       final ModelProvider.MOBILE_DEVICE transmitterDevice) {
       // Environment and holding position default to UNKNOWN; neither affects the computed
       // distance.
       this(timestamp, rss, receiverId, transmitterId, receiverDevice, transmitterDevice, Environment.UNKNOWN, HoldingPosition.UNKNOWN);
    }

    /** Constructor (transmitter mobile device is not known)
     * @param timestamp the timestamp which RSS value was measured
     * @param rss the RSS measurement
     * @param receiverId the id of the receiver which measured the RSS
     * @param transmitterId the id of the transmitter from which the RSS was measured
     * @param receiverDevice the receiver mobile device */
    public Measurement(final long timestamp,
                       final float rss,
                       final String receiverId,
                       final String transmitterId,
                       final ModelProvider.MOBILE_DEVICE receiverDevice) {
        // The model map has no entry pairing a specific receiver with a DEFAULT transmitter, so in
        // auto selection such measurements get the default model and a message on standard error.
        this(timestamp, rss, receiverId, transmitterId, receiverDevice, ModelProvider.MOBILE_DEVICE.DEFAULT, Environment.UNKNOWN, HoldingPosition.UNKNOWN);
    }

    /** Constructor: variable in another Measurement is copied */
    public Measurement(final Measurement anotherMeasurement){
        // Field-by-field copy; the strings and enums are shared, not duplicated. Prefilter relies
        // on this to overwrite rss on the copy while the buffered original keeps its raw value.
        this.timestamp = anotherMeasurement.timestamp;
        this.rss = anotherMeasurement.rss;
        this.receiverId = anotherMeasurement.receiverId;
        this.transmitterId = anotherMeasurement.transmitterId;
        this.receiverDevice = anotherMeasurement.receiverDevice;
        this.transmitterDevice= anotherMeasurement.transmitterDevice;
        this.environment= anotherMeasurement.environment;
        this.holdingPosition= anotherMeasurement.holdingPosition;
    }

}
