#!/usr/bin/env python3
"""Prints what the build leaves out of the first commit's src/main/java (sources.txt): a whole
folder on one line where none of its files is in, else how many of a folder's own files are out
(the files that sources.txt does not name). README.md's list is made from it."""
import os
import subprocess

base = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
java = os.path.join(base, "src", "main", "java")
first = subprocess.run(["git", "-C", base, "rev-list", "--max-parents=0", "HEAD"],
                       capture_output=True, text=True, check=True).stdout.split()[-1]
files = subprocess.run(["git", "-C", base, "ls-tree", "-r", "--name-only", first, "src/main/java"],
                       capture_output=True, text=True, check=True).stdout.split("\n")
files = [os.path.relpath(os.path.join(base, f), java) for f in files if f]
built = {os.path.relpath(os.path.realpath(os.path.join(d, n)), java)
         for d, _, ns in os.walk(os.path.join(base, "target", "app-src")) for n in ns}
# a file renamed or moved since the first commit is looked up under its name now
renamed = {}
for line in subprocess.run(["git", "-C", base, "diff", "-M", "--name-status", "--diff-filter=R", first, "--",
                            "src/main/java"], capture_output=True, text=True, check=True).stdout.splitlines():
    _, old, new = line.split("\t")
    renamed[os.path.relpath(os.path.join(base, old), java)] = os.path.relpath(os.path.join(base, new), java)
out = sorted(f for f in files if renamed.get(f, f) not in built)


def folder_out(folder):
    return not any(b.startswith(folder + "/") for b in built)


shown = set()
partial = {}
for f in out:
    parts = f.split("/")
    for i in range(1, len(parts)):
        folder = "/".join(parts[:i])
        if folder_out(folder):
            if folder not in shown:
                shown.add(folder)
                print("- %s/" % folder)
            break
    else:
        partial.setdefault(os.path.dirname(f) or ".", []).append(f)
for folder, left in sorted(partial.items()):
    total = sum(1 for f in files if os.path.dirname(f) == os.path.dirname(left[0]))
    print("- %s/: %d of its %d files" % (folder, len(left), total))
