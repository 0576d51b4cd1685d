/*
 * Checks that VolleyUtil.stringPostForm sends its parameter map as a URL-encoded form body. A JDK
 * HttpServer on the loopback address captures the raw request body into a one-slot queue. The test
 * then waits up to ten seconds for that body, because the request is sent away from the test
 * thread.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {

    @Test
    public void aFormPostSendsNamesAndValuesAsGivenAndUrlEncoded() throws Exception {
        final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port; the URL below reads the real port back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The \A delimiter makes next() return the whole body as one token.
                bodies.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            // The value holds a space, &, =, + and a non-ASCII letter, so each encoding rule shows
            // up in the expected text.
            params.put("Token", "AbC d&e=f+\u00fc");
            params.put("userId", 42);
            VolleyUtil.stringPostForm(RuntimeEnvironment.getApplication(), "http://"
                    + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/form",
                    params, new VolleyUtil.ResponseListener<String>() {
                        public void onResponse(String response) { }
                        public void onErrorResponse(VolleyError error) { }
                    });
            // Space becomes +, & becomes %26, = becomes %3D, + becomes %2B and ü becomes its UTF-8
            // bytes %C3%BC. The pairs keep LinkedHashMap order. If nothing arrives, poll returns
            // null and the assert fails.
            assertEquals("Token=AbC+d%26e%3Df%2B%C3%BC&userId=42", bodies.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
