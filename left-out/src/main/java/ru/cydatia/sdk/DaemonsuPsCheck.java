/*
 * Root check that runs ps with the argument daemonsu through RootDetector and reports detection if
 * any output line contains daemonsu. A null output counts as not detected.
 */
package ru.cydatia.sdk;

import android.content.Context;

import java.util.ArrayList;

public final class DaemonsuPsCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        ArrayList<String> runningProcesses = RootDetector.runCommand(new String[] {"ps", "daemonsu"});
        if (runningProcesses != null) {
            for (String process : runningProcesses) {
                if (process.contains("daemonsu")) return true;
            }
        }
        return false;
    }
}
