import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/** Copies the classes of each AAR (classes.jar and libs/*.jar) into a class folder. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        String list = args.length > 1 ? args[1] : "";
        Files.createDirectories(out);
        Path stamp = out.resolve(".aars");
        // The stamp holds the list from the last finished run. An identical list returns early,
        // and any change redoes every AAR.
        if (Files.exists(stamp) && new String(Files.readAllBytes(stamp), "UTF-8").equals(list)) return;
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        copyJar(zip.getInputStream(e), out);
                    }
                }
            }
        }
        // Written only after every AAR is copied, so a run that fails is redone in full next time.
        Files.write(stamp, list.getBytes("UTF-8"));
    }

    static void copyJar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // META-INF entries are skipped. A class with the same name in a later jar overwrites
            // the earlier one.
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path target = out.resolve(e.getName());
            Files.createDirectories(target.getParent());
            // Copying from the ZipInputStream reads only the current entry's bytes.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
