// Stand-in for FML's mixin loading: a Java agent that starts Mixin, registers the [[mixins]]
// configs of every META-INF/neoforge.mods.toml on the class path and weaves classes as they load.
package net.neoforged.fml.loading.mixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm."
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        for (String config : findMixinConfigs()) {
            Mixins.addConfiguration(config);
        }

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        inst.addTransformer(new WeavingTransformer(AgentMixinService.transformer()));
    }

    /**
     * Scans lines instead of parsing TOML, unlike FML, which reads mods.toml with a TOML parser.
     * Only a config key on its own line inside a [[mixins]] table counts, with its value in one
     * pair of single or double quotes. Escapes are left as written, and inline tables or
     * multi-line values are not seen.
     */
    static List<String> findMixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> tomls = ClassLoader.getSystemResources(MODS_TOML);
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.strip();
                    if (trimmed.startsWith("[")) {
                        inMixins = trimmed.replace(" ", "").startsWith("[[mixins]]");
                        continue;
                    }
                    Matcher config = inMixins ? CONFIG.matcher(line) : null;
                    if (config != null && config.find()) {
                        configs.add(config.group(1) != null ? config.group(1) : config.group(2));
                    }
                }
            }
        }
        return configs;
    }

    private static final class WeavingTransformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;

        WeavingTransformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> classBeingRedefined,
                ProtectionDomain domain, byte[] bytes) {
            if (internalName == null) {
                return null;
            }
            String name = internalName.replace('/', '.');
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[MixinAgent] Mixin transformation of " + name + " failed:");
                t.printStackTrace();
                return null;
            }
        }
    }
}
