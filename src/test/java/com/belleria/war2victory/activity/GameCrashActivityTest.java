/*
 * Starts GameCrashActivity against a loopback HTTP server and checks that the crash extras reach
 * that server form-encoded and that the activity shows a dialog.
 */
package com.belleria.war2victory.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The crash screen posts the crash details from its intent to the address the intent names, then
 * shows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCrashActivityTest {

    @Test
    public void postsTheReportAndShowsTheDialog() throws Exception {
        // Holds one body: the handler runs on the server's thread, and the test waits on this
        // queue for what it received.
        final BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
        // Port 0 lets the system pick a free port, which the intent's url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/crash", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            bodies.add(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent().putExtra("crashMessage", "boom here").putExtra("crashThread", "main")
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/crash");
            Robolectric.buildActivity(GameCrashActivity.class, intent).setup();
            String body = bodies.poll(10, TimeUnit.SECONDS);
            // The space in "boom here" arrives as a plus, as form encoding writes it; the body
            // itself is the failure message.
            assertTrue(body, body.contains("crashThread=main") && body.contains("crashMessage=boom+here"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
