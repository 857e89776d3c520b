/*
 * main runs the steps in the order each one needs. Sources are copied and old Kotlin output is
 * removed. Each AAR is then unpacked, so its classes and rewritten resources exist before aapt
 * runs. Only after aapt has written resources.ap_ and R.txt can writeRClasses derive the R sources
 * and compile them. unpackAar sends its XML through rewrite, and writeRClasses sends each
 * package's symbols to writeR. list and delete make a missing folder act as empty and clear output
 * from earlier runs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build-time tool run by exec-maven-plugin (the part of Android's Gradle plugin this Maven build needs):
 * copies src/main/java less the pom's exclusion block to target/src, unpacks each AAR's classes onto the
 * class path, rewrites the AAR resources that Debian's aapt1 can't read, runs aapt, writes and compiles
 * the R classes (both app packages get every symbol, each library package its own) and writes
 * Robolectric's test_config.properties.
 * Usage: java build/AndroidBuild.java TARGET_DIR "EXCLUDED PATHS"
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "khwaja.garib.nawaz.ajmer.status.video";
    /**
     * Each of these packages gets an R class with every symbol from the app's R.txt. A library
     * whose manifest names one of them is skipped, so no second R.java is written into the same
     * folder.
     */
    static final String[] APP_R_PACKAGES = {APP_PACKAGE, "com.belladex"};
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        // Exclusions are split on runs of whitespace after trimming, and the filter drops the lone
        // empty token that an empty or absent argument leaves. For example, " a/b  c/ " gives
        // [a/b, c/], and "" gives [].
        List<String> excludes = Arrays.stream(args.length > 1 ? args[1].trim().split("\\s+") : new String[0])
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        copySources(Paths.get("src/main/java"), target.resolve("src"), excludes);
        for (String stale : new String[]{"kotlin-classes", "generated-sources/kapt", "kaptStubs"}) {
            delete(target.resolve(stale));
        }
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        delete(resRoot);
        // Keyed by library manifest package and sorted, so R classes are written in package order.
        // If two AARs share a package, the R.txt of the later file name is kept.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : list(target.resolve("aars"))) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = resRoot.resolve(name);
            String pkg = unpackAar(aar, classes, out);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            // A library gets its own R class only if its manifest gave a package and it carried an
            // R.txt.
            if (pkg != null && Files.exists(out.resolve("R.txt"))) libraryRTxt.put(pkg, out.resolve("R.txt"));
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            // With resOut null, only class files are unpacked, into test-classes; these AARs'
            // resources never reach aapt.
            unpackAar(aar, target.resolve("test-classes"), null);
        }
        // A library's resources come before those of the libraries it builds on.
        resDirs.sort(Comparator.comparing((Path p) -> p.toString().contains("material-") ? 0 : p.toString().contains("appcompat-") ? 1 : 2)
                .thenComparing(Path::toString));
        Path android = target.resolve("android");
        Files.createDirectories(android.resolve("gen"));
        // -f overwrites old output and -m makes package folders under gen. -F writes the packaged
        // resources that the test config points to, and --output-text-symbols writes the R.txt
        // read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK_RES,
                "-F", android.resolve("resources.ap_").toString(), "-J", android.resolve("gen").toString(),
                "--output-text-symbols", android.toString()));
        // The app's res comes first, then the sorted library folders: material, then appcompat,
        // then the rest by path. In aapt1 the first -S folder that defines a resource wins, and
        // --auto-add-overlay lets later folders add resources the earlier ones lack.
        if (Files.isDirectory(Paths.get("src/main/res"))) cmd.addAll(List.of("-S", "src/main/res"));
        for (Path dir : resDirs) cmd.addAll(List.of("-S", dir.toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeRClasses(android.resolve("R.txt"), libraryRTxt, target.resolve("r-src"), classes);
        // Placing the file under test-classes puts it on the test class path as
        // com/android/tools/test_config.properties, where Robolectric looks for it.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + android.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static void copySources(Path from, Path to, List<String> excludes) throws IOException {
        // The target is emptied first, so files deleted or newly excluded in the source tree do
        // not linger. It also means the plain Files.copy below never meets an existing file.
        delete(to);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(file).toString().replace('\\', '/');
                if (excludes.stream().anyMatch(rel::startsWith)) continue;
                Files.createDirectories(to.resolve(rel).getParent());
                Files.copy(file, to.resolve(rel));
            }
        }
    }

    /** Unzips classes.jar and libs/*.jar into classes; with resOut, also the rewritten res/ and R.txt. Returns the package. */
    static String unpackAar(Path aar, Path classes, Path resOut) throws IOException {
        String pkg = null;
        // Macros are gathered from every res XML before any file is rewritten, because a use can
        // sit in a file that sorts before the one defining it. That is why writing waits until the
        // zip is closed.
        Map<String, String> macros = new HashMap<>();
        Map<String, byte[]> resFiles = new TreeMap<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzipClasses(zip.getInputStream(e), classes);
                } else if (resOut != null && n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (resOut != null && n.equals("R.txt")) {
                    Files.createDirectories(resOut);
                    Files.write(resOut.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                } else if (resOut != null && n.startsWith("res/")) {
                    String dir = n.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
                    // Folders whose first -vNN qualifier exceeds 29 are dropped. values-v31 (31)
                    // is skipped, drawable-v21 is kept, and a folder without -v always passes.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    byte[] bytes = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) {
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(bytes, StandardCharsets.UTF_8));
                        while (m.find()) macros.put(m.group(1), m.group(2));
                    }
                    resFiles.put(n, bytes);
                }
            }
        }
        // resFiles is filled only when resOut is set, so with resOut null this loop does nothing
        // and resOut is never resolved.
        for (Map.Entry<String, byte[]> f : resFiles.entrySet()) {
            byte[] bytes = f.getValue();
            if (f.getKey().endsWith(".xml")) bytes = rewrite(f.getKey(), new String(bytes, StandardCharsets.UTF_8), macros).getBytes(StandardCharsets.UTF_8);
            Path out = resOut.resolve(f.getKey());
            Files.createDirectories(out.getParent());
            Files.write(out, bytes);
        }
        return pkg;
    }

    /**
     * Rewrites what aapt1 rejects: inlines each @macro use and drops the macros; in values, {@code <id>} becomes an id item,
     * android: attrs lose their format, percent dimens become dimen items, the android:lStar attr goes; elsewhere
     * forward "@id/" references become "@+id/".
     */
    static String rewrite(String name, String xml, Map<String, String> macros) {
        // The lookahead stops a longer name from matching: with macro m = 4dp, "@macro/m" becomes
        // 4dp, while "@macro/m_x" and "@macro/m.x" stay. quoteReplacement keeps $ and \ in values
        // literal.
        for (Map.Entry<String, String> m : macros.entrySet()) xml = xml.replaceAll("@macro/" + m.getKey() + "(?![\\w.])", Matcher.quoteReplacement(m.getValue()));
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Two passes cover format before or after the name, so both attribute orders end as
            // <attr name="android:textColor">. Attrs outside android: keep their format.
            xml = xml.replaceAll("<attr format=\"[^\"]+\" (name=\"android:[^\"]+\")", "<attr $1").replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]+\"", "$1");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        } else {
            // Layouts and other non-values files turn every quoted @id/ reference into a
            // declaration. An id used before the view that defines it then still resolves.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void unzipClasses(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // && binds before ||, so directories are skipped, and so are META-INF entries except
            // those under META-INF/services/ and .kotlin_module files. For example,
            // META-INF/MANIFEST.MF is skipped.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/") && !e.getName().endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** R.txt lines: "int TYPE NAME 0x..." or "int[] styleable NAME { ... }". */
    static void writeRClasses(Path appRTxt, Map<String, Path> libraries, Path src, Path classes) throws IOException {
        Map<String, Map<String, String>> app = new TreeMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            // The limit of 4 keeps a spaced array whole. "int[] styleable Foo { 0x7f010001,
            // 0x7f010002 }" becomes "int[] Foo = new int[] { 0x7f010001, 0x7f010002 }", and "int
            // id button 0x7f080001" becomes "int button = 0x7f080001". Shorter lines are ignored.
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[2], p[0] + " " + p[2] + " = " + p[3].replace("{", "new int[] {"));
        }
        delete(src);
        List<File> sources = new ArrayList<>();
        for (String pkg : APP_R_PACKAGES) sources.add(writeR(src, pkg, app));
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            if (Arrays.asList(APP_R_PACKAGES).contains(lib.getKey())) continue;
            Map<String, Map<String, String>> own = new TreeMap<>();
            // A library's R.txt supplies only which symbols it has; every value comes from the
            // app's map, so library and app fields carry the same ids.
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                Map<String, String> type = app.getOrDefault(p[1], Map.of());
                String field = type.get(p[2]);
                // When the app has no NAME_android_lStar, its NAME_lStar field is reused under the
                // library's name. App field "int X_lStar = 3" becomes "int X_android_lStar = 3".
                if (field == null && p[2].endsWith("_android_lStar")) {
                    String alias = type.get(p[2].replace("_android_lStar", "_lStar"));
                    if (alias != null) field = alias.replaceFirst(" \\S+ = ", " " + p[2] + " = ");
                }
                if (field != null) own.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[2], field);
            }
            if (!own.isEmpty()) sources.add(writeR(src, lib.getKey(), own));
        }
        javax.tools.JavaCompiler javac = javax.tools.ToolProvider.getSystemJavaCompiler();
        try (javax.tools.StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "--release", "17"), null,
                    fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }
    }

    static File writeR(Path src, String pkg, Map<String, Map<String, String>> types) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> type : types.entrySet()) {
            sb.append("  public static final class ").append(type.getKey()).append(" {\n");
            for (String field : type.getValue().values()) sb.append("    public static final ").append(field).append(";\n");
            sb.append("  }\n");
        }
        Path file = src.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append("}\n"));
        return file.toFile();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> s = Files.walk(path)) {
            // Reverse path order lists every child before its parent, so each folder is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
