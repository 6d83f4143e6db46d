package com.talnelio.get.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs shell commands and reads system files for DeviceInfoUtils.
 */
public class ShellUtils {

    public static class CommandResult {
        /** The command's exit code, -1 when it could not be run. */
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Runs the command through sh, or su when isRoot, and returns its exit code, output and error
     * text, each without its last line break.
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            OutputStream os = process.getOutputStream();
            os.write((command + "\nexit\n").getBytes());
            os.flush();
            os.close();
            final Process p = process;
            final String[] err = new String[1];
            Thread errReader = new Thread(() -> err[0] = read(p.getErrorStream()));
            errReader.start();
            String out = read(process.getInputStream());
            int result = process.waitFor();
            errReader.join();
            return new CommandResult(result, chomp(out), chomp(err[0]));
        } catch (Exception e) {
            return new CommandResult(-1, "", String.valueOf(e.getMessage()));
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String cat(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The names of the directory's entries joined by ",", or "" when there are none.
     */
    public static String getListByLS(String dir) {
        String[] names = new File(dir).list();
        return names == null ? "" : String.join(",", names);
    }

    private static String chomp(String s) {
        return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
    }

    private static String read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
