/*
 * Sends one blocking form POST to the cashier server through a single shared instance and reads
 * the whole reply as UTF-8 text. The body must already be form-encoded, because nothing here
 * encodes it. Since a call can block for the connect and read timeouts, it belongs off the main
 * thread.
 */
package com.lorroren.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts form-encoded requests to the cashier server and returns its reply text.
 */
public class HTTPService {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;
    private static HTTPService instance;

    private HTTPService() {
    }

    /**
     * Synchronized so that two threads asking at once still get the same instance.
     */
    public static synchronized HTTPService singleInstance() {
        if (instance == null) {
            instance = new HTTPService();
        }
        return instance;
    }

    /**
     * Posts the body (UTF-8) and returns the reply. A refused connection, a timeout or an error
     * status throws.
     */
    public String sendPost(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            // This must come before getOutputStream. It declares the byte count, not the character
            // count, so non-ASCII text is measured in UTF-8 bytes.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            // For an error status such as 404 or 500, HttpURLConnection throws here instead of
            // returning a stream.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
