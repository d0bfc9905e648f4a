package com.dravitro.soccerstorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import sportsapi.SportsBackend;

/**
 * Starts the backend stand-in once per JVM and points Apis.BASEURL at it; waits on the main looper.
 */
public final class Backend {

    public static void start() {
        if (System.getProperty("soccerstorm.baseurl") == null) {
            try {
                int port = SportsBackend.start(0).getAddress().getPort();
                System.setProperty("soccerstorm.baseurl", "http://127.0.0.1:" + port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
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

    /** The last SMS code the stand-in sent to this mobile, from its outbox. */
    public static String lastSms(String mobile) throws IOException {
        String code = null;
        List<String> lines = Files.readAllLines(Paths.get("target/sms-outbox.txt"), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.startsWith(mobile + " ")) {
                code = line.substring(mobile.length() + 1);
            }
        }
        return code;
    }
}
