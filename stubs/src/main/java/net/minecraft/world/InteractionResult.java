// Stand-in for Minecraft's net.minecraft.world.InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, FAIL;
    /** added by the world helper; the owner's version wins */
    /** consumesAction */
    public boolean m_19077_()  { return false; }
}
