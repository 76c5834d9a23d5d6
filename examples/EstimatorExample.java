import de.fraunhofer.iis.DistanceEstimate;
import de.fraunhofer.iis.Estimator;
import de.fraunhofer.iis.Measurement;
import de.fraunhofer.iis.ModelProvider.MOBILE_DEVICE;

import java.util.List;

/** Example: distances from a Samsung receiver to two transmitters, with the model picked per device pair.
 * Run after the build: java -cp 001_iis/target/classes examples/EstimatorExample.java */
public class EstimatorExample {
    public static void main(String[] args) {
        Estimator estimator = new Estimator(5000);
        float[][] rss = {{-80, -70}, {-96, -74}, {-90, -72}};
        for (int i = 0; i < rss.length; i++) {
            long timestamp = 1000L * i;
            List<Measurement> measurements = List.of(
                    new Measurement(timestamp, rss[i][0], "phoneA", "phoneB",
                            MOBILE_DEVICE.SAMSUNG_GALAXY_A6, MOBILE_DEVICE.MOTOROLA_MOTO_X_PLAY),
                    new Measurement(timestamp, rss[i][1], "phoneA", "phoneC",
                            MOBILE_DEVICE.SAMSUNG_GALAXY_A6, MOBILE_DEVICE.XIAOMI_MI_A2));
            for (DistanceEstimate estimate : estimator.push(measurements)) {
                System.out.println(estimate);
            }
        }
    }
}
