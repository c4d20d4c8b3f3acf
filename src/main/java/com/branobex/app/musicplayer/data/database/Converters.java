/*
 * Static converters between UUID and String, and from epoch-millisecond Long to UTC
 * OffsetDateTime; each maps null input to null.
 */
package com.branobex.app.musicplayer.data.database;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import java.util.UUID;

public abstract class Converters {
    public static String toStringFromUUID(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        return uuid.toString();
    }

    public static UUID fromStringToUUID(String str) {
        // An empty string is treated like null; a malformed one makes UUID.fromString throw
        // IllegalArgumentException.
        if (str == null || str.length() == 0) {
            return null;
        }
        return UUID.fromString(str);
    }

    public static OffsetDateTime offsetDateTimeFromTimestamp(Long timestamp) {
        if (timestamp != null) {
            // For example, 0 becomes 1970-01-01T00:00Z; the offset is always UTC, whatever the
            // device zone.
            return OffsetDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneOffset.UTC);
        } else {
            return null;
        }
    }
}
