/*
 * Stand-in for the native core's resource manager: images read from a URL, relative ones from the
 * user's folder of the stand-in server, and the logs that the navigation manager records.
 */
package nativecore;

import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.LogInfo;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.ResourceListener;
import com.obtebex.idl.java.ResourceUploadListener;
import com.obtebex.idl.java.internal.ResourceManagerBinding;
import com.obtebex.sdk.Obtebex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@Implements(ResourceManagerBinding.class)
public class ShadowResources {
    static File logFolder() {
        return new File(Obtebex.getApplicationContext().getFilesDir(), "obtebex_logs");
    }

    /** The logs that the navigation manager recorded, with what their lines tell. */
    @Implementation
    protected ArrayList<LogInfo> native_getLogsList() {
        ArrayList<LogInfo> logs = new ArrayList<>();
        File[] files = logFolder().listFiles();
        for (File file : files == null ? new File[0] : files) {
            long first = 0, last = 0;
            int checkPoints = 0;
            try {
                for (String line : Files.readAllLines(file.toPath())) {
                    long time = Long.parseLong(line.substring(0, line.indexOf(' ')));
                    first = first == 0 ? time : first;
                    last = time;
                    checkPoints += line.contains(" CHECKPOINT ") ? 1 : 0;
                }
            } catch (IOException | RuntimeException e) {
                Core.log(LogLevel.WARNING, "Unreadable log " + file.getName());
            }
            logs.add(new LogInfo(file.getName(), file.getAbsolutePath(), (int) file.length(), (int) ((last - first) / 1000),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(first)), checkPoints));
        }
        logs.sort((a, b) -> a.getName().compareTo(b.getName()));
        return logs;
    }

    /**
     * The result of delete is ignored here, so a missing file raises no error.
     */
    @Implementation
    protected void native_removeLogFile(String fileName) {
        new File(logFolder(), fileName).delete();
    }

    /** Copies the log into the logs folder of the user's folder on the server. */
    @Implementation
    protected void native_uploadLogFile(String fileName, ResourceUploadListener listener) {
        Core.post(() -> {
            File log = new File(logFolder(), fileName);
            try {
                if (!log.isFile()) {
                    throw new Server.ServerException(Core.NO_FILE);
                }
                new File(Server.userFolder(), "logs").mkdirs();
                Server.write("logs/" + fileName, Files.readAllBytes(log.toPath()));
                listener.onUploaded();
            } catch (Server.ServerException e) {
                listener.onFailed(e.error());
            } catch (IOException e) {
                listener.onFailed(Core.error(Core.NO_FILE));
            }
        });
    }

    /** A file:, or an http: URL on this machine, or a path in the user's folder of the server. */
    @Implementation
    protected void native_loadImage(String imageUrl, ResourceListener listener) {
        Core.post(() -> {
            try (InputStream input = new URL(userFolder(), imageUrl).openStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                input.transferTo(data);
                Image image = ShadowImages.image(data.toByteArray());
                if (image == null) {
                    listener.onFailed(Core.error(Core.INVALID_ARGUMENT));
                } else {
                    listener.onLoaded(image);
                }
            } catch (IOException e) {
                listener.onFailed(Core.error(Core.NO_FILE));
            }
        });
    }

    private static URL userFolder() throws IOException {
        return Core.server == null || Core.userHash == null ? null : new URL(new URL(Core.server + "/"), Core.userHash + "/");
    }
}
