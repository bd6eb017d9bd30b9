/*
 * In-memory token balance for one player, which TokenUsers keys by player name; setTokens stores
 * any value unchecked.
 */
package me.velnenix.haze.tokens.users;

import org.bukkit.entity.Player;

public class TokenUser {
    private Player player;
    private int tokens;

    public TokenUser(Player player, int tokens) {
        this.player = player;
        this.tokens = tokens;
    }

    public void setTokens(int amount) {
        this.tokens = amount;
    }

    public int getTokens() {
        return tokens;
    }
}
