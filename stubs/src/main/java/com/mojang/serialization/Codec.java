// Stand-in of the codec library's two-way converter for the mod's stand-in game.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    static <A> Codec<A> of(Enc<A> encoder, Dec<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.parse(ops, input);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return encoder.encodeStart(ops, value);
            }
        };
    }

    interface Enc<A> {
        <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);
    }

    interface Dec<A> {
        <T> DataResult<A> parse(DynamicOps<T> ops, T input);
    }

    Codec<Boolean> BOOL = of(new Enc<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean v) {
            return DataResult.success(ops.createBoolean(v));
        }
    }, new Dec<>() {
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T in) {
            return ops.getBooleanValue(in);
        }
    });

    Codec<Integer> INT = of(new Enc<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer v) {
            return DataResult.success(ops.createInt(v));
        }
    }, new Dec<>() {
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T in) {
            return ops.getNumberValue(in).map(Number::intValue);
        }
    });

    Codec<Long> LONG = of(new Enc<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long v) {
            return DataResult.success(ops.createLong(v));
        }
    }, new Dec<>() {
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T in) {
            return ops.getNumberValue(in).map(Number::longValue);
        }
    });

    Codec<Float> FLOAT = of(new Enc<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float v) {
            return DataResult.success(ops.createFloat(v));
        }
    }, new Dec<>() {
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T in) {
            return ops.getNumberValue(in).map(Number::floatValue);
        }
    });

    Codec<String> STRING = of(new Enc<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String v) {
            return DataResult.success(ops.createString(v));
        }
    }, new Dec<>() {
        public <T> DataResult<String> parse(DynamicOps<T> ops, T in) {
            return ops.getStringValue(in);
        }
    });

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    @SuppressWarnings("unchecked")
    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<A> r = primary.parse(ops, input);
                if (r.isSuccess()) return r;
                DataResult<A> alt = (DataResult<A>) alternative.parse(ops, input);
                // When both fail, this returns the primary's error alone; the library's
                // either-based version reports both messages.
                return alt.isSuccess() ? alt : r;
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return primary.encodeStart(ops, value);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(m -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : m.entrySet()) {
                        // Keys come from getMap as strings and are wrapped with createString
                        // before parsing, and on encode they must turn back into strings; the
                        // library passes map keys of any type.
                        DataResult<K> k = keyCodec.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> v = valueCodec.parse(ops, e.getValue());
                        // Stops at the first bad entry with no partial map, whereas the library's
                        // map codec keeps the good entries as a partial result.
                        if (k.isError()) return DataResult.error(() -> "Bad key " + e.getKey() + ": " + k.error().get().message());
                        if (v.isError()) return DataResult.error(() -> "Bad value for " + e.getKey() + ": " + v.error().get().message());
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : value.entrySet()) {
                    DataResult<String> k = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
                    if (k.isError()) return DataResult.error(k.error().get().messageSupplier());
                    if (v.isError()) return DataResult.error(v.error().get().messageSupplier());
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        DataResult<A> r = self.parse(ops, list.get(i));
                        // Stops at the first bad element with no partial list, whereas the
                        // library's list codec keeps the good elements as a partial result.
                        if (r.isError()) {
                            int at = i;
                            return DataResult.error(() -> "Element " + at + ": " + r.error().get().message());
                        }
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>(value.size());
                for (A a : value) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> (DataResult<S>) to.apply(a));
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return ((DataResult<A>) from.apply(value)).flatMap(a -> self.encodeStart(ops, a));
            }
        };
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T v = input.get(name);
                if (v == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return self.parse(ops, v).mapError(m -> name + ": " + m);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, value).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T v = input.get(name);
                if (v == null) return DataResult.success(Optional.empty());
                return self.parse(ops, v).map(Optional::of).mapError(m -> name + ": " + m);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                if (value.isEmpty()) return DataResult.success(out);
                return self.encodeStart(ops, value.get()).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
