/*
 * Returns the current process name and caches it in a static field. On API 28 and newer it asks
 * Application. On older releases it reads the first line of /proc/<pid>/cmdline. A failed read
 * leaves the cache null, so the next call tries again.
 */
package app.signing;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class ProcessNames {
    @Nullable
    public static String processName;
    /**
     * Zero means the pid has not been read yet; once fetched it is reused.
     */
    public static int cachedPid;

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                int pid = cachedPid;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    cachedPid = pid;
                }
                String name = null;
                // Older releases: read the name from /proc/<pid>/cmdline
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        String path = "/proc/" + pid + "/cmdline";
                        // Disk reads are allowed only while the file is opened; finally restores
                        // the previous policy even if opening throws.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        String line = reader.readLine();
                        // A null line, as from an empty file, makes checkNotNull throw
                        // NullPointerException, which the IOException handler below does not
                        // catch.
                        Preconditions.checkNotNull(line);
                        // trim removes leading and trailing characters up to space, which includes
                        // the NUL separators at the ends of the cmdline text.
                        name = line.trim();
                    } catch (IOException e) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                // Stays null after an IOException or a non-positive pid.
                processName = name;
            }
        }
        return processName;
    }
}
