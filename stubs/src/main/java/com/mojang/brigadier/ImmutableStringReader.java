// Stand-in for Brigadier's com.mojang.brigadier.ImmutableStringReader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
}
