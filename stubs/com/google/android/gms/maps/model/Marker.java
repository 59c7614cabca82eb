// Stand-in for Google Maps' Marker: a marker's data on the map stand-in.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private float rotation;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    /**
     * Any thread may call this, unlike Google Maps, whose marker calls must run on the main
     * thread.
     */
    public synchronized void setPosition(LatLng position) {
        this.position = position;
    }

    public synchronized LatLng getPosition() {
        return position;
    }

    public synchronized void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public synchronized float getRotation() {
        return rotation;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
