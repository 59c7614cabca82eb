package ru.cydatia.sdk;

/**
 * Channel and external id of an event
 */
public final class EventInfo {
    /**
     * Channel of the event
     */
    public String channel;

    /**
     * External id of the event
     */
    public String extid;
}
