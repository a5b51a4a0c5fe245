/*
 * Static helpers for month counting and for file permission and ACL setup; the abstract class
 * holds no state and is used only through its static methods.
 */
package com.example.pubalibank.activities.savings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.PosixFilePermission;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;

public abstract class DateFileUtils {

    /**
     * Counts whole months from start to end, negative when end is before start; a partial last
     * month is not counted.
     */
    public static long monthsBetween(LocalDate start, LocalDate end) {
        return ChronoUnit.MONTHS.between(start, end);
    }

    /**
     * Sets POSIX permissions on a file.
     */
    public static void setPosixPermissions(Path file, HashSet<PosixFilePermission> permissions)
            throws IOException {
        // Throws UnsupportedOperationException where the file system has no POSIX attributes.
        Files.setPosixFilePermissions(file, permissions);
    }

    /**
     * Marks the ACL entry being built as an ALLOW entry.
     */
    public static AclEntry.Builder allowEntryType(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }
}
