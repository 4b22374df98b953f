// Stand-in for MCEF's com.cinemamod.mcef.MCEFRenderer: the browser's texture, as a plain id.
package com.cinemamod.mcef;

public class MCEFRenderer {
    private static int nextTextureId = 1;

    private final boolean transparent;
    private int textureId = nextTextureId++;

    MCEFRenderer(boolean transparent) {
        this.transparent = transparent;
    }

    /** The GL texture the page is painted into; 0 once cleaned up. */
    public int getTextureID() {
        return textureId;
    }

    void cleanup() {
        textureId = 0;
    }
}
