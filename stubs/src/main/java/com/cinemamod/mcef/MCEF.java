// Stand-in for MCEF's com.cinemamod.mcef.MCEF.
package com.cinemamod.mcef;

public final class MCEF {
}
