/*
 * Root check that lists running services through ActivityManager and reports detection when a
 * service's process name contains supersu or superuser.
 */
package ru.cydatia.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class SuperSuProcessCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 300 running services.
        List<ActivityManager.RunningServiceInfo> processes = manager.getRunningServices(300);

        if (processes != null) {
            for (int i = 0; i < processes.size(); i++) {
                String processName = processes.get(i).process;
                // Matching is by case-sensitive substring, so any process name containing these
                // words matches.
                if (processName.contains("supersu") || processName.contains("superuser")) {
                    return true;
                }
            }
        }

        return false;
    }
}
