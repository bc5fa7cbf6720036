// Stand-in for a cast device session (no cast device or cast service here): it records what it was
// asked to play, in order.
package io.nn.neun;

import java.util.ArrayList;
import java.util.List;

public class CastSession {
    public final List<String> loadedUrls = new ArrayList<>();

    public void load(String url) {
        loadedUrls.add(url);
    }
}
