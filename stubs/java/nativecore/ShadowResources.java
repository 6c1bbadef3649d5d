/*
 * Stand-in for the native core's resource manager: images read from a URL, relative ones from the
 * user's folder of the stand-in server.
 */
package nativecore;

import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.ResourceListener;
import com.obtebex.idl.java.internal.ResourceManagerBinding;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Implements(ResourceManagerBinding.class)
public class ShadowResources {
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
