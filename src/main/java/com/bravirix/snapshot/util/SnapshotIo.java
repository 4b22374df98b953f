package com.bravirix.snapshot.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** File helpers for snapshot storage. */
public final class SnapshotIo {

    private SnapshotIo() {}

    /**
     * Deletes a file or a whole directory tree. A path that does not exist is
     * left alone; symbolic links are removed, not followed.
     */
    public static void deleteRecursively(Path path) throws IOException {
        if (!Files.exists(path, LinkOption.NOFOLLOW_LINKS)) return;
        List<Path> all;
        try (Stream<Path> walk = Files.walk(path)) {
            // Deepest paths first, so each directory is empty by the time it is deleted.
            all = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        }
        for (Path p : all) {
            Files.deleteIfExists(p);
        }
    }
}
