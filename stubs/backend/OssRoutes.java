/*
 * Backend stand-in, object store for the OSS uploader, reached as the bucket's own domain (the app's
 * endpoint): PUT and GET of http://host:port/<key>. With an IP endpoint the OSS SDK sends the key as
 * "//<key>" and names the bucket only in the Host header, so the key is the path without its leading
 * slashes. A PUT must be signed with a live STS key id from common/uploadToken
 * ("Authorization: OSS <keyId>:<signature>"; the signature is not checked).
 */
package backend;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

class OssRoutes {

    private final Map<String, byte[]> objects = new HashMap<>(); // key -> 内容
    private final Map<String, String> types = new HashMap<>();

    OssRoutes(BackendServer s) {
        s.route("PUT", "*", c -> {
            String auth = c.ex.getRequestHeaders().getFirst("Authorization");
            String keyId = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4).replaceFirst(":.*", "");
            Long expires = s.stsKeys.get(keyId);
            String key = key(c);
            if (expires == null || expires < System.currentTimeMillis()) {
                error(c, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist or has expired.");
            } else if (key.isEmpty()) {
                error(c, 400, "InvalidObjectName", "The object name is missing.");
            } else {
                objects.put(key, c.bytes);
                types.put(key, c.ex.getRequestHeaders().getFirst("Content-Type"));
                try {
                    String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(c.bytes)));
                    c.ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                c.ex.getResponseHeaders().set("x-oss-request-id", s.randomHex(12));
                c.send(200, null, new byte[0]);
            }
            return null;
        });
        s.route("GET", "*", c -> {
            String key = key(c);
            if (!objects.containsKey(key)) {
                error(c, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                String type = types.get(key);
                c.send(200, type == null ? "application/octet-stream" : type, objects.get(key));
            }
            return null;
        });
    }

    /** The request target without its leading slashes: "//<key>" would read as a host and a path. */
    private static String key(BackendServer.Call c) throws java.io.IOException {
        return URLDecoder.decode(c.ex.getRequestURI().toString().replaceFirst("^/+", "").replaceFirst("\\?.*", ""), "UTF-8");
    }

    private static void error(BackendServer.Call c, int status, String code, String message) throws java.io.IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        c.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
