// Stand-in for authlib's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    /** added by the world helper; the owner's version wins */
    public UUID getId()  { return null; }
    /** added by the world helper; the owner's version wins */
    public String getName()  { return null; }
    /** added by the world helper; the owner's version wins */
    public GameProfile(UUID id, String name)  {}
}
