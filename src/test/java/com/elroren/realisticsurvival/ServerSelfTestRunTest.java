/*
 * Starts a dedicated server with the self-test property set and captures standard error. It
 * expects the server to stop on its own, with at least one passing check, no failures, and a
 * zero-failure summary as the last log line.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ServerSelfTestRunTest {
    @Test
    void selfTestRunsEveryCheckAndHalts() {
        System.setProperty("realisticsurvival.selftest", "");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        MinecraftServer server;
        try {
            server = Main.startDedicatedServer();
        } finally {
            // Restored in finally, so a start that throws doesn't leave standard error redirected
            // for later tests.
            System.setErr(err);
        }
        String out = log.toString();
        assertFalse(server.isRunning());
        assertTrue(out.contains("SELFTEST ok:"), out);
        assertFalse(out.contains("SELFTEST FAIL"), out);
        assertTrue(out.strip().endsWith("SELFTEST DONE failures=0"), out);
    }
}
