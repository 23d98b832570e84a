/*
 * Build step: maps the support-library names in already-unzipped library classes to their androidx names (what
 * the Android build's jetifier does), for served aars that were compiled against the support library
 * (SmartRefreshLayout 2.x). Rewrites the CONSTANT_Utf8 entries of every .class under the given folders in place.
 * Run by pom.xml as: java tools/Jetify.java <dir>...
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Jetify {
    /**
     * Entries apply in order as plain substring replacements, so the specific ViewPager and
     * NestedScrollView entries come before the broader v4 prefix entries. Example:
     * "Landroid/support/v4/view/ViewPager;" becomes "Landroidx/viewpager/widget/ViewPager;" and
     * the later "android/support/v4/view/" entry then no longer matches.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            // Arguments that are not existing folders are skipped rather than failing the build.
            if (!Files.isDirectory(Paths.get(dir))) {
                continue;
            }
            List<Path> classes;
            // The walk is collected into a list and closed before any file is rewritten.
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                byte[] out = rewrite(Files.readAllBytes(p));
                // Null means no constant changed, so untouched classes keep their file as is.
                if (out != null) {
                    Files.write(p, out);
                }
            }
        }
    }

    /** The class with its support names mapped, or null when it has none. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(buf);
        // Copies the magic number and the minor and major version unchanged.
        w.writeInt(r.readInt());
        w.writeInt(r.readInt());
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        // Constant pool slots are numbered from 1 to count minus 1.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a
                    // class file Utf8 constant, so a longer mapped name just gets a new length.
                    String s = r.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    w.writeUTF(m);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                case 5: case 6:
                    w.writeLong(r.readLong());
                    // A long or double constant takes two pool slots, so the index skips the next
                    // one.
                    i++;
                    break;
                default:
                    // An unknown tag has no known size, so the rest of the pool cannot be parsed.
                    throw new IOException("constant tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to constants by index, and indices are unchanged, so it
        // is copied verbatim.
        byte[] rest = new byte[r.available()];
        r.readFully(rest);
        w.write(rest);
        return buf.toByteArray();
    }

    static String map(String s) {
        // Quick exit for the common case where no mapping entry could match.
        if (!s.contains("android/support/")) {
            return s;
        }
        for (String[] m : MAP) {
            s = s.replace(m[0], m[1]);
        }
        return s;
    }
}
