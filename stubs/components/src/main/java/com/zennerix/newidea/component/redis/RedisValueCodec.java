/* Stand-in helper for the component library's Redis adapters: written from their callers in this tree. */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * How the adapters turn values into Redis strings and back. Strings, numbers, booleans,
 * characters and enums are stored as plain text (so INCR/HINCRBY work on them and
 * StringRedisTemplate users read the same text); everything else is stored as Jackson JSON.
 */
final class RedisValueCodec {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .findAndRegisterModules()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RedisValueCodec() {
    }

    static String encode(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("cannot write value as JSON: " + value.getClass().getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T decode(String raw, Class<T> type) {
        if (raw == null) {
            return null;
        }
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            return (T) raw;
        }
        if (type.isEnum()) {
            return (T) Enum.valueOf((Class<? extends Enum>) type, raw);
        }
        try {
            // Plain-text numbers and booleans are valid JSON, so Jackson reads them as well.
            return MAPPER.readValue(raw, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("cannot read Redis value as " + type.getName() + ": " + raw, e);
        }
    }

    static <T> T decode(String raw, TypeReference<T> type) {
        if (raw == null) {
            return null;
        }
        try {
            return MAPPER.readValue(raw, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("cannot read Redis value as " + type.getType() + ": " + raw, e);
        }
    }
}
