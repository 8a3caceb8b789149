#!/usr/bin/env python3
# Rewrites the <excludes> list in pom.xml from `../shared/gaps/gaps --alone`.
import os, re, subprocess, sys
# The build leaves the JDK's jdk.jsobject module out, for the stand-in in stubs/java/netscape.
env = dict(os.environ, JDK_JAVAC_OPTIONS="--limit-modules java.se,jdk.unsupported")
alone = set(subprocess.run(["python3", "../shared/gaps/gaps", "--alone"], capture_output=True, text=True, env=env).stdout.split())
srcs = sorted(os.path.join(d, f) for top in ("src/main/java", "stubs/java") for d, _, fs in os.walk(top)
              for f in fs if f.endswith(".java") and not re.search(r"\.\d+\.java$", f))
left = [s for s in srcs if s not in alone]
pom = open("pom.xml").read()
body = "".join(f"            <exclude>{re.sub(r'^(src/main/java|stubs/java)/', '', s)}</exclude>\n" for s in left)
pom = re.sub(r"(<!-- left-out:start -->\n).*?(\s*<!-- left-out:end -->)", lambda m: m.group(1) + body.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(alone)} compile, {len(left)} left out")
