/*
 * Tests the date and file helpers in DateFileUtils: counting whole months between two dates, and
 * setting file permissions and ACL entry types. The permission test writes to a real temporary
 * file, so it needs a file system that supports POSIX attributes.
 */
package com.example.pubalibank.activities.savings;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.LocalDate;
import java.util.HashSet;
import org.junit.Test;

public class DateFileUtilsTest {
    @Test
    public void monthsBetweenDropsPartialMonthsAndIsSigned() {
        LocalDate jan31 = LocalDate.of(2024, 1, 31), mar30 = LocalDate.of(2024, 3, 30);
        // From jan31 to mar30 is one whole month plus a partial one, and the partial month is
        // dropped. Swapping the arguments gives -1.
        assertEquals(1, DateFileUtils.monthsBetween(jan31, mar30));
        assertEquals(-1, DateFileUtils.monthsBetween(mar30, jan31));
        // One day later the second month is complete, so the count becomes 2.
        assertEquals(2, DateFileUtils.monthsBetween(jan31, mar30.plusDays(1)));
    }

    @Test
    public void setsPermissionsAndMarksAclBuilderAllow() throws Exception {
        Path f = Files.createTempFile("perm", ".tmp");
        HashSet<PosixFilePermission> perms = new HashSet<>(PosixFilePermissions.fromString("rw-------"));
        DateFileUtils.setPosixPermissions(f, perms);
        // The permissions read back from disk must match the set passed in, with nothing added or
        // removed.
        assertEquals(perms, Files.getPosixFilePermissions(f));
        Files.delete(f);

        // AclEntry.Builder.build throws unless both a type and a principal are set, so the current
        // user's principal is set first.
        AclEntry.Builder b = AclEntry.newBuilder().setPrincipal(f.getFileSystem()
                .getUserPrincipalLookupService().lookupPrincipalByName(System.getProperty("user.name")));
        // The helper returns the same builder it was given, so calls can be chained, and it sets
        // the type to ALLOW.
        assertSame(b, DateFileUtils.allowEntryType(b));
        assertEquals(AclEntryType.ALLOW, b.build().type());
    }
}
