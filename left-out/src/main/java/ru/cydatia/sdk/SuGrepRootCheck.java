/*
 * Root check that passes ps, |, grep and su as a command array to RootDetector and reports
 * detection if any output line ends with su. A null output counts as not detected.
 */
package ru.cydatia.sdk;

import android.content.Context;

import java.util.ArrayList;

public final class SuGrepRootCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        ArrayList<String> runningProcesses = RootDetector.runCommand(new String[] {"ps", "|", "grep", "su"});
        if (runningProcesses != null) {
            for (String process : runningProcesses) {
                if (process.endsWith("su")) return true;
            }
        }
        return false;
    }
}
