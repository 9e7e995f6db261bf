/*
 * Implements a small TOML-like config where each option is declared in code with its section,
 * comment, default and parser. Declaration calls (section, then bool/integer/choice) record values
 * in order. load parses key = value lines into a map keyed "section.key", applies each parser, and
 * leaves the default for missing or invalid entries. It then calls save, which regenerates the
 * whole file from the declarations, so unknown keys are dropped and layout follows declaration
 * order.
 */
package bramelix.rpi.config;

import bramelix.rpi.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * A minimal config file in TOML style whose every value is declared together with its comment, the
 * file is rewritten on each load so removed options disappear and new ones get added.
 */
public final class SimpleConfig {
    /**
     * One option. Its section is captured when it is declared, and its parser turns the raw text
     * after '=' into the typed value or throws.
     */
    public static final class Value<T> {
        private final String section;
        private final String key;
        private final String comment;
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        private Value(String section, String key, String comment, T defaultValue, Function<String, T> parser) {
            this.section = section;
            this.key = key;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.parser = parser;
            // Starts at the default so get() works before any load.
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        /**
         * Changes the value only in memory and skips the parser's range checks; the change reaches
         * disk on the next save.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    private final Map<String, String> sectionComments = new LinkedHashMap<>();
    private final List<Value<?>> values = new ArrayList<>();
    private String currentSection = "";
    private String header = "";
    private Path file;

    /** The comment placed at the top of the file. */
    public void header(String text) {
        this.header = text;
    }

    /** Starts (or re-opens) a section; values declared after this belong to it. */
    public void section(String name, String comment) {
        this.currentSection = name;
        // putIfAbsent keeps the first comment when a section is re-opened. Sections are written in
        // the order they were first opened.
        this.sectionComments.putIfAbsent(name, comment);
    }

    public Value<Boolean> bool(String key, String comment, boolean defaultValue) {
        // Only the exact lowercase words are accepted; "True" throws, and the default is kept.
        return add(key, comment, defaultValue, raw -> {
            if (raw.equals("true")) {
                return true;
            }
            if (raw.equals("false")) {
                return false;
            }
            throw new IllegalArgumentException(raw);
        });
    }

    public Value<Integer> integer(String key, String comment, int defaultValue, int min, int max) {
        return add(key, comment, defaultValue, raw -> {
            // Underscores are removed and the number is parsed as a double, then truncated: "1_0"
            // gives 10, "12.9" gives 12, "1e2" gives 100.
            int parsed = (int) Double.parseDouble(raw.replace("_", ""));
            if (parsed < min || parsed > max) {
                throw new IllegalArgumentException(raw);
            }
            return parsed;
        });
    }

    public <E extends Enum<E>> Value<E> choice(String key, String comment, E defaultValue) {
        Class<E> type = defaultValue.getDeclaringClass();
        return add(key, comment, defaultValue, raw -> {
            // Removes one pair of surrounding quotes. The length check keeps a lone '"' from
            // reaching substring(1, 0), which would throw. An unknown name makes valueOf throw.
            String name = raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"")
                    ? raw.substring(1, raw.length() - 1) : raw;
            return Enum.valueOf(type, name.strip().toUpperCase(Locale.ROOT));
        });
    }

    private <T> Value<T> add(String key, String comment, T defaultValue, Function<String, T> parser) {
        // Uses the section current at call time, so a value declared before any section() gets ""
        // and, with no matching section entry, is never written.
        Value<T> value = new Value<>(currentSection, key, comment, defaultValue, parser);
        values.add(value);
        return value;
    }

    /** Loads the file (missing or bad values fall back to their defaults), then rewrites it. */
    public void load(Path file) {
        // The path is stored first so save can still write the file if reading fails.
        this.file = file;
        // If a key appears twice in a section, the later line overwrites the earlier one.
        Map<String, String> raw = new HashMap<>();
        if (Files.isRegularFile(file)) {
            try {
                String section = "";
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    line = line.strip();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    if (line.startsWith("[") && line.endsWith("]")) {
                        // "[ icons ]" becomes "icons". Keys that appear before any header are
                        // stored as ".key".
                        section = line.substring(1, line.length() - 1).strip();
                        continue;
                    }
                    int eq = line.indexOf('=');
                    // eq > 0 skips lines with no '=' and lines whose key would be empty.
                    if (eq > 0) {
                        String value = line.substring(eq + 1);
                        int hash = commentStart(value);
                        if (hash >= 0) {
                            // Drops a trailing comment: `corner = "top_left" # note` keeps
                            // `"top_left"`.
                            value = value.substring(0, hash);
                        }
                        raw.put(section + "." + line.substring(0, eq).strip(), value.strip());
                    }
                }
            } catch (IOException e) {
                // The map may be partly filled; anything missing gets its default, and that result
                // is then written back.
                Constants.LOG.error("Cannot read config {}", file, e);
            }
        }
        for (Value<?> value : values) {
            // Every declared value is reassigned, so an option that is absent from the file
            // reverts to its default even after a set().
            read(value, raw.get(value.section + "." + value.key), file);
        }
        save();
    }

    /** Index of a '#' comment start in a value part, ignoring '#' inside quoted strings. */
    private static int commentStart(String value) {
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '#' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets to the default first, so a failed parse never leaves an earlier value in place.
     */
    private static <T> void read(Value<T> value, String raw, Path file) {
        value.value = value.defaultValue;
        if (raw == null) {
            return;
        }
        try {
            value.value = value.parser.apply(raw);
        } catch (RuntimeException e) {
            Constants.LOG.warn("Invalid value '{}' for {} in {}: using default {}",
                    raw, value.key, file.getFileName(), format(value.defaultValue));
        }
    }

    private static String format(Object value) {
        // Enums are written quoted and in lowercase, BOTTOM_LEFT as "bottom_left", which the
        // choice parser reads back.
        if (value instanceof Enum<?> e) {
            return "\"" + e.name().toLowerCase(Locale.ROOT) + "\"";
        }
        return String.valueOf(value);
    }

    public void save() {
        if (file == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        if (!header.isEmpty()) {
            out.append('#').append(header.replace("\n", "\n#")).append("\n\n");
        }
        for (Map.Entry<String, String> section : sectionComments.entrySet()) {
            out.append('#').append(section.getValue().replace("\n", "\n#")).append('\n');
            out.append('[').append(section.getKey()).append("]\n");
            // Scans all values for each section, so values keep their declaration order inside
            // their section.
            for (Value<?> value : values) {
                if (!value.section.equals(section.getKey())) {
                    continue;
                }
                // Value comments and keys are indented with a tab; multi-line comments get "\t#"
                // on each line.
                out.append("\t#").append(value.comment.replace("\n", "\n\t#")).append('\n');
                out.append('\t').append(value.key).append(" = ").append(format(value.value)).append('\n');
            }
            out.append('\n');
        }
        try {
            // Creates the config directory if it is missing.
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory values are not affected.
            Constants.LOG.error("Cannot write config {}", file, e);
        }
    }
}
