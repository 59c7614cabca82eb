/*
 * Value wrapper for whether an app is installed, with equals, hashCode and toString all derived
 * from that one flag.
 */
package ru.rustore.sdk.pay.internal.bank.data;

public final class AppInstallationStatus {
    public final boolean installed;

    public AppInstallationStatus(boolean installed) {
        this.installed = installed;
    }

    @Override
    public final String toString() {
        return "AppInstallationStatus(installed=" + installed + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument or one of another type fails instanceof and compares unequal.
        if (!(obj instanceof AppInstallationStatus)) {
            return false;
        }
        AppInstallationStatus other = (AppInstallationStatus) obj;
        return installed == other.installed;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two equal statuses always
        // share a hash.
        return Boolean.hashCode(installed);
    }
}
