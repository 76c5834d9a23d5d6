package de.fraunhofer.iis;

/** possible environments of the mobile device */
public enum Environment {
    /** indicates that the environment is unknown */
    UNKNOWN,
    /** indicates that the device is indoor */
    INDOOR,
    /** indicates that the device is outdoor */
    OUTDOOR
}
