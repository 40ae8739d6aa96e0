package com.zensatra.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    /**
     * Text of {@code META-INF/<name>} inside the app's own apk (where channel packers write the
     * channel info), or "" when the apk has no such entry or can't be read.
     */
    public static String getMetaInfStr(Context context, String name) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/" + name);
            if (entry == null) {
                return "";
            }
            return readText(apk.getInputStream(entry)).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String readText(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
