// Stand-in for Brigadier's com.mojang.brigadier.ParseResults.
package com.mojang.brigadier;

public class ParseResults<S> {
}
