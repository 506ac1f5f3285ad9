/*
 * Backend stand-in, object store for the OSS uploader, reached as the bucket's own domain (the app's
 * endpoint): PUT and GET of http://host:port/<key>, so an object is stored as /<key>. With an IP
 * endpoint the OSS SDK sends the key as "//<key>" and names the bucket only in the Host header, so
 * the key is the path without its leading slashes. A PUT must be signed with a live STS key id from
 * common/uploadToken ("Authorization: OSS <keyId>:<signature>"; the signature is not checked).
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class OssRoutes {

    private final Map<String, byte[]> objects = new HashMap<>(); // key -> 内容

    OssRoutes(BackendServer s) {
        s.route("PUT", "*", c -> {
            String auth = c.ex.getRequestHeaders().getFirst("Authorization");
            Long expires = s.stsKeys.get(auth.substring(4).replaceFirst(":.*", ""));
            if (expires == null || expires < System.currentTimeMillis()) {
                error(c, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist or has expired.");
            } else {
                objects.put(key(c), c.bytes);
                c.send(200, "text/plain", new byte[0]);
            }
            return null;
        });
        s.route("GET", "*", c -> {
            byte[] object = objects.get(key(c));
            if (object == null) {
                error(c, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                c.send(200, "application/octet-stream", object);
            }
            return null;
        });
    }

    /** The request target without its leading slashes: "//<key>" would read as a host and a path. */
    private static String key(BackendServer.Call c) {
        return c.ex.getRequestURI().toString().replaceFirst("^/+", "");
    }

    private static void error(BackendServer.Call c, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        c.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
