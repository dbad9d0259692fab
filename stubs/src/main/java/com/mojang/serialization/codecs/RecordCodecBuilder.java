// Stand-in for DataFixerUpper's RecordCodecBuilder (the host, not the real library): records as JSON objects.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, A>(MapCodec<A> field, Function<O, A> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    void write(JsonObject json, O value) {
        json.add(field.name(), field.codec().encode(getter.apply(value)));
    }

    A read(JsonObject json) {
        JsonElement element = json.get(field.name());
        return element == null ? field.defaultValue() : field.codec().decode(element);
    }

    public static final class Instance<O> {
        /**
         * Only five-field groups exist here, while DataFixerUpper's Instance.group accepts from
         * one to sixteen fields.
         */
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(a, b, c, d, e);
        }
    }

    public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> constructor) {
            List<RecordCodecBuilder<O, ?>> fields = List.of(a, b, c, d, e);
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                fields.forEach(field -> ((RecordCodecBuilder<O, Object>) field).write(json, value));
                return json;
            }, json -> {
                // A non-object element throws here, where DataFixerUpper reports a failed decode
                // as an error DataResult.
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(a.read(object), b.read(object), c.read(object), d.read(object), e.read(object));
            });
        }
    }
}
