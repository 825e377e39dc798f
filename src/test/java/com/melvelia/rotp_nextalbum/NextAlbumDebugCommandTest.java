/*
 * Runs the nextalbum debug aging_bar command through the server's dispatcher and counts delivered
 * AgingRateDebugPacket messages. This checks that enabling the bar sends one packet and then one
 * every fifth tick, and that disabling it stops them. It also checks that a source with no player
 * fails. The channel's sent-message log is cleared at the start of each test, so counts start at
 * zero.
 */
package com.melvelia.rotp_nextalbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvelia.rotp_nextalbum.client.AgingRateDebugClient;
import com.melvelia.rotp_nextalbum.command.NextAlbumDebugCommand;
import com.melvelia.rotp_nextalbum.network.AgingRateDebugPacket;
import com.melvelia.rotp_nextalbum.network.NetworkHandler;

import net.minecraft.command.CommandSource;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.network.simple.SimpleChannel.SentMessage;

import org.junit.jupiter.api.Test;

public class NextAlbumDebugCommandTest {

    /**
     * Counts only delivered debug packets, so other traffic on the channel and undelivered sends
     * leave the total unchanged.
     */
    static int debugPackets() {
        int n = 0;
        for (SentMessage m : NetworkHandler.CHANNEL.getSentMessages()) {
            if (m.message instanceof AgingRateDebugPacket && m.delivered) n++;
        }
        return n;
    }

    // Job 1: the command turns the bar on (message + packet the client shows), pushes every fifth tick, and turns it off.
    @Test
    void agingBarOnPushesAndOff() {
        TestGame g = new TestGame();
        NetworkHandler.CHANNEL.clearSentMessages();
        CommandSource source = new CommandSource(g.server, g.player);
        // The dispatcher returns the command result: 1 on success, and 0 on failure as the second
        // test shows.
        assertEquals(1, g.server.func_195571_aL().func_197059_a(source, "nextalbum debug aging_bar true"));
        assertEquals("command.rotp_nextalbum.debug.aging_bar.on",
                ((TranslationTextComponent) source.getHostFeedback().get(0)).getKey());
        assertEquals(1, debugPackets());
        assertTrue(AgingRateDebugClient.isEnabled());
        assertTrue(NextAlbumDebugCommand.isAgingBarEnabled(g.player));

        g.tick(20);
        // Twenty ticks at one push every fifth tick add 4 packets to the one sent when the bar was
        // turned on.
        assertEquals(1 + 4, debugPackets());

        assertEquals(1, g.server.func_195571_aL().func_197059_a(source, "nextalbum debug aging_bar false"));
        assertFalse(AgingRateDebugClient.isEnabled());
        // The count is taken after the off command so that any packet it sends is excluded; only
        // the later ticks must add none.
        int afterOff = debugPackets();
        g.tick(20);
        assertEquals(afterOff, debugPackets());
    }

    // Job 1: from a non-player source the command fails with the dispatcher's error and sends nothing.
    @Test
    void agingBarNeedsAPlayer() {
        TestGame g = new TestGame();
        NetworkHandler.CHANNEL.clearSentMessages();
        // A null entity makes a source with no player behind it.
        CommandSource server = new CommandSource(g.server, null);
        assertEquals(0, g.server.func_195571_aL().func_197059_a(server, "nextalbum debug aging_bar true"));
        assertEquals(1, server.getHostErrors().size());
        assertTrue(server.getHostFeedback().isEmpty());
        assertEquals(0, debugPackets());
    }
}
