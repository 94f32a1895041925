// Stand-in for the part of NeoForge's loader that applies mixins: a java agent that starts Mixin on
// LoaderMixinService, adds the mixin configs that the mods name, and hands each class to the Mixin transformer.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import net.neoforged.fml.ModList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinLaunchAgent implements ClassFileTransformer {
    /** The JDK's, the build tools' and Mixin's own classes are never mixin targets. */
    private static final List<String> PASSED_OVER = List.of(
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "org/junit/", "org/apache/maven/", "net/neoforged/fml/loading/");

    private final IMixinTransformer transformer;

    private MixinLaunchAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        ModList.get().getMixinConfigs().forEach(Mixins::addConfiguration);
        // Mixin selects its configs when it reaches the DEFAULT phase, which only the launcher may enter.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinLaunchAgent(LoaderMixinService.createTransformer()));
    }

    /** Returns the mixed class, or null to keep the class as it is. */
    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || internalName == null || PASSED_OVER.stream().anyMatch(internalName::startsWith)) {
            return null;
        }
        String name = internalName.replace('/', '.');
        LoaderMixinService.markLoaded(name);
        try {
            byte[] mixed = transformer.transformClassBytes(name, name, bytes);
            return mixed == bytes ? null : mixed;
        } catch (Throwable error) {
            // The JVM drops what a transformer throws, so the failure is shown here.
            System.err.println("Mixin could not transform " + name);
            error.printStackTrace();
            return null;
        }
    }
}
