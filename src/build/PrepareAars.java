/*
 * Build helper (not app code), run by the pom with the JDK's single-file launcher:
 * unpacks each AAR of target/aar-files into target/aars (jetifying those still on android.support),
 * patches their res/ for aapt v1, puts their classes.jar and libs/*.jar into target/classes, and makes
 * every R class and the packaged resources with one aapt call. The test-only AARs of target/aar-files-test
 * (androidx.test, needed by Robolectric) only give their classes, to target/test-classes.
 * Arguments: targetDir srcMainDir frameworkResApk apOut extraOwnPackages(colon-separated) rPackage
 * (the R classes' package, when the manifest's package, the application id, is another)
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All work happens in main in one pass, so the two lists it keeps build up over the whole run: the
 * resource directories to overlay and the packages that need their own R class. Both are used only
 * by the single aapt call at the end.
 */
public class PrepareAars {
    /**
     * Matched against the AAR file name without ".aar". For example, io.github.scwang90.x-1.0.aar
     * is first rewritten to aars/io.github.scwang90.x-1.0-jetified.aar and then unpacked from
     * there.
     */
    static final String[] JETIFY = {"io.github.scwang90."};

    public static void main(String[] a) throws Exception {
        // Arguments are read by position. a[2] to a[5] are read only when the aapt command is
        // built, after all unpacking is done.
        Path target = Paths.get(a[0]), srcMain = Paths.get(a[1]);
        Path aarFiles = target.resolve("aar-files"), aars = target.resolve("aars"), classes = target.resolve("classes");
        Files.createDirectories(aars);
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        List<Path> files;
        // Files.list throws when aar-files does not exist. Sorting fixes the unpack order, and
        // that order decides which copy wins when two jars hold the same class name.
        try (Stream<Path> s = Files.list(aarFiles)) {
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            if (Arrays.stream(JETIFY).anyMatch(name::startsWith)) {
                Path out = aars.resolve(name + "-jetified.aar");
                // The Jetifier processor is built from its default mapping config. The rewritten
                // AAR replaces the original for the rest of this iteration, but the unpack
                // directory keeps the original name.
                Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null);
                p.transform(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true);
                aar = out;
            }
            Path dir = aars.resolve(name);
            unzip(aar, dir, null);
            Path cj = dir.resolve("classes.jar");
            // Every jar is unpacked into the same classes directory with REPLACE_EXISTING, so a
            // duplicate entry ends up as the copy from the later jar. META-INF entries and
            // module-info.class are never copied.
            if (Files.exists(cj)) unzip(cj, classes, n -> !n.startsWith("META-INF") && !n.endsWith("module-info.class"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
                        unzip(j, classes, n -> !n.startsWith("META-INF") && !n.endsWith("module-info.class"));
                }
            }
            Path res = dir.resolve("res");
            // A res tree that holds only empty folders is neither patched nor passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                patch(res);
                resDirs.add(res.toString());
            }
            Path man = dir.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                // Takes the first package="..." found in the raw manifest text. A package already
                // listed is not added again, so --extra-packages names each package once.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(man));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        // Test AARs give only their classes.jar; their resources and packages never reach the aapt
        // call. module-info.class is not filtered here.
        Path testAars = target.resolve("aar-files-test");
        if (Files.isDirectory(testAars)) {
            try (Stream<Path> s = Files.list(testAars)) {
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    Path dir = aars.resolve("test-" + aar.getFileName().toString().replaceAll("\\.aar$", ""));
                    unzip(aar, dir, n -> n.equals("classes.jar"));
                    if (Files.exists(dir.resolve("classes.jar")))
                        unzip(dir.resolve("classes.jar"), target.resolve("test-classes"), n -> !n.startsWith("META-INF"));
                }
            }
        }
        for (String own : a[4].split(":")) if (!packages.contains(own)) packages.add(own);
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m makes aapt write R sources under package folders inside the -J directory.
        // --auto-add-overlay lets the later -S directories add resources the app's own res lacks.
        // The app's manifest and res come first.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", srcMain.resolve("AndroidManifest.xml").toString(), "-S", srcMain.resolve("res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(srcMain.resolve("assets"))) { cmd.add("-A"); cmd.add(srcMain.resolve("assets").toString()); }
        // --custom-package puts the main R class in a[5]. --extra-packages writes one more R per
        // listed package. -I gives aapt the framework resources, and -F writes the packaged
        // resources to a[3].
        cmd.addAll(Arrays.asList("--custom-package", a[5], "--extra-packages", String.join(":", packages), "-I", a[2],
                "-J", rDir.toString(), "-F", a[3]));
        // aapt output goes straight to the build log. A non-zero exit fails the build and prints
        // the whole command.
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    /**
     * True when any regular file exists at any depth below dir.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** aapt v1 does not read a few newer forms: rewrite them in place. */
    static void patch(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path x : xmls) {
            // folder is the name of the file's immediate parent, so qualified folders such as
            // values-v21 or layout-land also match the startsWith checks.
            String t = read(x), o = t, folder = x.getParent().getFileName().toString();
            if (folder.startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>. The next line
                // does the same for the <id ...></id> form.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // DOTALL lets a styleable span lines. The lazy .*? ends each match at the first
                // closing tag.
                Matcher m = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(t);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    // Only inside styleables, format is dropped from attrs that name an android:
                    // attribute, whichever of the two attributes comes first. For example, <attr
                    // name="android:text" format="string"/> becomes <attr name="android:text"/>.
                    String st = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                    // quoteReplacement keeps any $ or \ in the XML from being read as group
                    // references.
                    m.appendReplacement(sb, Matcher.quoteReplacement(st));
                }
                m.appendTail(sb);
                t = sb.toString();
            } else if (folder.startsWith("layout")) {
                // Every @id/ reference in a layout attribute becomes @+id/, so aapt creates the id
                // even when no values file declares it.
                t = t.replace("=\"@id/", "=\"@+id/");
            }
            // Files are written only when a rule changed them, so untouched files keep their bytes
            // and timestamps.
            if (!t.equals(o)) Files.write(x, t.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Filter { boolean take(String name); }

    /**
     * A null filter takes every entry. Directory entries are skipped because parent folders are
     * created from each file's path.
     */
    static void unzip(Path zip, Path dest, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (f != null && !f.take(e.getName()))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalised path falls outside dest, such as ../x, is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Copies the current entry's bytes from the stream up to the end of that entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
