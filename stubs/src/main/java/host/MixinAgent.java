// Part of the stand-in host (the loader's Mixin agent), not the real NeoForge.
package host;

import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Applies the mixin configs named in every META-INF/neoforge.mods.toml as classes load. */
public final class MixinAgent {
    /** The "package" of each mixin config, so a class scan can leave the mixin classes alone. */
    public static final Set<String> MIXIN_PACKAGES = Collections.synchronizedSet(new LinkedHashSet<>());

    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> SKIPPED = List.of("java/", "jdk/", "sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "host/", "org/junit/", "junit/", "org/opentest4j/",
            "org/apiguardian/", "org/apache/maven/");

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        System.setProperty("mixin.service", MixinService.class.getName());
        // The event bus logs through log4j-api; with no log4j implementation here it logs to the console.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        // The side is always CLIENT here, unlike NeoForge, which sets it from whether a client or
        // a dedicated server is running.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
            try (InputStream in = ClassLoader.getSystemResourceAsStream(config)) {
                if (in == null) {
                    throw new IOException("Mixin config not found: " + config);
                }
                MIXIN_PACKAGES.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().get("package").getAsString());
            }
        }
        IMixinTransformer transformer = MixinService.start();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || SKIPPED.stream().anyMatch(className::startsWith)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == null || Arrays.equals(result, bytes) ? null : result;
                } catch (Throwable t) {
                    System.err.println("Mixin agent: transforming " + className + " failed");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** The config="..." of each [[mixins]] table in every META-INF/neoforge.mods.toml. */
    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                // Lines are matched one at a time, unlike NeoForge, which parses the whole file as
                // TOML: only a config = "..." that starts a trimmed line inside a table headed
                // exactly [[mixins]] is read, and any line opening with [ ends that table.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    if (line.startsWith("[")) {
                        inMixins = line.equals("[[mixins]]");
                    } else if (inMixins) {
                        Matcher matcher = CONFIG.matcher(line);
                        if (matcher.lookingAt()) {
                            configs.add(matcher.group(1));
                        }
                    }
                }
            }
        }
        return configs;
    }
}
