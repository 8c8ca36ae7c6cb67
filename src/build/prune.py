#!/usr/bin/env python3
"""Usage: python3 src/build/prune.py <name> <candidates.txt>   (a developer tool, not part of the build)
Builds (in /tmp/<name>/pt) the main sources.txt plus the candidate files (paths under src/main/java,
one a line), drops every candidate file that has a compile error, and repeats until the build passes.
Writes the compiling candidates to /tmp/<name>/compiling.txt and the dropped ones, with their first
errors, to /tmp/<name>/dropped.txt. Stops if an error is in a file of the main list."""
import os, re, subprocess, sys, time
name, cand = sys.argv[1], sys.argv[2]
BASE = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))); JAVA = BASE + '/src/main/java'; W = '/tmp/' + name; T = W + '/pt'
os.makedirs(W, exist_ok=True)
def expand(line):
    p = os.path.join(JAVA, line)
    if os.path.isdir(p):
        return {os.path.relpath(os.path.join(d, n), JAVA) for d, _, ns in os.walk(p) for n in ns if n.endswith(('.java', '.kt'))}
    return {line} if os.path.isfile(p) else set()
cur = set()
for l in open(cand):
    l = l.split('#')[0].strip()
    if l: cur |= expand(l)
main = set()
for l in open(BASE + '/src/build/sources.txt'):
    l = l.split('#')[0].strip()
    if l and not l.startswith('-'): main |= expand(l)
cur -= main
pat = re.compile(r'app-src/([^\s:\]\[]+\.(?:java|kt))')
dropped = {}
it = 0
while True:
    it += 1
    open(W + '/pt_sources.txt', 'w').write('\n'.join(sorted(cur)) + '\n')
    subprocess.run(['rm', '-rf', T + '/classes', T + '/maven-status'])
    t0 = time.time()
    r = subprocess.run(['mvn', '-B', '-o', '-q', '-Dbuild.dir=' + T, '-Dsources.extra=' + W + '/pt_sources.txt', 'compile'],
                       cwd=BASE, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(W + '/pt_last.log', 'w').write(out)
    bad = {}
    for line in out.split('\n'):
        if 'ERROR' in line or line.startswith('e:'):
            m = pat.search(line)
            if m: bad.setdefault(m.group(1), line.strip()[:300])
    print('iter %d: %d files, %d with errors, %.0fs' % (it, len(cur), len(bad), time.time() - t0), flush=True)
    if r.returncode == 0:
        break
    inmain = [b for b in bad if b not in cur]
    if inmain:
        print('errors in files of the main list (fix them first):'); [print('  ', bad[b]) for b in inmain]; break
    if not bad:
        print('build failed with no file named; see', W + '/pt_last.log'); print(out[-2000:]); break
    for b, e in bad.items(): dropped[b] = e
    cur -= set(bad)
open(W + '/compiling.txt', 'w').write('\n'.join(sorted(cur)) + '\n')
open(W + '/dropped.txt', 'w').write('\n'.join('%s\t%s' % kv for kv in sorted(dropped.items())) + '\n')
print('compiling: %d (%s/compiling.txt); dropped: %d (%s/dropped.txt)' % (len(cur), W, len(dropped), W))
