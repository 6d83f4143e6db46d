/*
 * Runs real shell commands on the host through ShellUtils and checks the exit code, stdout and
 * stderr it returns, as well as its cat and ls helpers.
 */
package com.talnelio.get.utils;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;

public class ShellUtilsTest {
    @Test
    public void commandsGiveOutputExitCodeAndErrors() {
        var r = ShellUtils.execCommand("echo one; echo two; exit 3", false);
        // The exit code is 3, stdout lines are joined by "\n" without a trailing one, and stderr
        // is empty.
        assertEquals("3one\ntwo", r.result + r.successMsg + r.errorMsg);
        r = ShellUtils.execCommand("ls /no/such", false);
        assertTrue(r.errorMsg, r.result != 0 && r.successMsg.isEmpty() && r.errorMsg.contains("/no/such"));
    }

    @Test
    public void catAndListFiles() throws Exception {
        var dir = Files.createTempDirectory("ls");
        Files.writeString(dir.resolve("a"), "1\n");
        Files.createDirectory(dir.resolve("b"));
        // cat keeps the file's trailing newline and gives "" for a missing file.
        assertEquals("1\n", ShellUtils.cat(dir + "/a") + ShellUtils.cat(dir + "/none"));
        // getListByLS joins entry names with ",". It gives "" for an empty directory and for a
        // missing one.
        assertEquals(Set.of("a", "b"), Set.of(ShellUtils.getListByLS(dir + "").split(",")));
        assertEquals("", ShellUtils.getListByLS(dir + "/b") + ShellUtils.getListByLS(dir + "/none"));
    }
}
