package ru.cydatia.sdk;

import java.util.Comparator;

import org.json.JSONObject;

public final class TimestampComparator implements Comparator{
    @Override
    public final int compare(Object ob1, Object ob2) {
        // Ascending by "t". A missing or non-numeric "t" counts as 0.
        return Long.compare(((JSONObject)ob1).optLong("t"), ((JSONObject)ob2).optLong("t"));
    }
}
