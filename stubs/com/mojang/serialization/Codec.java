// Stand-in for Mojang DataFixerUpper's Codec, decoding only: reads Gson JSON and reports errors as DFU words them.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<Boolean> BOOL = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(json.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + json);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<String> STRING = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json);

    /** Decodes one JSON element. */
    DataResult<A> decode(JsonElement json);

    /**
     * Unlike DFU, which reads the input through the ops it is given, this stub ignores ops and
     * casts the input to a Gson element.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode((JsonElement) input);
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()
                ? DataResult.success(convert.apply(json.getAsNumber())) : DataResult.error(() -> "Not a number: " + json);
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.flatXmap(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.flatXmap(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<B>> to) {
        return json -> decode(json).flatMap(to);
    }

    /**
     * The encoding function is ignored, here and in xmap, because this stub only decodes; DFU's
     * codecs also encode with it.
     */
    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<B>> to, Function<? super B, ? extends A> from) {
        return flatXmap(to);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return json -> decode(json).map(to);
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name) ? decode(object.get(name))
                : DataResult.error(() -> "No key " + name + " in " + object);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return object -> object.has(name) ? decode(object.get(name)).map(Optional::of) : DataResult.success(Optional.empty());
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? decode(object.get(name)) : DataResult.success(defaultValue);
    }
}
