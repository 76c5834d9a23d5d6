package de.fraunhofer.iis;

import java.util.Objects;

/** ordered pair of two values, used by ModelProvider as map key for (receiver, transmitter).
 * Two keys are equal when both values are equal in the same order, so (a, b) and (b, a) differ. */
class Key<K1, K2> {
    /** first value of the pair */
    private final K1 first;
    /** second value of the pair */
    private final K2 second;

    /** Constructor
     * @param first the first value (e.g. the receiver device)
     * @param second the second value (e.g. the transmitter device) */
    Key(final K1 first, final K2 second) {
        this.first = first;
        this.second = second;
    }

    /** overridden equals() method: equal when both values are equal in order */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Key)) {
            return false;
        }
        Key<?, ?> key = (Key<?, ?>) other;
        return Objects.equals(first, key.first) && Objects.equals(second, key.second);
    }

    /** overridden hashCode() method, matching equals() */
    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
