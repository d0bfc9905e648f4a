package com.dravitro.soccerstorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import sportsapi.SportsBackend;

/**
 * Starts the backend stand-in once per JVM and points Apis.BASEURL at it, takes it down for a while;
 * waits on the main looper.
 */
public final class Backend {

    private static HttpServer server;
    private static final AtomicInteger answered = new AtomicInteger();

    public static void start() {
        if (System.getProperty("soccerstorm.baseurl") == null) {
            try {
                // Port 0 lets the system pick a free port, and the real port is read back from the
                // address.
                server = SportsBackend.start(0);
                System.setProperty("soccerstorm.baseurl", "http://127.0.0.1:" + server.getAddress().getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the body with the stand-in stopped: its port then answers every request with this status
     * and no body, or, for 0, refuses the connection.
     */
    public static void whileDown(int status, Runnable body) throws IOException {
        InetSocketAddress address = server.getAddress();
        // 0 means stop at once, without waiting for open exchanges.
        server.stop(0);
        // Reset so waitForAnswers counts only this outage's requests.
        answered.set(0);
        HttpServer failing = null;
        if (status > 0) {
            // Same address, so the app's unchanged base URL now reaches the failing server.
            failing = HttpServer.create(address, 0);
            failing.createContext("/", exchange -> {
                // -1 sends headers only, with no body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                // Counted after close, so a counted request has its whole response sent.
                answered.incrementAndGet();
            });
            failing.start();
        }
        try {
            body.run();
        } finally {
            if (failing != null) {
                failing.stop(0);
            }
            server = SportsBackend.start(address.getPort());
        }
    }

    /** Waits until the stopped stand-in's port has answered this many requests and their callbacks have run. */
    public static void waitForAnswers(int count) {
        waitFor(() -> answered.get() >= count);
        // An answered request does not mean the app's callback has run. 300 ms more of looper
        // idling gives it the time.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check so posted callbacks run. A condition that is already true
            // passes on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the DialogX wait or tip dialog on this activity, or null when none shows. */
    public static String tip(Activity activity) {
        // Looked up in the activity's own views. null when no such view is shown.
        TextView info = activity.findViewById(com.kongzue.dialogx.R.id.txt_info);
        return info == null ? null : info.getText().toString();
    }

    /** The last SMS code the stand-in sent to this mobile, from its outbox. */
    public static String lastSms(String mobile) throws IOException {
        String code = null;
        // A missing outbox file throws rather than returning null.
        List<String> lines = Files.readAllLines(Paths.get("target/sms-outbox.txt"), StandardCharsets.UTF_8);
        for (String line : lines) {
            // The trailing space stops a shorter number from matching a longer one. The last
            // matching line wins, so "5550100 4821" gives "4821".
            if (line.startsWith(mobile + " ")) {
                code = line.substring(mobile.length() + 1);
            }
        }
        return code;
    }
}
