// Stand-in for the RCT API's Gimmicks: the battle gimmicks one NPC Pokemon may use (Tera type or none, Dynamax,
// Z-moves).
package com.gitlab.srcmc.rctapi.api.models;

public class Gimmicks {
    private final String teraType;
    private final boolean canDynamax;
    private final boolean canZMove;

    public Gimmicks(String teraType, boolean canDynamax, boolean canZMove) {
        this.teraType = teraType;
        this.canDynamax = canDynamax;
        this.canZMove = canZMove;
    }
}
