/*
 * Holds users keyed by uid in insertion order, and re-adding a uid replaces its entry.
 */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Agora RTC 3.x's LiveTranscoding: the mixed stream's canvas and its users by uid. */
public class LiveTranscoding {
    public int width = 360;
    public int height = 640;
    private final Map<Integer, TranscodingUser> users = new LinkedHashMap<>();

    public int addUser(TranscodingUser user) {
        users.put(user.uid, user);
        return 0;
    }

    public int removeUser(int uid) {
        users.remove(uid);
        return 0;
    }

    public ArrayList<TranscodingUser> getUsers() {
        return new ArrayList<>(users.values());
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }
}
