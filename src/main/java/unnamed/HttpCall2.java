/*
 * Contract for one download connection: add headers, execute it to get a connected response, check
 * the response, read headers, then release it.
 */
package unnamed;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Map;

public interface HttpCall2 {
    void release();

    boolean checkResponse() throws ProtocolException;

    DownloadConnection.Connected execute() throws IOException;

    void addHeader(String name, String value);

    Map getHeaders();
}
