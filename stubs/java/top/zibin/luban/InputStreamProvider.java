// Stand-in for Luban's InputStreamProvider (top.zibin:Luban fork), which Maven Central does not
// serve: the source of the image bytes that Luban compresses.
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    long getFileSize();

    InputStream open() throws IOException;
}
