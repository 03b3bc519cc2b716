// Stand-in for the app's backend: one HTTP answer (status, content type, body).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** JSON of any bean, map, list or JSONObject; a row shown twice is written out twice, never as a "$ref". */
    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply ok(Object body) {
        return json(200, body);
    }

    /** The SimpleData body {code, msg} the app's handlers read: code 0 and msg "ok". */
    public static Reply done() {
        return ok(simple(0, "ok"));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /** An error answer with the SimpleData body {code, msg, detail}. */
    public static Reply fail(int status, int code, String msg) {
        return json(status, simple(code, msg).fluentPut("detail", msg));
    }

    /** Throw from anywhere in a handler to answer with fail(status, code, msg). */
    public static Stop stop(int status, int code, String msg) {
        return new Stop(fail(status, code, msg));
    }

    static JSONObject simple(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    public static final class Stop extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        public Stop(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
