// Stand-in for the app's backend: active page, splash ad, red dots, versions and the APK, uploads and media, descriptions, web pages, collectors.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MiscApi {
    static final String C = "/coreapi/v1/";

    private final Store store;
    /** Uploaded files and generated downloads by name (served under /media/ and /download/). */
    private final Map<String, Request.Part> files = new HashMap<>();
    private final byte[] apk;

    MiscApi(Store store) throws IOException {
        this.store = store;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONObject version = version();
            // a package the installer can read: its manifest names the package and the new version
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(version.getString("packageName"), version.getIntValue("versionCode"), version.getString("versionName")));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/README.txt"));
            zip.write(("Stand-in package of version " + version.getString("versionName") + " (" + version.getIntValue("versionCode")
                    + ") served by the stub backend; it installs nothing.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // filler that does not compress, so the download has the size of a package and shows progress
            zip.putNextEntry(new ZipEntry("assets/filler.bin"));
            byte[] filler = new byte[2 << 20];
            new java.util.Random(version.getIntValue("versionCode")).nextBytes(filler);
            zip.write(filler);
            zip.closeEntry();
        }
        apk = bytes.toByteArray();
    }

    /**
     * The compiled (binary XML) form of {@code <manifest package versionCode versionName><application/></manifest>}:
     * a string pool, the attribute resource ids, then the namespace and element chunks.
     */
    static byte[] manifest(String pkg, int versionCode, String versionName) {
        String ns = "http://schemas.android.com/apk/res/android";
        // the attributes with resource ids come first, in the order of the id map
        String[] strings = {"versionCode", "versionName", "android", ns, "package", "manifest", "application", pkg, versionName};
        java.nio.ByteBuffer pool = java.nio.ByteBuffer.allocate(4096).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int stringsStart = 28 + 4 * strings.length;
        pool.putShort((short) 0x0001).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0).putInt(0)
                .putInt(stringsStart).putInt(0);
        int offset = 0;
        for (String str : strings) {
            pool.putInt(offset);
            offset += 2 + 2 * str.length() + 2;
        }
        for (String str : strings) {
            pool.putShort((short) str.length());
            for (char c : str.toCharArray()) {
                pool.putChar(c);
            }
            pool.putShort((short) 0);
        }
        while (pool.position() % 4 != 0) {
            pool.put((byte) 0);
        }
        pool.putInt(4, pool.position());
        java.nio.ByteBuffer xml = java.nio.ByteBuffer.allocate(8192).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        xml.putShort((short) 0x0003).putShort((short) 8).putInt(0);
        xml.put(pool.array(), 0, pool.position());
        xml.putShort((short) 0x0180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
        xml.putShort((short) 0x0100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        // <manifest>: package (string), android:versionCode (int), android:versionName (string)
        xml.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1)
                .putInt(-1).putInt(5).putShort((short) 20).putShort((short) 20).putShort((short) 3)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        xml.putInt(-1).putInt(4).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(7);
        xml.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(versionCode);
        xml.putInt(3).putInt(1).putInt(8).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(8);
        xml.putShort((short) 0x0102).putShort((short) 16).putInt(36).putInt(2).putInt(-1)
                .putInt(-1).putInt(6).putShort((short) 20).putShort((short) 20).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(2).putInt(-1).putInt(-1).putInt(6);
        xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(-1).putInt(5);
        xml.putShort((short) 0x0101).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(2).putInt(3);
        xml.putInt(4, xml.position());
        return java.util.Arrays.copyOf(xml.array(), xml.position());
    }

    void register(Router router) {
        router.add("GET", "/promos/active", this::activePage)
                .add("GET", "/promos/splash", this::splash)
                .add("POST", "/promos/splash/report", this::adReport)
                .add("GET", C + "users/remind", this::remind)
                .add("GET", C + "versions", this::versions)
                .add("GET", "/download/{name}", this::downloadApk)
                .add("POST", C + "files/upload", this::upload)
                .add("GET", "/media/{name}", this::media)
                .add("GET", C + "descriptions/{what}", this::description)
                .add("GET", "/agreement.html", req -> page("agreement.html"))
                .add("GET", "/promos/pages/{name}", req -> page(req.path("name")))
                .add("POST", "/sato/icollector/error", req -> collect(req, "errorReports"))
                .add("POST", "/sato/icollector/traces", req -> collect(req, "traces"))
                .add("GET|POST", "/rts", req -> collect(req, "rtsTimes"))
                .add("POST", "/track", req -> collect(req, "tracks"));
    }

    // ---- helpers shared with other areas ----

    /** A solid w×h PNG of colour rgb: the placeholder art the server hands out. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            header[2] = (byte) (w >> 8);
            header[3] = (byte) w;
            header[6] = (byte) (h >> 8);
            header[7] = (byte) h;
            chunk(out, "IHDR", header);
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    /** A file for the app's downloader, which sends "RANGE: bytes=N-": 416 when N is at or past the end. */
    static Reply download(Request req, String type, byte[] body) {
        String range = req.header("Range");
        if (range != null && range.matches("bytes=\\d+-.*")) {
            long from = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (from > 0 && from >= body.length) {
                return Reply.fail(416, 416, "range not satisfiable");
            }
        }
        return Reply.bytes(200, type, body);
    }

    /** The seed's wording that the points, course and ad areas share ("texts" in seed.json). */
    private String text(String key) {
        JSONObject texts = store.object("texts");
        return texts == null ? null : texts.getString(key);
    }

    private JSONObject version() {
        JSONObject version = store.object("version");
        return version == null ? new JSONObject().fluentPut("versionCode", 0).fluentPut("versionName", "0") : version;
    }

    // ---- routes ----

    /**
     * GET promos/active/?version&addr: ActivePage {points (balance), url (the promotion page, when
     * one is on), noticeboard, booking_enabled (1 until the user has booked a trial lesson),
     * itip_enabled, sign_enabled (1 from the daily opening hour of signing)}. addr is kept on the user.
     */
    private Reply activePage(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        if (req.param("addr") != null) {
            me.put("addr", req.param("addr"));
        }
        JSONObject promo = store.object("activePromo") == null ? new JSONObject() : store.object("activePromo");
        boolean booked = store.find("salesLeads", "uid", uid) != null;
        int openHour = store.object("signRules") == null ? 0 : store.object("signRules").getIntValue("openHour");
        int hour = java.time.LocalTime.now().getHour();
        return Reply.ok(new JSONObject(true)
                .fluentPut("points", store.coins().balance(uid))
                .fluentPut("url", AccountApi.isEmpty(promo.getString("page")) ? null : req.base() + "/promos/pages/" + promo.getString("page"))
                .fluentPut("noticeboard", promo.getString("noticeboard"))
                .fluentPut("booking_enabled", booked ? 0 : 1)
                .fluentPut("itip_enabled", promo.getIntValue("itip_enabled"))
                .fluentPut("sign_enabled", hour >= openHour ? 1 : 0));
    }

    /** GET promos/splash/: {enabled, url (page opened on a tap), splashUrl169, splashUrl43} with absolute URLs. */
    private Reply splash(Request req) {
        JSONObject splash = store.object("splash") == null ? new JSONObject() : store.object("splash");
        JSONObject body = new JSONObject(true).fluentPut("enabled", splash.getIntValue("enabled"));
        for (String key : new String[]{"url", "splashUrl169", "splashUrl43"}) {
            String value = splash.getString(key);
            body.put(key, value == null || value.startsWith("http") ? value : req.base() + "/" + value);
        }
        return Reply.ok(body);
    }

    /** POST promos/splash/report (form deviceid, a = AdEvent name): counted per event. */
    private Reply adReport(Request req) {
        store.table("adEvents").add(new JSONObject(true).fluentPut("deviceid", req.param("deviceid"))
                .fluentPut("event", req.param("a")).fluentPut("time", Store.now()));
        return Reply.done();
    }

    /**
     * GET users/remind?ver&ts: the red dots {messages (unread), changing (leaves changed by the school
     * since ts, millis), sign (1 while today's sign-in is open and not done), reward (tips to claim)}.
     */
    private Reply remind(Request req) {
        JSONObject me = req.user();
        int uid = me.getIntValue("uid");
        long since = Math.max(0, Long.parseLong(req.param("ts") == null || !req.param("ts").matches("\\d+") ? "0" : req.param("ts")));
        int unread = 0;
        for (JSONObject message : store.rows("messages", "uid", uid)) {
            unread += message.getIntValue("status") == 0 ? 1 : 0;
        }
        int changing = 0;
        for (JSONObject leave : store.rows("leaves", "studentId", uid)) {
            if (!String.valueOf(uid).equals(leave.getString("lastModifiedBy")) && Store.parse(leave.getString("lastModifiedDate")) > since) {
                changing++;
            }
        }
        int tips = 0;
        for (JSONObject tip : store.rows("tips", "uid", uid)) {
            tips += tip.getIntValue("coin_status") == 0 ? 1 : 0;
        }
        boolean signedToday = false;
        for (JSONObject signin : store.rows("signins", "uid", uid)) {
            signedToday |= Store.day(System.currentTimeMillis()).equals(signin.getString("day"));
        }
        int openHour = store.object("signRules") == null ? 0 : store.object("signRules").getIntValue("openHour");
        boolean open = java.time.LocalTime.now().getHour() >= openHour;
        return Reply.ok(new JSONObject(true).fluentPut("messages", unread).fluentPut("changing", changing)
                .fluentPut("sign", open && !signedToday ? 1 : 0).fluentPut("reward", tips));
    }

    /**
     * GET versions?package_name&version_code&version_name: UpdataInfor {importance: 1 up to date,
     * 2 update offered, 3 update required (below minVersionCode); url of the APK, des, size,
     * versionCode, versionName}. 404 for another package.
     */
    private Reply versions(Request req) {
        JSONObject version = version();
        String pkg = req.param("package_name");
        if (pkg != null && version.getString("packageName") != null && !pkg.equals(version.getString("packageName"))) {
            return Reply.fail(404, 404, "unknown package " + pkg);
        }
        int current = req.intParam("version_code", 0);
        int importance = current >= version.getIntValue("versionCode") ? 1 : current < version.getIntValue("minVersionCode") ? 3 : 2;
        return Reply.ok(new JSONObject(true).fluentPut("importance", importance)
                .fluentPut("url", req.base() + "/download/" + version.getString("apkName"))
                .fluentPut("des", version.getString("des")).fluentPut("size", apk.length)
                .fluentPut("versionCode", version.getIntValue("versionCode")).fluentPut("versionName", version.getString("versionName")));
    }

    private Reply downloadApk(Request req) {
        if (!req.path("name").equals(version().getString("apkName"))) {
            return Reply.fail(404, 404, "not found: " + req.path());
        }
        return download(req, "application/vnd.android.package-archive", apk);
    }

    /**
     * POST files/upload, multipart part "file": keeps the bytes and answers, as plain text, the path
     * relative to the server ("media/upload-3.png") that the app stores as the avatar or screenshot.
     */
    private Reply upload(Request req) {
        JSONObject me = req.user();
        Request.Part part = req.parts().get("file");
        if (part == null || part.bytes.length == 0) {
            return Reply.fail(400, 1, "multipart part \"file\" is required");
        }
        String ext = "bin";
        if (part.filename != null && part.filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase();
        } else if (part.contentType != null && part.contentType.startsWith("image/")) {
            ext = part.contentType.substring(6);
        }
        String name = "upload-" + (files.size() + 1) + "." + ext;
        files.put(name, part);
        store.log("uid " + me.getIntValue("uid") + " uploaded " + part.bytes.length + " bytes as media/" + name);
        return Reply.text(200, "media/" + name);
    }

    /** GET media/{name}: an uploaded file, else for any other .png name a placeholder image (teacher avatars, product art). */
    private Reply media(Request req) {
        String name = req.path("name");
        Request.Part part = files.get(name);
        if (part != null) {
            return Reply.bytes(200, part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes);
        }
        if (name.endsWith(".png")) {
            return Reply.bytes(200, "image/png", png(64, 64, 0x808080 | (name.hashCode() & 0x3f3f3f)));
        }
        return Reply.fail(404, 404, "not found: " + req.path());
    }

    /** GET descriptions/points and descriptions/course: {code, msg = the HTML text of the tip page}. */
    private Reply description(Request req) {
        String text = text("description_" + req.path("what"));
        if (text == null) {
            return Reply.fail(404, 404, "no description " + req.path("what"));
        }
        return Reply.ok(Reply.simple(0, text));
    }

    /** The seed's small HTML pages ("pages" in seed.json), by file name. */
    private Reply page(String name) {
        JSONObject pages = store.object("pages");
        String html = pages == null ? null : pages.getString(name);
        if (html == null) {
            return Reply.fail(404, 404, "no page " + name);
        }
        return Reply.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The collectors (error reports, class traces, RTS times, usage tracks): each call is kept and logged. */
    private Reply collect(Request req, String table) {
        JSONObject entry = new JSONObject(true).fluentPut("time", Store.now()).fluentPut("path", req.path());
        Object json = req.json();
        if (json instanceof JSONArray) {
            entry.put("items", json);
        } else {
            entry.put("params", req.params());
        }
        for (Request.Part part : req.parts().values()) {
            if (part.filename != null) {
                entry.put("file", part.filename + " (" + part.bytes.length + " bytes)");
            }
        }
        store.table(table).add(entry);
        return Reply.done();
    }
}
