#!/usr/bin/env python3
"""Developer tool: writes the <dependency> list of pom.xml from build/deps.txt (G:A:V:type a line).
Each comes with its transitive dependencies excluded: Google's POMs name AAR dependencies without
their type, so every artifact the app needs is listed flat in build/deps.txt instead.
Also writes the annotation processors of build/apt-deps.txt into the copy-apt execution."""
import os, re
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
deps = [l.split() [0].split(":") for l in open("build/deps.txt") if l.strip() and not l.startswith("#")]
out = []
for g, a, v, t in deps:
    x = "    <dependency>\n      <groupId>%s</groupId>\n      <artifactId>%s</artifactId>\n      <version>%s</version>\n" % (g, a, v)
    if t != "jar":
        x += "      <type>%s</type>\n" % t
    x += "      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>\n    </dependency>"
    out.append(x)
s = open("pom.xml").read()
s = re.sub(r"    <!-- DEPENDENCIES -->.*?<!-- /DEPENDENCIES -->", "    <!-- DEPENDENCIES -->\n" + "\n".join(out) + "\n    <!-- /DEPENDENCIES -->", s, flags=re.S)
apt = [(l.split()[0] + ":jar").split(":")[:4] for l in open("build/apt-deps.txt") if l.strip() and not l.startswith("#")]
items = ["                <artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></artifactItem>" % (g, a, v, t) for g, a, v, t in apt]
s = re.sub(r"                <!-- APT -->.*?<!-- /APT -->", "                <!-- APT -->\n" + "\n".join(items) + "\n                <!-- /APT -->", s, flags=re.S)
open("pom.xml", "w").write(s)
