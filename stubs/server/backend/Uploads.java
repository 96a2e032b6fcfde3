// Part of the backend stand-in (stubs/server): the recommend area's uploaded images and documents.
package backend;

import java.util.ArrayList;
import java.util.List;

/** Bytes posted to the upload endpoints (multipart), by the id the app later sends back. */
public class Uploads {
    /** One uploaded file. */
    public static class Upload {
        public String id;
        public String name;
        public String userId;
        public String createTime;
        public byte[] bytes;
    }

    public final List<Upload> images = new ArrayList<>();
    public final List<Upload> docs = new ArrayList<>();

    public Upload addImage(String name, byte[] bytes) {
        Upload u = upload("ugc" + (10001 + images.size()), name, null, bytes);
        images.add(u);
        return u;
    }

    public Upload addDoc(String name, String userId, byte[] bytes) {
        Upload u = upload(String.valueOf(70001 + docs.size()), name, userId, bytes);
        docs.add(u);
        return u;
    }

    public Upload doc(String id) {
        for (Upload u : docs) if (u.id.equals(id)) return u;
        return null;
    }

    private static Upload upload(String id, String name, String userId, byte[] bytes) {
        Upload u = new Upload();
        u.id = id;
        u.name = name;
        u.userId = userId;
        u.bytes = bytes;
        u.createTime = Store.now();
        return u;
    }
}
