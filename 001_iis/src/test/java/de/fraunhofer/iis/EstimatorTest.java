/*
 * Drives Estimator with measurements chosen so the expected distances are easy to work out, then
 * checks the model lookup by device pair. Each estimate comes from the mean of the values buffered
 * for one transmitter. The distance is 10 raised to (rssRef minus mean) divided by (10 times
 * exponent). A single buffered value gives no estimate, and values older than the drop period
 * leave the buffer before the mean is taken.
 */
package de.fraunhofer.iis;

import static de.fraunhofer.iis.ModelProvider.MOBILE_DEVICE.DEFAULT;
import static de.fraunhofer.iis.ModelProvider.MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY;
import static de.fraunhofer.iis.ModelProvider.MOBILE_DEVICE.SAMSUNG_GALAXY_A6;
import static de.fraunhofer.iis.ModelProvider.MOBILE_DEVICE.XIAOMI_MI_A2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** tests of the distance estimation, the model lookup and the prefilter rules they rest on */
class EstimatorTest {

    /** measurement from receiver "rx" (Samsung) to the given transmitter (Motorola) */
    private static Measurement measurement(long timestamp, float rss, String transmitterId) {
        // Every helper measurement pairs a Samsung receiver with a Motorola transmitter, so its
        // estimates use the model for that ordered pair.
        return new Measurement(timestamp, rss, "rx", transmitterId, SAMSUNG_GALAXY_A6, MOTOROLA_MOTO_X_PLAY);
    }

    /** the estimate for the given transmitter */
    private static DistanceEstimate estimateFor(List<DistanceEstimate> estimates, String transmitterId) {
        // orElseThrow fails the test when no estimate names the transmitter, so a missing estimate
        // cannot pass silently.
        return estimates.stream().filter(e -> e.deviceId2.equals(transmitterId)).findFirst().orElseThrow();
    }

    @Test
    void estimatesWithModelPickedPerDevicePair() {
        Estimator estimator = new Estimator(10000);
        // An empty scan buffers nothing, so the single measurement that follows is the first value
        // for transmitter tx.
        assertTrue(estimator.push(List.of()).isEmpty(), "a scan without measurements gives no estimate");
        assertTrue(estimator.push(measurement(1000, -80, "tx")).isEmpty(), "one buffered value gives no estimate");

        List<DistanceEstimate> estimates = estimator.push(List.of(measurement(2000, -96, "tx")));
        assertEquals(1, estimates.size());
        DistanceEstimate estimate = estimates.get(0);
        assertEquals("rx", estimate.deviceId1);
        assertEquals("tx", estimate.deviceId2);
        // The estimate carries the timestamp of the newest measurement, 2000, not that of the
        // first.
        assertEquals(2000, estimate.timestamp);
        assertEquals(3.162f, estimate.distance, 0.001f);   // mean -88 with rssRef -78, exponent 2
    }

    @Test
    void estimatesWithOneFixedModelWhateverTheDevices() {
        // The fixed model, with rssRef -60 and exponent 2, ignores the devices: the mean of -80
        // gives 10 to the power (-60 + 80) / 20, that is 10.
        Estimator estimator = new Estimator(10000, -60f, 2f);
        estimator.push(new Measurement(1000, -80, "rx", "tx", XIAOMI_MI_A2));
        List<DistanceEstimate> estimates = estimator.push(new Measurement(2000, -80, "rx", "tx", DEFAULT, DEFAULT));
        assertEquals(10f, estimates.get(0).distance, 0.001f);
    }

    @Test
    void looksUpModelByOrderedDevicePairWithDefaultFallback() {
        PathLossModel defaultModel = ModelProvider.getModelByDevices(DEFAULT, DEFAULT);
        assertNotNull(defaultModel);
        PathLossModel fitted = ModelProvider.getModelByDevices(SAMSUNG_GALAXY_A6, XIAOMI_MI_A2);
        assertNotNull(fitted);
        assertNotSame(defaultModel, fitted);
        // The key is ordered, so swapping receiver and transmitter does not reach the
        // Samsung-Xiaomi model.
        assertNotSame(fitted, ModelProvider.getModelByDevices(XIAOMI_MI_A2, SAMSUNG_GALAXY_A6));
        // Pairs without a model of their own, including pairs with DEFAULT, fall back to the very
        // same default instance.
        assertSame(defaultModel, ModelProvider.getModelByDevices(XIAOMI_MI_A2, XIAOMI_MI_A2));
        assertSame(defaultModel, ModelProvider.getModelByDevices(SAMSUNG_GALAXY_A6, DEFAULT));
    }

    @Test
    void dropsBufferedValuesStrictlyOlderThanTheDropPeriod() {
        Estimator estimator = new Estimator(5000);
        estimator.push(measurement(4999, -100, "tx"));
        estimator.push(measurement(5000, -80, "tx"));
        // reference 10000: the entry at 4999 goes, the one at 5000 (exactly the period) stays
        List<DistanceEstimate> estimates = estimator.push(List.of(measurement(10000, -96, "tx")));
        // Only 5000 (-80) and 10000 (-96) remain, so the mean is -88 and the distance 3.162.
        // Keeping 4999 (-100) would give a mean of -92 and a distance of about 5.012.
        assertEquals(3.162f, estimates.get(0).distance, 0.001f);
    }

    @Test
    void groupsByTransmitterAcrossPushes() {
        Estimator estimator = new Estimator(10000);
        // Values are kept per transmitter, so a and b each hold one value after this push and
        // neither gets an estimate.
        assertTrue(estimator.push(List.of(measurement(1000, -80, "a"), measurement(1000, -70, "b"))).isEmpty());
        List<DistanceEstimate> estimates = estimator.push(List.of(measurement(2000, -96, "a"), measurement(2000, -90, "b")));
        // The second push gives each transmitter its second value, so there is one estimate per
        // transmitter.
        assertEquals(2, estimates.size());
        assertEquals(3.162f, estimateFor(estimates, "a").distance, 0.001f);  // mean -88
        assertEquals(1.259f, estimateFor(estimates, "b").distance, 0.001f);  // mean -80
    }
}
