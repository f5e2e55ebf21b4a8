/*
 * Replaces SoLoader.init with an empty body under Robolectric. Fresco.initialize in AppStatus then
 * completes in tests without loading native libraries.
 */
package happy;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric gives the app no native library folder, so SoLoader has nothing to set up. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}
