// Stand-in for Brigadier's com.mojang.brigadier.ImmutableStringReader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getTotalLength();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();

    char peek(int offset);
}
