/*
 * Backend stand-in, object store for the OSS uploader: PUT and GET of http://host:port/<bucket>/<key>
 * (the path style the OSS SDK uses with an IP endpoint). A PUT must be signed with a live STS key id
 * from common/uploadToken ("Authorization: OSS <keyId>:<signature>"; the signature is not checked).
 * GET serves /<bucket>/<key>, and also /<key> as a bucket's public domain would.
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

class OssRoutes {

    private final Map<String, byte[]> objects = new HashMap<>(); // "bucket/key" -> 内容
    private final Map<String, String> types = new HashMap<>();

    OssRoutes(BackendServer s) {
        s.route("PUT", "*", c -> {
            String auth = c.ex.getRequestHeaders().getFirst("Authorization");
            String keyId = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4).replaceFirst(":.*", "");
            Long expires = s.stsKeys.get(keyId);
            String path = c.path().substring(1);
            if (expires == null || expires < System.currentTimeMillis()) {
                error(c, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist or has expired.");
            } else if (path.indexOf('/') <= 0) {
                error(c, 400, "InvalidObjectName", "The object name is missing.");
            } else {
                objects.put(path, c.bytes);
                types.put(path, c.ex.getRequestHeaders().getFirst("Content-Type"));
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
            String path = c.path().substring(1);
            String found = objects.containsKey(path) ? path : null;
            for (String stored : objects.keySet()) {
                if (found == null && stored.substring(stored.indexOf('/') + 1).equals(path)) {
                    found = stored;
                }
            }
            if (found == null) {
                error(c, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                String type = types.get(found);
                c.send(200, type == null ? "application/octet-stream" : type, objects.get(found));
            }
            return null;
        });
    }

    private static void error(BackendServer.Call c, int status, String code, String message) throws java.io.IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        c.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
