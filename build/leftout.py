#!/usr/bin/env python3
"""Developer tool: finds which files of the first commit do not compile yet.

Runs `mvn compile` again and again; each file that kotlinc or javac reports an error in is added to
build/left-out.txt (a stand-in under stubs/java that fails is added as stubs/java/PATH), until the
build compiles. With --retry, the list is first emptied, so that files whose gaps have been filled
come back in. Prints what it added. The build step build/prepare.py leaves the listed files out."""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
LIST = "build/left-out.txt"
SRC = os.path.join(base, "target", "src") + os.sep
ERROR = re.compile(r"^\[ERROR\] (?:file://)?(" + re.escape(SRC) + r"[^:\[]+\.(?:kt|java))")
HEADER = ("# Files of the first commit (paths under src/main/java) that are not in the build yet, because\n"
          "# they do not compile yet; the README says why. Files leave this list as their gaps are filled.\n")


def read():
    if not os.path.exists(LIST):
        return set()
    return {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}


def write(names):
    with open(LIST, "w") as f:
        f.write(HEADER + "".join(n + "\n" for n in sorted(names)))


def main():
    left = set() if "--retry" in sys.argv else read()
    write(left)
    stubs = {os.path.relpath(os.path.join(d, f), "stubs/java") for d, _, fs in os.walk("stubs/java") for f in fs}
    for round_no in range(1, 40):
        r = subprocess.run(["mvn", "-q", "-B", "-o", "compile"], capture_output=True, text=True)
        out = r.stdout + r.stderr
        for name in ("target/leftout-last.log", "target/leftout-round%d.log" % round_no):
            with open(name, "w") as f:
                f.write(out)
        if r.returncode == 0:
            print("round %d: compiles; %d files left out" % (round_no, len(left)))
            return 0
        bad = set()
        for line in out.splitlines():
            m = ERROR.match(line)
            if m:
                rel = m.group(1)[len(SRC):]
                bad.add(("stubs/java/" + rel) if rel in stubs and not os.path.exists("src/main/java/" + rel) else rel)
        bad -= left
        if not bad:
            sys.stderr.write(out[-5000:])
            print("round %d: the build fails with no file to leave out (see target/leftout-last.log)" % round_no)
            return 1
        left |= bad
        write(left)
        print("round %d: %d more left out (%d in all)" % (round_no, len(bad), len(left)), flush=True)
    return 1


sys.exit(main())
