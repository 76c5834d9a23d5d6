package de.fraunhofer.iis;

import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup of fitted path loss models by ordered (receiver, transmitter) device pair; the map
 * is filled once when the class loads and nothing here changes it afterwards.
 */
public class ModelProvider {

    /** enums with available mobile devices */
    public enum MOBILE_DEVICE {
        /** the default model is given if no other values match */
        DEFAULT,
        /** Samsung Galaxy A6 */
        SAMSUNG_GALAXY_A6,
        /** Motorola Moto X Play */
        MOTOROLA_MOTO_X_PLAY,
        /** Xiaomi MI A2 */
        XIAOMI_MI_A2
    }

    /** fitted path loss models based on receiver and transmitter.
     * Note that the DEFAULT devices defines the model in case (at least one of the)
     * given devices does not match */
    private final static Map<Key, PathLossModel> pathLossModels = new HashMap<Key, PathLossModel>() {
            {
                // This pair must stay in the map: getModelByDevices falls back to it, and without
                // it the lookup returns null and computeDistance fails.
                put(new Key<>(MOBILE_DEVICE.DEFAULT, MOBILE_DEVICE.DEFAULT),
                        new PathLossModel(-78.0f,2.00f));
                // Order matters, as the key is (receiver, transmitter). Two devices of the same
                // model have no entry and use the default.
                put(new Key<>(MOBILE_DEVICE.SAMSUNG_GALAXY_A6, MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY),
                        new PathLossModel(-78.0f,2.00f));
                put(new Key<>(MOBILE_DEVICE.SAMSUNG_GALAXY_A6, MOBILE_DEVICE.XIAOMI_MI_A2),
                        new PathLossModel(-78.0f, 2.00f));
                put(new Key<>(MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY, MOBILE_DEVICE.SAMSUNG_GALAXY_A6),
                        new PathLossModel(-78.0f, 2.00f));
                put(new Key<>(MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY, MOBILE_DEVICE.XIAOMI_MI_A2),
                        new PathLossModel(-78.0f, 2.00f));
                put(new Key<>(MOBILE_DEVICE.XIAOMI_MI_A2, MOBILE_DEVICE.SAMSUNG_GALAXY_A6),
                        new PathLossModel(-78.0f, 2.00f));
                put(new Key<>(MOBILE_DEVICE.XIAOMI_MI_A2, MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY),
                        new PathLossModel(-78.0f, 2.00f));
            }
    };

    /** finds the corresponding model according to the two devices.
     * Note that if the combination of the two devices is not existent or one of devices does not match, the default model is used.
     * @param receiverDevice the receiver device
     * @param transmitterDevice the transmitter device
     * @return the PathLossModel object of the computed model
     */
    public static PathLossModel getModelByDevices(MOBILE_DEVICE receiverDevice,
                                                   MOBILE_DEVICE transmitterDevice) {
        Key key = new Key<>(receiverDevice, transmitterDevice);
        PathLossModel model = pathLossModels.get(key);
        if (model == null) {
            // A miss is logged for every measurement, not once per device pair.
            System.err.println("Failed to find correct model for combination: " +
                    receiverDevice + " + " + transmitterDevice + " --> using default model now");
            key = new Key<>(MOBILE_DEVICE.DEFAULT, MOBILE_DEVICE.DEFAULT);
            model = pathLossModels.get(key);
        }
        return model;
    }
}
