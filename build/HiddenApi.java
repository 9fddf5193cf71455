/*
 * Rewrites chosen class files from a jar with some methods removed, copying every other byte
 * through unchanged. main groups the method keys by class entry, then streams each entry through
 * strip. strip walks the class-file layout in order: header, constant pool, class info,
 * interfaces, fields, methods and trailing attributes. It keeps the pool's UTF-8 texts by index so
 * it can name each method that member copies. Each method is buffered on its own, and only the
 * methods that are kept follow the recounted method count.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * javac checks the app's methods against every member of android-all, hidden ones too, which the
 * SDK's android.jar leaves out (MyApplication.getUser() meets the hidden Context.getUser()). This
 * copies the named classes out of android-all without the named hidden methods into a folder that
 * javac reads first (-Xbootclasspath/p). Args: jar outDir class#method#descriptor...
 */
public class HiddenApi {
    public static void main(String[] args) throws IOException {
        Map<String, Set<String>> drop = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] p = args[i].split("#");
            // Each argument splits on # into class, method name and descriptor. The class becomes
            // a jar entry path, and the key is name plus descriptor, the same string strip builds
            // from the pool. For example, a.b.C#run#()V adds run()V under a/b/C.class. An argument
            // with fewer than three parts throws ArrayIndexOutOfBoundsException.
            drop.computeIfAbsent(p[0].replace('.', '/') + ".class", k -> new HashSet<>()).add(p[1] + p[2]);
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Map.Entry<String, Set<String>> e : drop.entrySet()) {
                // A class that is not in the jar gives a null entry here and stops the run with an
                // exception.
                DataInputStream in = new DataInputStream(new BufferedInputStream(jar.getInputStream(jar.getEntry(e.getKey()))));
                Path target = Paths.get(args[1], e.getKey());
                Files.createDirectories(target.getParent());
                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(target)))) {
                    strip(in, out, e.getValue());
                }
            }
        }
    }

    static void strip(DataInputStream in, DataOutputStream out, Set<String> drop) throws IOException {
        // The first word is the magic number; the second holds the minor and major version, 2
        // bytes each.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of pool slots, and slot 0 is unused, so the loop
        // starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF reads the same 2-byte-length modified UTF-8 that the class format uses.
                // The text is kept by pool index for the method lookup.
                case 1: utf8[i] = in.readUTF(); out.writeUTF(utf8[i]); break;
                // Long and double constants take 8 bytes and two pool slots, so i also skips the
                // second slot.
                case 5: case 6: copy(in, out, 8); i++; break;
                // These tags have 4-byte bodies: integer, float, the three member refs,
                // name-and-type, dynamic and invokedynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
                case 7: case 8: case 16: case 19: case 20: copy(in, out, 2); break;
                // Method handle: a 1-byte kind followed by a 2-byte index.
                case 15: copy(in, out, 3); break;
                // The size of an unknown entry cannot be known, so the rest of the pool cannot be
                // walked.
                default: throw new IOException("constant tag " + tag);
            }
        }
        // Access flags, this_class and super_class, 2 bytes each.
        copy(in, out, 6);
        int interfaces = in.readUnsignedShort();
        out.writeShort(interfaces);
        copy(in, out, 2 * interfaces);
        int fields = in.readUnsignedShort();
        out.writeShort(fields);
        for (int i = 0; i < fields; i++) member(in, out);
        int methods = in.readUnsignedShort();
        // The method count has to be written before the methods, but it is known only after all of
        // them are read, so the kept ones wait in a buffer.
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        int keptCount = 0;
        for (int i = 0; i < methods; i++) {
            ByteArrayOutputStream one = new ByteArrayOutputStream();
            int[] ids = member(in, new DataOutputStream(one));
            // The name and descriptor indexes resolve through utf8 to the same
            // name-plus-descriptor key that main stored.
            if (!drop.contains(utf8[ids[0]] + utf8[ids[1]])) {
                one.writeTo(kept);
                keptCount++;
            }
        }
        out.writeShort(keptCount);
        kept.writeTo(out);
        // What remains is the class attributes, copied unchanged.
        in.transferTo(out);
    }

    /**
     * Copies one field_info or method_info and returns its name and descriptor pool indexes. The
     * layout is 2 access-flag bytes, the two indexes, then each attribute as a 2-byte name index,
     * a 4-byte length and that many bytes.
     */
    static int[] member(DataInputStream in, DataOutputStream out) throws IOException {
        copy(in, out, 2);
        int name = in.readUnsignedShort(), descriptor = in.readUnsignedShort();
        out.writeShort(name);
        out.writeShort(descriptor);
        int attributes = in.readUnsignedShort();
        out.writeShort(attributes);
        for (int i = 0; i < attributes; i++) {
            copy(in, out, 2);
            int length = in.readInt();
            out.writeInt(length);
            copy(in, out, length);
        }
        return new int[] {name, descriptor};
    }

    /**
     * readFully throws EOFException on short input, so a truncated class fails rather than being
     * written cut short.
     */
    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        out.write(b);
    }
}
