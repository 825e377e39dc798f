/*
 * Captures everything Example.main prints and checks it for four markers: the boot line naming the
 * mod class, a registry key, a command run with its result, and the message the player got back.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.melvelia.rotp_nextalbum.example.Example;

class StartTest {

    // The start: the example boots the mod, fills the registries, runs a command over the channel and prints it.
    @Test
    void exampleBootsTheModAndRunsItsCommand() {
        // Keep the real stream so the finally block can restore it even if main throws; otherwise
        // later tests would print into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Example.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each check passes the whole output as its failure message, so a miss shows what was
        // printed instead.
        String printed = buffer.toString();
        assertTrue(printed.contains("Booted: [com.melvelia.rotp_nextalbum.MelveLia"), printed);
        assertTrue(printed.contains("rotp_nextalbum:spirit_cigarette"), printed);
        assertTrue(printed.contains("/nextalbum debug aging_bar true -> 1"), printed);
        assertTrue(printed.contains("Player got: command.rotp_nextalbum.debug.aging_bar.on"), printed);
    }
}
