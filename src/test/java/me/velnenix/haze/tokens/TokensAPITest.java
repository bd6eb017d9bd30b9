/*
 * Calls TokensAPI directly on players of the shared stub server. It covers balance changes and
 * reads on a loaded player, the callback form of getTokens before a player has loaded, and extra
 * help lines added through addHelpMessage.
 */
package me.velnenix.haze.tokens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import me.velnenix.haze.tokens.api.TokensAPI;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TokensAPITest {

    @Test
    void withdrawDepositAndGetOnALoadedPlayer() throws Exception {
        Player spender = Server.join("spender");
        TokensAPI.depositTokens(spender, 5);
        // After the deposit of 5, withdrawing 2 succeeds and leaves 3; withdrawing 4 would go
        // below 0, so it returns false and changes nothing.
        assertTrue(TokensAPI.withdrawTokens(spender, 2));
        assertFalse(TokensAPI.withdrawTokens(spender, 4));
        assertEquals(3, TokensAPI.getTokens(spender));
        CompletableFuture<Integer> answer = new CompletableFuture<Integer>();
        TokensAPI.getTokens(spender, answer::complete);
        // getNow shows that the callback already ran inside getTokens for a loaded player.
        assertEquals(3, answer.getNow(null));
    }

    @Test
    void getTokensAnswersOnceAKnownOrNewPlayerHasLoaded() throws Exception {
        Server.setTokens("waiting", 8);
        CompletableFuture<Integer> known = new CompletableFuture<Integer>();
        CompletableFuture<Integer> fresh = new CompletableFuture<Integer>();
        // Both callbacks are set up before the players join, so they wait for the load: the seeded
        // row gives 8 and a player with no row gives 0.
        TokensAPI.getTokens(new Player("waiting"), known::complete);
        TokensAPI.getTokens(new Player("fresh"), fresh::complete);
        Server.run("join waiting");
        Server.run("join fresh");
        assertEquals(8, known.get(5, TimeUnit.SECONDS));
        assertEquals(0, fresh.get(5, TimeUnit.SECONDS));
    }

    @Test
    void addHelpMessageShowsOpLinesOnlyToOps() {
        TokensAPI.addHelpMessage("/shop", "Opens the shop.", false);
        // true marks a line that only ops see, as the console's reply below shows.
        TokensAPI.addHelpMessage("/shop reset", "Empties the shop.", true);
        Server.run("join shopper");
        String help = Server.run("shopper /tokens");
        assertTrue(help.contains("[shopper] §e /shop §7- Opens the shop."));
        assertFalse(help.contains("/shop reset"));
        assertTrue(Server.run("/tokens").contains("[CONSOLE] §c /shop reset §7- Empties the shop."));
    }
}
