/*
 * Immutable wrapper for a long version code, with equality and hashing based only on that number.
 */
package ru.rustore.sdk.install.identifier.internal.domain;

public final class VersionCode {
    public final long value;

    public VersionCode(long value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "VersionCode(value=" + value + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof VersionCode)) {
            return false;
        }
        VersionCode other = (VersionCode) obj;
        return value == other.value;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so equal values always hash
        // alike.
        return Long.hashCode(value);
    }
}
