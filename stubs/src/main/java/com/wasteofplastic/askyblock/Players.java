// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.Players.
package com.wasteofplastic.askyblock;

public class Players {
    private final String playerName;

    public Players(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
