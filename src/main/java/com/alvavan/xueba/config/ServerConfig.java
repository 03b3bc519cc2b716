package com.alvavan.xueba.config;

import android.net.Uri;

/**
 * Where the app's servers are. Relative image paths (avatars) are appended to serverUrl.
 * <p>
 * The setting "backend.url" (a system property, e.g. http://127.0.0.1:8765) sends every request
 * for the backend's hosts (the *.example hosts the code names) to that address instead: scheme,
 * host and port are replaced, path and query kept. Unset, the app talks to the hosts it names.
 */
public class ServerConfig {
    public static String serverUrl = ApiUrls.serverUrlStable;

    public static String getBackendUrl() {
        return System.getProperty("backend.url");
    }

    public static String redirect(String url) {
        String backend = getBackendUrl();
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.endsWith(".example")
                || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return url;
        }
        Uri target = Uri.parse(backend);
        return uri.buildUpon().scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority()).build().toString();
    }
}
