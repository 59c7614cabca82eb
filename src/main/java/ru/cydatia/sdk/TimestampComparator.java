package ru.cydatia.sdk;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders JSON objects by their "t" value in ascending order. A missing or non-numeric "t" counts
 * as 0, and any non-JSONObject argument throws ClassCastException.
 */
public final class TimestampComparator implements Comparator{
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((JSONObject)first).optLong("t"), ((JSONObject)second).optLong("t"));
    }
}
