/*
 * Root check that lists /system/xbin with ls -l and reports detection when the output contains
 * daemonsu. It first runs ls directly. If that does not detect anything, it runs the same listing
 * through sh -c, and the second result decides.
 */
package ru.cydatia.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class XbinRootCheck implements RootDetector.RootCheck {
    @Override
    public final boolean isDetected(Context context) {
        boolean flag = false;
        InputStream is = null;
        ByteArrayOutputStream bs = null;

        try {
            ArrayList<String> lsArray = new ArrayList<String>();
            lsArray.add("ls");
            lsArray.add("-l");
            lsArray.add("/system/xbin/");
            // Only standard output is read; an IOException, for example when ls cannot start,
            // leaves flag false.
            ProcessBuilder processBuilder = new ProcessBuilder(lsArray);
            is = processBuilder.start().getInputStream();

            int read = 0;
            byte[] buffer = new byte[4096];
            bs = new ByteArrayOutputStream();

            while ((read = is.read(buffer)) != -1) bs.write(buffer, 0, read);

            flag = bs.toString().contains("daemonsu");

        } catch (IOException e) {

        } finally {
            try {
                if (is != null) is.close();
                if (bs != null) bs.close();
            } catch (Exception e) {

            }

            // This return inside finally runs only on detection; otherwise control falls through
            // to the shell attempt.
            if (flag) return true;
        }

        // retry the listing through the shell
        is = null;
        bs = null;

        try {
            ArrayList<String> lsArray = new ArrayList<String>();
            lsArray.add("sh");
            lsArray.add("-c");
            lsArray.add("ls -l /system/xbin/");
            ProcessBuilder processBuilder = new ProcessBuilder(lsArray);
            Process proc = processBuilder.start();

            // The process is awaited before its output is read; an interruption is swallowed and
            // leaves the earlier result.
            proc.waitFor();
            is = proc.getInputStream();
            int read = 0;
            byte[] buffer = new byte[4096];
            bs = new ByteArrayOutputStream();

            while ((read = is.read(buffer)) != -1) bs.write(buffer, 0, read);

            // Overwrites flag, so the shell listing alone decides the returned value.
            flag = bs.toString().contains("daemonsu");

        } catch (IOException e) {

        } catch (InterruptedException e) {

        } finally {
            try {
                if (is != null) is.close();
                if (bs != null) bs.close();
            } catch (Exception e) {

            }
        }

        return flag;
    }
}
