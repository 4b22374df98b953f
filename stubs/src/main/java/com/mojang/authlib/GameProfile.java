// Stand-in for authlib's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

public class GameProfile {
    public GameProfile(java.util.UUID id, String name) {}
    public java.util.UUID getId() { return null; }
    public String getName() { return null; }
}
