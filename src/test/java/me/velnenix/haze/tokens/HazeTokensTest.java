/*
 * Checks the plug-in's life cycle against the shared stub server and MySQL table. It covers what
 * onEnable sets up, how a join loads or creates a row, how quit and stop save balances, how
 * balances survive a database outage during join and quit, and what Database.getResultSet returns.
 * Rows are read straight through Server.db, and Server.await polls for writes the plug-in makes
 * later.
 */
package me.velnenix.haze.tokens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import me.velnenix.haze.tokens.api.TokensAPI;
import me.velnenix.haze.tokens.users.TokenUsers;
import me.velnenix.haze.tokens.util.Database;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class HazeTokensTest {

    @Test
    void enableWritesConfigCreatesTableAndRegistersTokens() throws Exception {
        // Server dropped token_data before starting the plug-in, so finding it here shows that
        // onEnable created it.
        assertTrue(Server.db.getMetaData().getTables(null, null, "token_data", null).next());
        // Server deleted this file before the start, so it was written during enable.
        String config = Files.readString(Path.of("plugins/HazeTokens/config.yml"));
        for (String key : new String[]{"mysql:", "host:", "port:", "database:", "username:", "password:"}) {
            assertTrue(config.contains(key), key);
        }
        assertTrue(Server.run("/tokens").contains("/tokens take"));
    }

    @Test
    void joinLoadsKnownBalanceAndGivesNewPlayerARow() throws Exception {
        Server.setTokens("known", 12);
        assertEquals(12, TokensAPI.getTokens(Server.join("known")));
        // A player with no row reads 0 at once, but the new row shows up in the table only later,
        // hence the await.
        assertEquals(0, TokensAPI.getTokens(Server.join("newcomer")));
        Server.await(() -> Integer.valueOf(0).equals(Server.tokens("newcomer")));
    }

    @Test
    void quitSavesBalance() throws Exception {
        Server.setTokens("quitter", 20);
        Player quitter = Server.join("quitter");
        Server.run("/tokens take quitter 5");
        Server.run("quit quitter");
        // Quit drops the TokenUser, and the test waits for that before reading the row, which must
        // hold 20 minus 5.
        Server.await(() -> TokenUsers.getTokenUser(quitter) == null);
        assertEquals(15, Server.tokens("quitter"));
        assertEquals(15, TokensAPI.getTokens(Server.join("quitter")));
    }

    @Test
    void failedLoadAndSaveLoseNoBalance() throws Exception {
        Server.setTokens("unloaded", 12);
        Server.setTokens("unsaved", 20);
        TokensAPI.withdrawTokens(Server.join("unsaved"), 5);
        // Renaming the table makes the plug-in's queries fail, so unloaded's load on join and
        // unsaved's save on quit both fail.
        Server.db.createStatement().executeUpdate("RENAME TABLE token_data TO token_away");
        Server.run("join unloaded");
        Server.run("quit unsaved");
        Thread.sleep(1000);
        Server.db.createStatement().executeUpdate("RENAME TABLE token_away TO token_data");
        Server.run("quit unloaded");
        // On rejoining, unsaved must still have the 15 left after the withdrawal from 20, even
        // though that save failed.
        assertEquals(15, TokensAPI.getTokens(Server.join("unsaved")));
        Server.run("quit unsaved");
        Server.await(() -> Integer.valueOf(15).equals(Server.tokens("unsaved")));
        // unloaded quit after its load had failed, and its row must still hold the seeded 12.
        assertEquals(12, Server.tokens("unloaded"));
    }

    @Test
    void disableSavesEveryOnlinePlayer() throws Exception {
        Server.setTokens("online1", 1);
        Server.setTokens("online2", 2);
        TokensAPI.depositTokens(Server.join("online1"), 3);
        TokensAPI.depositTokens(Server.join("online2"), 3);
        // stop runs onDisable, which must save both balances: 1 plus 3 is 4, and 2 plus 3 is 5.
        Server.run("stop");
        Server.await(() -> Integer.valueOf(4).equals(Server.tokens("online1")) && Integer.valueOf(5).equals(Server.tokens("online2")));
    }

    @Test
    void getResultSetReturnsTheRowsAskedFor() throws Exception {
        Server.setTokens("row1", 1);
        Server.setTokens("row2", 2);
        // With empty options, the player argument alone limits the rows to that player; with no
        // player, the options text does the filtering and ordering.
        assertEquals(List.of("row2=2"), rows("", new Player("row2")));
        assertEquals(List.of("row1=1", "row2=2"), rows("WHERE player LIKE 'row%' ORDER BY player", null));
    }

    private static List<String> rows(String options, OfflinePlayer player) throws Exception {
        // Turns the callback into a future, formats each row as player=tokens, and fails if no
        // answer comes within 5 seconds.
        CompletableFuture<List<String>> rows = new CompletableFuture<List<String>>();
        Database.getResultSet("player, tokens", "token_data", options, player, result -> {
            List<String> found = new ArrayList<String>();
            try {
                while (result.next()) {
                    found.add(result.getString("player") + "=" + result.getInt("tokens"));
                }
                rows.complete(found);
            } catch (SQLException e) {
                rows.completeExceptionally(e);
            }
        });
        return rows.get(5, TimeUnit.SECONDS);
    }
}
