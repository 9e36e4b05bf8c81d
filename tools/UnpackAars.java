/*
 * Unpacks each AAR named in a path-separated list into its own numbered directory, merges its jars
 * into one shared class directory, and collects each AAR's non-empty res/ directory together with
 * its manifest package name. Only when all ten arguments are given does it then run one aapt
 * package command that layers those resource directories over the app's resources and generates R
 * for every collected package.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin, see pom.xml and BUILD.md section 3): unpacks the AARs that Maven resolved,
 * puts their classes.jar and libs/*.jar contents into a class directory and, when asked, runs Debian's aapt once on
 * the app's resources plus each AAR's res/, so that R is generated for the app and every library package.
 *
 * Arguments: aarPathList classesDir unpackDir [aapt manifest resDir assetsDir frameworkApk javaOutDir apkOut]
 */
public class UnpackAars {

    public static void main(String[] args) throws Exception {
        List<String> aars = new ArrayList<>();
        for (String p : args[0].split(File.pathSeparator)) {
            if (p.endsWith(".aar")) aars.add(p);
        }
        Path classes = Paths.get(args[1]);
        Path unpack = Paths.get(args[2]);
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        int index = 0;
        for (String aar : aars) {
            // The running index keeps names distinct and ordered, e.g. the third AAR "foo-1.0.aar"
            // unpacks to "02-foo-1.0".
            String name = String.format("%02d-%s", index++, Paths.get(aar).getFileName().toString().replace(".aar", ""));
            Path dir = unpack.resolve(name);
            unzip(new FileInputStream(aar), dir, null);
            Path libs = dir.resolve("libs");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : s) jars.add(j);
                }
            }
            // META-INF/ is skipped for every jar, and a class already extracted from an earlier
            // jar is overwritten by a later one.
            for (Path j : jars) unzip(Files.newInputStream(j), classes, "META-INF/");
            Path res = dir.resolve("res");
            // An AAR with a non-empty res/ must also ship AndroidManifest.xml; its first
            // package="..." attribute supplies the package name for R.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res.toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
            Path assets = dir.resolve("assets");
            if (Files.isDirectory(assets) && Files.walk(assets).anyMatch(Files::isRegularFile)) {
                System.err.println("warning: " + aar + " ships assets (not linked)");
            }
        }
        // With fewer than ten arguments the run stops after unpacking and no resources are
        // compiled.
        if (args.length < 10) return;
        // The app's resource directory comes first; each AAR's res/ is added after it as a further
        // -S.
        List<String> cmd = new ArrayList<>(Arrays.asList(args[3], "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[4], "-S", args[5]));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (Files.isDirectory(Paths.get(args[6]))) {
            cmd.add("-A");
            cmd.add(args[6]);
        }
        Files.createDirectories(Paths.get(args[8]));
        // LinkedHashSet drops repeated package names while keeping first-seen order, e.g. [a, b,
        // a] becomes "a:b".
        cmd.addAll(Arrays.asList("-I", args[7], "--extra-packages", String.join(":", new LinkedHashSet<>(packages)),
                "-J", args[8], "-F", args[9]));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit fails the build and reports the full command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    /**
     * A null skipPrefix extracts every entry.
     */
    private static void unzip(InputStream in, Path target, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = target.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads the zip stream only up to the end of the current entry.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
