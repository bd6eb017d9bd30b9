/*
 * Starts the one server that all tests share. The static block reads the MySQL settings from
 * classes/config.yml, connects, and drops token_data and the plug-in's saved config so each run
 * begins empty. It then starts the stub Bukkit on the classes folder and waits until onEnable has
 * made the table again. Tests drive the server with run, join and await, and seed or read rows
 * through the shared connection.
 */
package me.velnenix.haze.tokens;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.Callable;

import me.velnenix.haze.tokens.users.TokenUsers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

//The stand-in server with the plug-in from target/classes, started once for all tests on a dropped token_data.
class Server {
    static final Connection db;

    static {
        try {
            Map<String, Map<String, Object>> config = new Yaml().load(new FileInputStream("classes/config.yml"));
            Map<String, Object> mysql = config.get("mysql");
            db = DriverManager.getConnection("jdbc:mysql://" + mysql.get("host") + ":" + mysql.get("port") + "/" + mysql.get("database"),
                    (String) mysql.get("username"), String.valueOf(mysql.get("password")));
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS token_data");
            new File("plugins/HazeTokens/config.yml").delete();
            Bukkit.start(new File("classes"));
            await(() -> db.getMetaData().getTables(null, null, "token_data", null).next());
        } catch (Exception e) {
            // A failure here fails the first test that touches Server, and later ones fail with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    //Runs a console line and returns what the server printed meanwhile.
    static String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Only what is printed before handle returns is captured; output that other threads print
        // later goes to the real stdout.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Bukkit.handle(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static Player join(String name) throws Exception {
        run("join " + name);
        Player player = Bukkit.getPlayer(name);
        // Waits until the plug-in holds a TokenUser for the player, so the direct TokensAPI
        // getters have a balance to read.
        await(() -> TokenUsers.getTokenUser(player) != null);
        return player;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // At most 100 polls 50 ms apart, about 5 seconds; the last check is asserted, so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    static void setTokens(String player, int tokens) throws Exception {
        PreparedStatement insert = db.prepareStatement("INSERT INTO token_data (player, tokens) VALUES (?, ?)");
        insert.setString(1, player);
        insert.setInt(2, tokens);
        insert.executeUpdate();
    }

    static Integer tokens(String player) throws Exception {
        PreparedStatement select = db.prepareStatement("SELECT tokens FROM token_data WHERE player=?");
        select.setString(1, player);
        ResultSet result = select.executeQuery();
        // Returns null when there is no row, so a missing row can be told apart from a balance of
        // 0.
        return result.next() ? result.getInt("tokens") : null;
    }
}
