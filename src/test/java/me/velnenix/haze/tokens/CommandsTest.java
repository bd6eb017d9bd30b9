/*
 * Drives the /tokens subcommands through the stub server's console and checks the printed replies,
 * where a player's messages carry [name] and lines starting with / run as the op console. Balances
 * are seeded with Server.setTokens before a join so that the join loads them. Each test uses its
 * own player names because all tests share the server and the token_data table.
 */
package me.velnenix.haze.tokens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.velnenix.haze.tokens.api.TokensAPI;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void helpShowsOpLinesOnlyToOps() {
        Server.run("join helper");
        // A bare /tokens and an unknown subcommand both print the help list, and before op helper
        // sees only the lines meant for everyone.
        for (String line : new String[]{"helper /tokens", "helper /tokens unknown"}) {
            String help = Server.run(line);
            assertTrue(help.contains("[helper] §e/tokens balance §7- Shows your current balance."), line);
            assertFalse(help.contains("/tokens take"), line);
        }
        // Once helper is an op, the op-only take line appears, coloured §c rather than §e.
        Server.run("op helper");
        assertTrue(Server.run("helper /tokens").contains("[helper] §c/tokens take §7- Withdraws tokens from a specified player."));
    }

    @Test
    void takeWithdrawsAndRefuses() throws Exception {
        Server.setTokens("taken", 10);
        Player taken = Server.join("taken");
        assertTrue(Server.run("/tokens take taken 4").contains("Successfully withdrew §c4§e tokens from §ctaken§e."));
        // Taking 4 from 10 leaves 6, so a request for 7 is refused and the balance stays 6.
        assertTrue(Server.run("/tokens take taken 7").contains("while he only has §c6§e."));
        assertEquals(6, TokensAPI.getTokens(taken));
        // Without an amount the command answers with take's usage text instead of running.
        assertTrue(Server.run("/tokens take taken").contains("Too few arguments. Please use /tokens take <player> <amount>."));
        assertTrue(Server.run("/tokens take nobody 1").contains("nobody isn't online."));
    }

    @Test
    void takeAndGiveAreForOpsAndAmounts() throws Exception {
        Server.setTokens("plain", 10);
        Player plain = Server.join("plain");
        assertTrue(Server.run("plain /tokens take plain 4").contains("Only ops can take tokens."));
        assertTrue(Server.run("plain /tokens give plain 4").contains("Only ops can give tokens."));
        // The console is an op, so these calls reach the amount check: -4 and four fail it and the
        // balance stays 10.
        assertTrue(Server.run("/tokens take plain -4").contains("-4 isn't an amount of tokens."));
        assertTrue(Server.run("/tokens give plain four").contains("four isn't an amount of tokens."));
        assertEquals(10, TokensAPI.getTokens(plain));
    }

    @Test
    void balanceTellsTheSender() throws Exception {
        Server.setTokens("rich", 9);
        Server.join("rich");
        assertTrue(Server.run("rich /tokens balance").contains("[rich] §3Tokens§b> §r§eYou have §c9§e tokens."));
    }

    @Test
    void giveDepositsAndAnswersOfflinePlayers() throws Exception {
        Player giftee = Server.join("giftee");
        // giftee joined with no row, so the balance starts at 0 and ends at 7.
        assertTrue(Server.run("/tokens give giftee 7").contains("Successfully gave §c7§e tokens to §cgiftee§e."));
        assertEquals(7, TokensAPI.getTokens(giftee));
        assertTrue(Server.run("/tokens give nobody 7").contains("nobody isn't online."));
    }
}
