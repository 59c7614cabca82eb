/*
 * Runnable posted to the UI thread for one parsed city. It adds a CityItem to the static
 * CityActivity.cities list and sets the adapter again so the list view redraws. The activity's
 * direction field chooses how the item is added. Direction 1 appends each item while keeping the
 * scroll position across the whole batch.
 */
package police.speed.gps.antiradar;

public final class CityUiUpdater implements Runnable {
    public final CityActivity activity;
    public final int pointId;
    public final double latitude;
    public final double longitude;
    public final String name;
    public final int index;
    public final int total;

    public CityUiUpdater(CityActivity activity, int pointId, double latitude, double longitude, String name, int index, int total) {
        this.activity = activity;
        this.pointId = pointId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.index = index;
        this.total = total;
    }
    @Override
    public final void run() {
        CityActivity activity = this.activity;
        // For direction 0, the first item clears the list once. listCleared then stays true, so
        // later items append. Other directions change nothing.
        if (activity.direction == 0) {
            if (!activity.listCleared) {
                activity.listCleared = true;
                CityActivity.cities.clear();
                activity.listView.setAdapter(activity.adapter);
            }
            CityActivity.cities.add(new CityActivity.CityItem(this.pointId, this.latitude, this.longitude, this.name));
            activity.listView.setAdapter(activity.adapter);
        } else if (activity.direction == 1) {
            if (this.index == 0) {
                // The first item of a batch saves the first visible row, so that the same position
                // can be restored after the last item is added.
                activity.pageNumber = activity.listView.getFirstVisiblePosition();
            }
            CityActivity.cities.add(new CityActivity.CityItem(this.pointId, this.latitude, this.longitude, this.name));
            activity.listView.setAdapter(activity.adapter);
            // For example, with total 5 only index 4 restores the saved row, once for the whole
            // batch.
            if (this.index == this.total - 1) {
                activity.listView.setSelection(activity.pageNumber);
            }
        }
    }
}
