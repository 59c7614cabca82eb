package police.speed.gps.antiradar.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Device-derived ids and details that the screens send to the server. */
public final class UserIdProvider {
    private UserIdProvider() {}

    /** (serial digits + ANDROID_ID digits + 300) × 4 - 2678 + 9000000; a part with no digits counts as 0. */
    public static String getUserId(ContentResolver resolver) {
        return String.valueOf((getBaseNumber() + getDeviceNumber(resolver) + 300L) * 4L - 2678L + 9000000L);
    }

    public static String getUserIdFromResolver(ContentResolver resolver) {
        return getUserId(resolver);
    }

    /** Uppercase hex MD5 of ANDROID_ID, as the test-device lists hold it. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder();
            for (byte value : digest.digest(androidId.getBytes())) {
                builder.append(String.format("%02X", value & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getStoredUserId(Context context) {
        return getDeviceId(context);
    }

    /** The decimal digits of ANDROID_ID as a long, 0 when there are none or too many. */
    @SuppressLint("HardwareIds")
    public static long getDeviceNumber(ContentResolver resolver) {
        return digits(Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID));
    }

    /** The decimal digits of Build.SERIAL as a long, 0 when there are none or too many. */
    @SuppressWarnings("deprecation")
    public static long getBaseNumber() {
        return digits(Build.SERIAL);
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (NullPointerException e) {
            return "";
        }
    }

    /** Capitalises the first letter of a manufacturer or model name. */
    public static String normalizeName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static long digits(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.replaceAll("[^0-9]+", ""));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
