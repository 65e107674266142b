/*
 * Starts a full client in self-test mode and pumps server ticks, client ticks and frames until the
 * client stops or 20000 rounds pass, capturing stderr as it goes. The captured log must show a
 * finished run, no exception, a mining run that took every ore with no pieces left, and a
 * successful friction game, and three screenshot files must exist.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import com.elroren.realisticsurvival.client.MiningScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ClientSelfTestRunTest {
    @Test
    void clientSelfTestStagesScenesPlaysAndQuits() {
        System.setProperty("realisticsurvival.clienttest", "");
        File dir = new File("target/clienttest");
        File shots = new File(dir, "screenshots");
        // Old screenshots are deleted, so the checks below see only this run's files.
        if (shots.isDirectory()) for (File f : shots.listFiles()) f.delete();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is redirected to the buffer and restored in the finally, even when the run
        // throws.
        System.setErr(new PrintStream(log, true));
        try {
            Minecraft mc = Main.startClient(dir);
            MinecraftServer server = mc.getSingleplayerServer();
            for (int i = 0; i < 20000 && mc.isRunning(); i++) {
                server.tickServer();
                mc.tick();
                mc.frame();
                // While the mining screen is open each round pauses 50 ms.
                if (mc.gui.screen() instanceof MiningScreen) Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            System.setErr(err);
        }
        String out = log.toString();
        assertTrue(out.contains("CLIENTTEST DONE"), out);
        assertFalse(out.contains("CLIENTTEST exception"), out);
        // The backreference \1 requires the mined count to equal the total ore count.
        assertTrue(out.matches("(?s).*CLIENTTEST mining (\\d+)/\\1 ore, 0 pieces left.*"), out);
        assertTrue(out.contains("CLIENTTEST friction success true"), out);
        for (String s : new String[]{"1_scene.png", "14_mining_dig.png", "23_spear_hold_back.png"})
            assertTrue(new File(shots, s).isFile(), s);
    }
}
