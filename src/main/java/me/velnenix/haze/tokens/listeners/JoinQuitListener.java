/*
 * Through TokenUsers, loads a player's token balance when they join and starts saving it when they
 * quit; neither call waits for the database.
 */
package me.velnenix.haze.tokens.listeners;

import me.velnenix.haze.tokens.users.TokenUsers;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener{

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        TokenUsers.loadTokenUser(event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        TokenUsers.saveTokenUser(event.getPlayer());
    }
}
