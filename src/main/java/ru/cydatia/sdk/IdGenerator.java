package ru.cydatia.sdk;

import android.os.Build;

import java.util.UUID;

public final class IdGenerator {
    /**
     * Builds an id from a prefix, the current time and a random UUID tail, with the same length as
     * a UUID string. For example, "4.11.5-ts" gives digits 4115, and SDK 33 gives "a4115-33" (8
     * characters). Adding a 13-digit timestamp makes 21 characters, and the UUID's last 15
     * characters bring the total to 36. The prefix and timestamp together must not exceed 36
     * characters.
     */
    public static String generateId() {
        String[] versionParts = "4.11.5-ts".split("-")[0].split("\\.");
        StringBuilder version = new StringBuilder();
        if (versionParts.length > 0) {
            version.append(versionParts[0]);
            for (int i = 1; i < versionParts.length; i++) {
                version.append(versionParts[i]);
            }
        }
        String prefix = "a" + version + "-" + Build.VERSION.SDK_INT;

        String timestamp = String.valueOf(System.currentTimeMillis());
        UUID uuid = UUID.randomUUID();
        // the random tail keeps the id as long as a UUID string
        return prefix + timestamp + uuid.toString().substring(prefix.length() + timestamp.length());
    }
}
