#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Copies src/main/java, less the files named in build/left-out.txt, and stubs/java into
   target/src, the source root that kotlinc and javac compile.
2. Unpacks each AAR's classes.jar (and its libs/*.jar) into target/classes, where the compile
   and test class paths find them.
3. Links src/main/res with every AAR's res/ by Debian's aapt against the framework-res.apk it is
   given: R.java for the app's package and each package named in build/r-packages.txt and each
   AAR's package, R2 copies for build/r2-packages.txt, and target/resources.ap_, the resource
   package that Robolectric loads (named in test_config.properties).
4. With --apt (at process-classes): runs the annotation processors of build/apt-deps.txt (Room's
   database and DAO classes, ARouter's route tables) over the compiled classes that carry their
   annotations, and compiles what they write into target/classes; then build/RegisterRoutes.java
   registers the route tables with ARouter."""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
framework = sys.argv[2]
os.chdir(base)


def lines(path):
    if not os.path.exists(path):
        return []
    with open(path, encoding="utf-8") as f:
        return [l.strip() for l in f if l.strip() and not l.startswith("#")]


def copy_sources():
    left_out = set(lines("build/left-out.txt"))
    out = os.path.join(target, "src")
    if os.path.isdir(out):
        shutil.rmtree(out)
    for root_dir in ("src/main/java", "stubs/java"):
        if not os.path.isdir(root_dir):
            continue
        for dirpath, _, files in os.walk(root_dir):
            for name in files:
                src = os.path.join(dirpath, name)
                rel = os.path.relpath(src, root_dir)
                if (rel if root_dir == "src/main/java" else "stubs/java/" + rel) in left_out:
                    continue
                if not name.endswith((".java", ".kt")):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)


def aars():
    aar_dir = os.path.join(target, "aar")
    found = []
    files = os.path.join(target, "aar-files")
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        d = os.path.join(aar_dir, name[:-len(".aar")])
        if name.endswith(".aar") and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(d)
            values = os.path.join(d, "res", "values", "values.xml")
            if os.path.isfile(values):  # aapt2's <id name=""/> in aapt's spelling
                with open(values, encoding="utf-8") as f:
                    text = re.sub(r"<id name=", '<item type="id" name=', f.read())
                with open(values, "w", encoding="utf-8") as f:
                    f.write(text)
    if not os.path.isdir(aar_dir):
        return found
    # target/classes starts empty each build, so no class of a file that is now left out stays
    # behind from an earlier build; the AARs' classes are unpacked into it again.
    classes = os.path.join(target, "classes")
    for d in (classes, os.path.join(target, "kotlin-classes")):
        if os.path.isdir(d):
            shutil.rmtree(d)
    os.makedirs(classes)
    for name in sorted(os.listdir(aar_dir)):
        d = os.path.join(aar_dir, name)
        manifest = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isfile(manifest):
            continue
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        # Kotlin finds an AAR's top-level functions by its META-INF/*.kotlin_module
                        if (member.endswith(".class") and not member.startswith("META-INF/")
                                or member.startswith("META-INF/") and member.endswith(".kotlin_module")):
                            z.extract(member, classes)
        with open(manifest, encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(d, "res")
        found.append((pkg, res if os.path.isdir(res) and os.listdir(res) else None))
    return found


def link(libs):
    gen = os.path.join(target, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    with open("src/main/AndroidManifest.xml", encoding="utf-8") as f:
        app_pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
    packages = [p for p in lines("build/r-packages.txt") if p != app_pkg]
    packages += [p for p, _ in libs if p not in packages and p != app_pkg]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", framework, "-J", gen,
           "-F", os.path.join(target, "resources.ap_"), "-S", "src/main/res"]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    for pkg in lines("build/r2-packages.txt"):
        d = os.path.join(gen, *pkg.split("."))
        with open(os.path.join(d, "R.java"), encoding="utf-8") as f:
            text = f.read()
        with open(os.path.join(d, "R2.java"), "w", encoding="utf-8") as f:
            f.write(text.replace("public final class R {", "public final class R2 {", 1))
    props = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % app_pkg)


def apt():
    rooms, routes = set(), set()
    src = os.path.join(target, "src")
    for d, _, fs in os.walk(src):
        for n in fs:
            if not n.endswith((".java", ".kt")):
                continue
            with open(os.path.join(d, n), encoding="utf-8", errors="replace") as f:
                text = f.read()
            pkg = os.path.relpath(d, src).replace(os.sep, ".")
            for m in re.finditer(r"^\s*@(Database|Route)\b.*?\b(?:class|interface)\s+(\w+)", text, re.S | re.M):
                (rooms if m.group(1) == "Database" else routes).add(pkg + "." + m.group(2))
    jars = os.path.join(target, "apt-jars")
    with open(os.path.join(target, "compile-classpath.txt")) as f:
        cp = os.path.join(target, "classes") + os.pathsep + f.read().strip()
    for n in sorted(os.listdir(jars)):
        if n.endswith(".aar"):
            with zipfile.ZipFile(os.path.join(jars, n)) as z, open(os.path.join(target, n + ".jar"), "wb") as f:
                f.write(z.read("classes.jar"))
            cp += os.pathsep + os.path.join(target, n + ".jar")
    gen = os.path.join(target, "generated-sources", "apt")
    os.makedirs(gen, exist_ok=True)
    path = os.pathsep.join(os.path.join(jars, j) for j in sorted(os.listdir(jars)) if j.endswith(".jar"))
    asm = os.pathsep.join(os.path.join(jars, j) for j in os.listdir(jars) if j.startswith("asm-"))
    for j in os.listdir(jars):
        if j.startswith("arouter-compiler"):
            subprocess.run(["java", "-cp", asm, "build/RegisterRoutes.java", "--jetify-jar", os.path.join(jars, j)], check=True)

    def run(processor, classes):
        return subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-implicit:none", "-processorpath", path,
                               "-processor", processor, "-AAROUTER_MODULE_NAME=app", "-s", gen,
                               "-d", os.path.join(target, "classes"), "-cp", cp] + sorted(classes),
                              capture_output=True, text=True)

    # One database at a time, so that one whose DAOs Room rejects leaves the others their classes.
    for db in sorted(rooms):
        r = run("androidx.room.RoomProcessor", [db])
        if r.returncode:
            print("Room: no classes for %s:\n%s" % (db, r.stdout + r.stderr))
    # ARouter's processor stops at the first class it rejects; that class is named and left out.
    while routes:
        r = run("com.alibaba.android.arouter.compiler.processor.RouteProcessor", routes)
        bad = re.search(r"look at \[([\w.$]+)\]", r.stdout + r.stderr)
        if not r.returncode or not bad or bad.group(1) not in routes:
            if r.returncode:
                print("ARouter: no route tables:\n" + r.stdout + r.stderr)
            break
        print("ARouter: route of %s left out (not a class the router supports)" % bad.group(1))
        routes.discard(bad.group(1))
    subprocess.run(["java", "-cp", asm, "build/RegisterRoutes.java", os.path.join(target, "classes")], check=True)


if "--apt" in sys.argv:
    apt()
    sys.exit(0)
if "--link-only" in sys.argv:
    link(aars())
    sys.exit(0)
if "--aars-only" in sys.argv:
    aars()
    sys.exit(0)
copy_sources()
link(aars())
