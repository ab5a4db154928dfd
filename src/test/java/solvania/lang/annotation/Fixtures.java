/*
 * Builds the fixture classes once, when Fixtures is first initialised, and serves them through one
 * class loader; load, type and names are helpers the tests share. compile copies first, compiles
 * second and rewrites the class files last, so each class file is newer than its source copy and
 * already holds the added attributes before any test loads it.
 */
package solvania.lang.annotation;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.lang.annotation.Annotation;
import java.net.URLClassLoader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import atjavac.EntryWriter;

/**
 * The classes of src/test/fixtures, compiled by javac into the working directory (target/fixtures)
 * beside copies of their sources, as a user's program finds them; the compiler stand-in then writes
 * the entries of each Name.entries into Name.class.
 */
final class Fixtures {
    /**
     * LOADER is built during static initialisation; a failure in compile surfaces as an
     * ExceptionInInitializerError, and every test that touches Fixtures then fails.
     */
    static final Path DIR = Paths.get("").toAbsolutePath();
    private static final ClassLoader LOADER = compile();

    private static ClassLoader compile() {
        try {
            // Requires the basedir system property, the project root; without it Paths.get fails
            // and the fixtures are not built.
            Path from = Paths.get(System.getProperty("basedir"), "src", "test", "fixtures");
            List<String> javacArgs = new ArrayList<String>(List.of("-d", DIR.toString()));
            List<Path> entries = new ArrayList<Path>();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // The copy keeps the path relative to the fixtures folder, e.g.
                    // fix/Views.java, so each source lands beside the class file javac writes for
                    // it; REPLACE_EXISTING lets a rerun overwrite earlier copies.
                    Path copy = DIR.resolve(from.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy, REPLACE_EXISTING);
                    if (copy.toString().endsWith(".java")) javacArgs.add(copy.toString());
                    else entries.add(copy);
                }
            }
            // With null streams the compiler uses the standard ones, and a nonzero result means a
            // compile error.
            if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArgs.toArray(new String[0])) != 0)
                throw new IllegalStateException("The fixtures do not compile");
            // Each copy that is not a .java file is taken as an entries file for the class file of
            // the same base name, e.g. fix/Views.entries for fix/Views.class, which javac must
            // already have written.
            for (Path entry : entries)
                EntryWriter.main(new String[] {entry.toString().replace(".entries", ".class"), entry.toString()});
            // The parent is the test's own loader, so fixture code resolves the library through it
            // while the fix classes and Top come from DIR.
            return new URLClassLoader(new URL[] {DIR.toUri().toURL()}, Fixtures.class.getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?> load(String name) throws ClassNotFoundException {
        // Initialises the class on loading, so its static initialiser runs here.
        return Class.forName(name, true, LOADER);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Annotation> type(String name) throws ClassNotFoundException {
        // Fixture annotations live in package fix, so type("A") loads fix.A.
        return (Class<? extends Annotation>) load("fix." + name);
    }

    // The simple names of the annotations' types, e.g. [A, B]
    static List<String> names(Annotation[] annotations) {
        return Stream.of(annotations).map(a -> a.annotationType().getSimpleName()).collect(Collectors.toList());
    }
}
