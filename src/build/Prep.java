/*
 * Prepares an Android build with plain JDK code and the aapt tool: AAR archives are unpacked,
 * their resources are patched and linked with the app's, and R classes are generated. main assigns
 * the static paths that every helper reads, so the helpers work only after it has set them. The
 * order of steps matters: macros from all libraries are collected before any file is rewritten,
 * the id list is built from the rewritten files, and the lStar package is built before the main
 * link that includes it. The app's R.txt from that link then supplies the values written into each
 * library's R class.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (JDK only), run by exec-maven-plugin in generate-sources:
 * 1. unpacks each AAR's classes.jar and libs/*.jar onto the class path (main AARs into target/classes,
 *    test AARs into target/test-classes), keeps its res/ (with the fixes aapt v1 needs) and R.txt;
 * 2. links src/main/res, the manifest and the libraries' res with Debian's aapt into resources.ap_,
 *    the app's R.java and R.txt;
 * 3. writes each library package's R class from its R.txt with the app's values.
 * Usage: java Prep.java BASEDIR TARGETDIR
 */
public class Prep {
    /**
     * Set once at the start of main and read by the helpers; aarRes, gen and aaptOut all lie under
     * target.
     */
    static Path base, target, aarRes, gen, aaptOut;
    /**
     * Passed with -I to both aapt runs, so its resources can be referenced without being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        aarRes = target.resolve("aar-res");
        gen = target.resolve("generated-sources/r");
        aaptOut = target.resolve("aapt");
        // Clearing these first means an AAR removed from aar/ leaves no res folder, R.txt or R
        // class behind.
        deleteTree(aarRes);
        deleteTree(gen);
        deleteTree(target.resolve("classes")); // no class of a deleted or moved source stays on the class path
        Files.createDirectories(aaptOut);
        Files.createDirectories(gen);
        // Sorted by package, so the R classes are written in a stable order; two AARs with one
        // package keep the R.txt of the later one.
        Map<String, Path> libs = new TreeMap<>(); // package -> R.txt
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : list(target.resolve("aar/main"))) unpack(aar, target.resolve("classes"), libs, resDirs);
        // Passing null for libs and resDirs makes unpack extract only the classes of test AARs.
        for (Path aar : list(target.resolve("aar/test"))) unpack(aar, target.resolve("test-classes"), null, null);
        Map<String, String> macros = new HashMap<>();
        // Every macro is gathered before any file is rewritten, so an @macro/ reference in one
        // library resolves to a macro defined in another; a name defined twice keeps the last
        // value read.
        for (Path res : resDirs) collectMacros(res, macros);
        for (Path res : resDirs) fixRes(res, macros);
        // Runs after fixRes, so it scans the rewritten files.
        Path ids = writeIds(resDirs);
        // Must exist before the link below, which includes its apk with -I.
        Path lstar = lStarApk();

        // -f overwrites earlier output and -m makes aapt place R.java in package folders under the
        // -J directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's res comes first, and aapt lets the leftmost -S directory win a clash, so the
        // app overrides its libraries.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path res : resDirs) cmd.addAll(List.of("-S", res.toString()));
        // The generated ids come last, so any other declaration of an id wins over them.
        cmd.addAll(List.of("-S", ids.toString(), "-I", FRAMEWORK, "-I", lstar.toString(),
                "-J", gen.toString(), "--output-text-symbols", aaptOut.toString(),
                "-F", aaptOut.resolve("resources.ap_").toString()));
        run(cmd);

        // Keys have the form "int type name", matching the lookup in writeLibraryR.
        Map<String, String> values = readSymbols(aaptOut.resolve("R.txt"));
        String appPackage = appPackage();
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            // aapt already wrote the app package's R.java to the same path under gen; skipping it
            // keeps that file.
            if (!lib.getKey().equals(appPackage)) writeLibraryR(lib.getKey(), lib.getValue(), values);
        }
    }

    /**
     * Only .aar files, sorted by path so the order of unpacking, and so which AAR wins a duplicate
     * entry, is stable; a missing folder gives an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpack(Path aar, Path classes, Map<String, Path> libs, List<Path> resDirs) throws IOException {
        // Example: "core.aar" gives the name "core", so its res goes to aar-res/core/res and its
        // R.txt beside it.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path res = aarRes.resolve(name).resolve("res");
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Jars are extracted straight into the class folder; a class in two AARs keeps the
                // copy unpacked last.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                } else if (libs != null && n.startsWith("res/") && keepResFolder(n.split("/")[1])) {
                    copy(zip.getInputStream(e), res.resolve(n.substring(4)));
                } else if (libs != null && n.equals("R.txt")) {
                    copy(zip.getInputStream(e), aarRes.resolve(name).resolve("R.txt"));
                } else if (n.equals("AndroidManifest.xml")) {
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    if (mm.find()) pkg = mm.group(1);
                }
            }
        }
        // Test AARs stop here; their manifest package is read but not used.
        if (libs == null) return;
        if (Files.isDirectory(res)) resDirs.add(res);
        Path rtxt = aarRes.resolve(name).resolve("R.txt");
        // An AAR without a manifest package, or with a missing or empty R.txt, gets no R class.
        if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libs.put(pkg, rtxt);
    }

    /** Folders for API 30 and up name framework resources that API 29's framework-res.apk lacks. */
    static boolean keepResFolder(String folder) {
        // Example: "values-v31" ends in -v31 and is dropped; "drawable-v21" and "values" are kept.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= 29;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        // readAllBytes on the ZipInputStream returns the current entry only.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Every jar's module-info.class would land on the same path, so none is copied.
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            // Signature files directly under META-INF are skipped; the pattern allows no slash, so
            // deeper ones are kept.
            if (n.startsWith("META-INF/") && n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, zin.readAllBytes());
        }
    }

    static void copy(InputStream in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        // try (in) closes the entry's stream even when the copy fails.
        try (in) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Any XML file whose folder name starts with "values", such as
            // values-night/colors.xml.
            return s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Only a macro whose body is plain text matches; a body holding a tag does not.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : valuesFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /** The fixes aapt v1 needs on the libraries' res. */
    static void fixRes(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f), y = x;
                if (y.contains("@macro/")) {
                    // Example: with macro m = "@string/a", "@macro/m" becomes "@string/a"; an
                    // unknown name is left as written, and quoteReplacement keeps $ and \ in a
                    // value literal.
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(y);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    y = m.appendTail(sb).toString();
                }
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // The definitions go only after all uses in this file were substituted above.
                    y = MACRO.matcher(y).replaceAll("");
                    // Example: <id name="x"/> and <id name="x"></id> both become <item type="id"
                    // name="x"/>.
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Example: <attr name="android:textColor" format="color"/> loses its format;
                    // attrs of other names keep theirs.
                    Matcher a = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(y);
                    StringBuilder sb = new StringBuilder();
                    while (a.find()) a.appendReplacement(sb, Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    y = a.appendTail(sb).toString();
                    // Only a dimen whose value ends in %, e.g. 50%, is rewritten as an item of
                    // type dimen.
                    y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                    y = dedupStyleables(y);
                }
                // Files are written only when a rule changed them.
                if (!y.equals(x)) Files.writeString(f, y);
            }
        }
    }

    static String dedupStyleables(String x) {
        // (?s) lets a block span lines; text outside the blocks is copied unchanged by appendTail.
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(x);
        StringBuilder out = new StringBuilder();
        while (block.find()) {
            Matcher attr = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"(?:[^>]*?/>|[^>]*?>.*?</attr>)").matcher(block.group());
            Set<String> seen = new HashSet<>();
            StringBuilder b = new StringBuilder();
            while (attr.find()) attr.appendReplacement(b, seen.add(attr.group(1)) ? Matcher.quoteReplacement(attr.group()) : "");
            block.appendReplacement(out, Matcher.quoteReplacement(attr.appendTail(b).toString()));
        }
        return block.appendTail(out).toString();
    }

    /** Declares every id that a library's res names, so that "@id/x" before its "@+id/x" links. */
    static Path writeIds(List<Path> resDirs) throws IOException {
        Set<String> ids = new TreeSet<>();
        // Matches @id/x and @+id/x but not "@android:id/x", so framework ids are not redeclared.
        Pattern p = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(q -> q.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = p.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        Path dir = aarRes.resolve("_ids/res");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Names hold only letters, digits and underscores, so they need no XML escaping.
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(dir.resolve("values"));
        Files.writeString(dir.resolve("values/ids.xml"), sb.append("</resources>\n"));
        return dir;
    }

    /** A tiny package "android" declaring android:lStar (API 31), which core's styleables name. */
    static Path lStarApk() throws Exception {
        Path dir = aarRes.resolve("_lstar");
        Files.createDirectories(dir.resolve("res/values"));
        // The package is named android, so the attr becomes android:lStar.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path apk = dir.resolve("lstar.apk");
        // -x asks aapt for extending (non-application) resource ids.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, so reading one stream to its end cannot block on the
        // other's full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // These two kinds of lines are hidden; all other output is printed.
        String shown = out.lines().filter(l -> !l.contains("entry count inconsistent") && !l.contains("is beyond type entryCount")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        // Output is printed before a nonzero exit stops the build.
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
    }

    /** "type name" -> value, from R.txt lines "int type name value" and "int[] styleable name { ... }". */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // A limit of 4 keeps the styleable array whole: "int[] styleable Foo { a, b }" gives
            // key "int[] styleable Foo" and value "{ a, b }".
            String[] f = line.split(" ", 4);
            if (f.length == 4) map.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        return map;
    }

    static String appPackage() throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        return m.find() ? m.group(1) : "";
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> values) throws IOException {
        // Grouped by resource type, so the nested classes appear in sorted order.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            // A library's R.txt supplies the names only; the values come from the app's link, and
            // names missing there are left out.
            String value = values.get(f[0] + " " + f[1] + " " + f[2]);
            if (value == null) continue;
            // Example: "int id title X" becomes "public static int title = X;" in class id, and an
            // int[] value "{ a, b }" becomes "new int[]{ a, b }".
            classes.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
            sb.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        }
        // Example: package a.b writes gen/a/b/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n"));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes the children before the folders that hold them.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
