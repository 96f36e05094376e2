// Build step (run by build/prepare.py --apt): registers ARouter's generated route tables, as ARouter's
// register plugin does in a Gradle build. ARouter otherwise finds them by scanning the APK's dex files,
// which a JVM host has none of. It adds to LogisticsCenter.loadRouterMap() in target/classes one
// register("...") call for each root, provider and interceptor table in the routes package.
// First it points ARouter's classes at the AndroidX names of the support-library types they use, as
// the Android build's jetifier does for an AAR built on the support library (the app has AndroidX only).
// With --jetify-jar JAR it does the same to a processor's jar (jetifier rewrites annotation processors
// too), type names written as strings included, so that ARouter's processor takes AndroidX fragments.
import java.io.File;
import java.nio.file.Files;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.commons.SimpleRemapper;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import java.util.HashMap;
import java.util.Map;

public class RegisterRoutes {
    public static void main(String[] args) throws Exception {
        if (args[0].equals("--jetify-jar")) {
            jetifyJar(new File(args[1]));
            return;
        }
        File classes = new File(args[0]);
        jetify(new File(classes, "com/alibaba/android/arouter"));
        File center = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        String[] tables = new File(classes, "com/alibaba/android/arouter/routes").list(
                (dir, name) -> name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class"));
        if (!center.isFile() || tables == null) {
            return;
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn("com.alibaba.android.arouter.routes." + table.replace(".class", ""));
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        Files.write(center.toPath(), writer.toByteArray());
    }

    private static final Map<String, String> ANDROIDX = new HashMap<>();
    static {
        ANDROIDX.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        ANDROIDX.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        ANDROIDX.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        ANDROIDX.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        ANDROIDX.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        ANDROIDX.put("android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
    }

    private static final Remapper TO_ANDROIDX = new SimpleRemapper(ANDROIDX) {
        @Override
        public Object mapValue(Object value) {
            if (value instanceof String) {
                String mapped = ANDROIDX.get(((String) value).replace('.', '/'));
                if (mapped != null) {
                    return mapped.replace('/', '.');
                }
            }
            return super.mapValue(value);
        }
    };

    private static void jetifyJar(File jar) throws Exception {
        File out = new File(jar.getPath() + ".tmp");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, TO_ANDROIDX), 0);
                    bytes = writer.toByteArray();
                }
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(bytes);
                zip.closeEntry();
            }
        }
        Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void jetify(File dir) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                jetify(f);
            } else if (f.getName().endsWith(".class")) {
                ClassReader reader = new ClassReader(Files.readAllBytes(f.toPath()));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, TO_ANDROIDX), 0);
                Files.write(f.toPath(), writer.toByteArray());
            }
        }
    }
}
