// Stand-in for the Factions plugin's member roles.
package com.massivecraft.factions.struct;

public enum Role {
    MEMBER(1, "+"), MODERATOR(2, "*"), ADMIN(3, "**");

    public final int value;
    private final String prefix;

    Role(int value, String prefix) { this.value = value; this.prefix = prefix; }
    public String getPrefix() { return prefix; }
}
