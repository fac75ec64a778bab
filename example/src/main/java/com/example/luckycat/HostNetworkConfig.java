/*
 * Acts as the SDK's network layer over HttpURLConnection and sends every request to the address in
 * the system property luckycat.server, whatever host the SDK's URL names. The three executePost
 * overloads narrow to one path: a map becomes a list of pairs, pairs become a form body, and JSON
 * is sent as it is, while executeGet sends no body. All of them end in request, which adds the app
 * log's common params when device_id is missing, swaps the scheme, host and port for the server
 * address, and returns the response body decoded as UTF-8.
 */
package com.example.luckycat;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's network layer: plain HttpURLConnection to the rewards server stand-in,
 * whose address ("http://127.0.0.1:port") comes from the system property luckycat.server. The
 * SDK's URLs name a fixed host; each request's scheme, host and port are rewritten to that address.
 * Like a host's network library, it puts the app log's common params on a request that lacks them.
 */
public final class HostNetworkConfig implements ILuckyCatToBNetworkConfig {
    private final HostAppLogConfig appLog;

    public HostNetworkConfig(HostAppLogConfig appLog) {
        this.appLog = appLog;
    }

    /**
     * Read on every call, so the property may be set after construction; an unset or empty value
     * throws rather than building a URL with no host.
     */
    static String serverAddress() {
        String server = System.getProperty("luckycat.server");
        if (server == null || server.isEmpty()) {
            throw new IllegalStateException("system property luckycat.server is not set");
        }
        return server;
    }

    @Override
    public String getHost() {
        return serverAddress();
    }

    @Override
    public String getUrlPrefix() {
        return "luckycat/open";
    }

    @Override
    public String getPageUrlPrefix() {
        return "luckycat/open_fission";
    }

    @Override
    public String getAccountHost() {
        return URI.create(serverAddress()).getAuthority();
    }

    @Override
    public String executeGet(int maxSize, String url) throws Exception {
        return request(url, null, null, null);
    }

    @Override
    public String executePost(int maxSize, String url, JSONObject jsonParam, Map<String, String> headers) throws Exception {
        // A null JSON param is sent as an empty object, so there is always a body and request
        // takes the POST branch.
        String body = jsonParam == null ? "{}" : jsonParam.toString();
        return request(url, "application/json; charset=utf-8", body, headers);
    }

    @Override
    public String executePost(int maxSize, String url, Map<String, String> params) throws Exception {
        List<Pair<String, String>> pairs = new ArrayList<>();
        // A null map yields an empty form body, which is still a POST, because request checks that
        // the body is non-null, not that it is non-empty.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                pairs.add(new Pair<>(e.getKey(), e.getValue()));
            }
        }
        return executePost(maxSize, url, pairs);
    }

    @Override
    public String executePost(int maxSize, String url, List<Pair<String, String>> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Pair<String, String> p : params) {
                // Keys and values are URL-encoded as UTF-8 and joined with "&", and a null value
                // is sent as an empty string; pairs (a, 1) and (b, "x y") give a=1&b=x+y.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(p.first, "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.second == null ? "" : p.second, "UTF-8"));
            }
        }
        return request(url, "application/x-www-form-urlencoded", form.toString(), null);
    }

    @Override
    public int checkResponseException(Throwable t) {
        // No exception has a code of its own here.
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        return url;
    }

    /** A GET when body is null, else a POST of body; an HTTP error status throws. */
    private String request(String url, String contentType, String body, Map<String, String> headers)
            throws IOException {
        // device_id serves as the marker: a URL that already has it is assumed to carry all the
        // common params and is left alone, so they are never added twice.
        if (Uri.parse(url).getQueryParameter("device_id") == null) {
            url = appLog.addCommonParams(url, false);
        }
        // Only the raw path and raw query are kept, still percent-encoded, and any fragment is
        // dropped; path /p with query a=1 becomes the server address followed by /p?a=1.
        URI original = URI.create(url);
        String target = serverAddress() + original.getRawPath()
                + (original.getRawQuery() == null ? "" : "?" + original.getRawQuery());
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        // Connect and read each time out after 10 seconds, and the resulting exception goes to the
        // caller.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Headers come only from the JSON post; they are set before the connection is opened,
        // which is when they have to be set.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        try {
            // Without a body the connection keeps its default method, GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For an HTTP error status getInputStream throws an IOException, which is how an error
            // reaches the caller instead of an error body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // In finally, so the connection is released whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
