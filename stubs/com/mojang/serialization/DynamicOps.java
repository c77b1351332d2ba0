// Stand-in for Mojang DataFixerUpper's DynamicOps: the format a codec reads.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
