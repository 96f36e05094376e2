#!/usr/bin/env python3
"""Developer tool: lists in src/main/AndroidManifest.xml, between the COMPONENTS markers, each
activity, service and receiver class that is in the build (not in build/left-out.txt), found by
following `extends` / `:` in the sources up to the Android base classes. The launcher and entries
written by hand outside the markers stay as they are; a class named there is not listed again."""
import os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
ROOTS = {"activity": {"android.app.Activity", "androidx.appcompat.app.AppCompatActivity",
                      "androidx.fragment.app.FragmentActivity", "androidx.activity.ComponentActivity",
                      "androidx.core.app.ComponentActivity", "android.app.ListActivity",
                      "android.app.TabActivity", "android.preference.PreferenceActivity"},
         "service": {"android.app.Service", "android.app.IntentService", "androidx.core.app.JobIntentService",
                     "android.app.job.JobService"},
         "receiver": {"android.content.BroadcastReceiver"}}
left = {l.strip() for l in open("build/left-out.txt") if l.strip() and not l.startswith("#")}
classes = {}  # fqn -> (super fqn, abstract)
for root in ("src/main/java", "stubs/java"):
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith((".java", ".kt")):
                continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if root == "src/main/java" and rel in left or "stubs/java/" + rel in left:
                continue
            text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            pkg = pkg.group(1) if pkg else ""
            imports = {i.split(".")[-1]: i for i in re.findall(r"^\s*import\s+([\w.]+)", text, re.M)}
            if f.endswith(".java"):
                m = re.search(r"^public\s+((?:abstract\s+|final\s+)*)class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)", text, re.M)
            else:
                m = re.search(r"^((?:open\s+|abstract\s+|internal\s+)*)class\s+(\w+)(?:<[^{]*?>)?(?:\s*(?:@\w+\s+)?(?:constructor)?\s*\([^{]*?\))?\s*:\s*([\w.]+)", text, re.M | re.S)
            if not m:
                continue
            sup = m.group(3)
            if "." not in sup:
                sup = imports.get(sup, pkg + "." + sup if sup not in ("Activity", "Service", "BroadcastReceiver") else
                                  {"Activity": "android.app.Activity", "Service": "android.app.Service",
                                   "BroadcastReceiver": "android.content.BroadcastReceiver"}[sup])
            classes[pkg + "." + m.group(2)] = (sup, "abstract" in m.group(1), root == "stubs/java")


def kind(fqn, seen=()):
    for k, roots in ROOTS.items():
        if fqn in roots:
            return k
    if fqn in classes and fqn not in seen:
        return kind(classes[fqn][0], seen + (fqn,))
    return None


with open("src/main/AndroidManifest.xml", encoding="utf-8") as f:
    manifest = f.read()
start, end = "<!-- COMPONENTS -->", "<!-- /COMPONENTS -->"
outside = manifest[:manifest.index(start)] + manifest[manifest.index(end):]
named = set(re.findall(r'android:name="([\w.$]+)"', outside))
lines = []
for fqn in sorted(classes):
    k = kind(fqn)
    if k and not classes[fqn][1] and fqn not in named:
        lines.append('        <%s android:name="%s" android:exported="false" />' % (k, fqn))
manifest = manifest[:manifest.index(start) + len(start)] + "\n" + "\n".join(lines) + "\n        " + manifest[manifest.index(end):]
with open("src/main/AndroidManifest.xml", "w", encoding="utf-8") as f:
    f.write(manifest)
print(len(lines), "components")
