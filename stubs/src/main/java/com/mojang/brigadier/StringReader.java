// Stand-in for Brigadier's com.mojang.brigadier.StringReader.
package com.mojang.brigadier;

public class StringReader implements com.mojang.brigadier.ImmutableStringReader {
}
