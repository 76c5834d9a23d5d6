package de.fraunhofer.iis;

/** indicating different holding positions of the device */
public enum HoldingPosition {
    /** indicates that the positon is unknown */
    UNKNOWN,
    /** the device is held closed to the ear */
    EAR,
    /** the devices is hold in the pocket */
    POCKET
}
