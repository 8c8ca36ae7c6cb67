#!/usr/bin/env python3
"""Prepares the Android side of the Maven build (run by the pom at generate-sources).

1. Links the sources that src/build/sources.txt names into target/app-src, the build's source root.
2. Unpacks the AARs that maven-dependency-plugin copied (target/aars/main, target/aars/test): their
   classes go to target/classes (test-only ones to target/test-classes), so that kotlinc, javac and
   surefire all see them.
3. Copies each library's resources, rewriting what Debian's aapt (v1, API 29) rejects, and runs aapt
   over the app's and the libraries' resources: R.java for the app and for every library package,
   and target/resources.ap_ with the compiled resources.
4. Writes com/android/tools/test_config.properties, where Robolectric finds the resources.

Usage: prepare.py <project dir> <framework-res.apk> [<build dir> [<extra source list>]]
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1])
FRAMEWORK = sys.argv[2]
TARGET = os.path.abspath(sys.argv[3]) if len(sys.argv) > 3 and sys.argv[3] else os.path.join(BASE, "target")
EXTRA_SOURCES = sys.argv[4] if len(sys.argv) > 4 else ""
JAVA = os.path.join(BASE, "src", "main", "java")
APP_PACKAGE = "com.drarozo.fotoapp"
# Other R classes that the project's sources import.
APP_EXTRA_PACKAGES = ["com.drarozo.android.fw.tracking"]


def link_sources():
    """sources.txt: one path under src/main/java a line, a file or a folder (taken whole);
    '-path' leaves a file or folder out again; '#' starts a comment."""
    out = os.path.join(TARGET, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    chosen = set()
    lines = open(os.path.join(BASE, "src", "build", "sources.txt")).readlines()
    if EXTRA_SOURCES:
        lines += open(EXTRA_SOURCES).readlines()
    for line in lines:
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        drop = line.startswith("-")
        path = os.path.join(JAVA, line.lstrip("-").strip())
        if os.path.isdir(path):
            files = [os.path.join(d, n) for d, _, ns in os.walk(path) for n in ns]
        elif os.path.isfile(path):
            files = [path]
        else:
            sys.exit("sources.txt: no such file or folder: " + line)
        files = {p for p in files if p.endswith((".java", ".kt"))}
        chosen = chosen - files if drop else chosen | files
    for src in chosen:
        dest = os.path.join(out, os.path.relpath(src, JAVA))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(src, dest)
    print("prepare.py: %d source files in the build" % len(chosen))


def unzip_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, "classes.jar")] + glob.glob(os.path.join(aar_dir, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class") or (not name.endswith("/") and not name.startswith("META-INF/")):
                        z.extract(name, dest)
                    elif name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                        z.extract(name, dest)


def unpack_aars():
    main = sorted(glob.glob(os.path.join(TARGET, "aars", "main", "*.aar")))
    main_names = {os.path.basename(p) for p in main}
    test = [p for p in sorted(glob.glob(os.path.join(TARGET, "aars", "test", "*.aar")))
            if os.path.basename(p) not in main_names]
    libs = []
    for aar, classes in [(p, "classes") for p in main] + [(p, "test-classes") for p in test]:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar", name)
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            open(stamp, "w").close()
        unzip_classes(dest, os.path.join(TARGET, classes))
        if classes == "classes":
            libs.append(dest)
    return libs


ID_TAG = re.compile(r"<id\s+name=\"([^\"]+)\"\s*/>")
ID_TAG_EMPTY = re.compile(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>")
ANDROID_ATTR_FORMAT = re.compile(r"<attr\s+(?:format=\"[^\"]*\"\s+)?name=\"(android:[^\"]+)\"(?:\s+format=\"[^\"]*\")?")
FRACTION_DIMEN = re.compile(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>")
ID_REF = re.compile(r"@\+?id/([A-Za-z0-9_.]+)")
MACRO = re.compile(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>")
VERSION_QUALIFIER = re.compile(r"-v(\d+)(?:-|$)")


def rewrite_res(src, dest):
    """A copy of a library's res folder that aapt v1 with API 29 accepts."""
    shutil.rmtree(dest, ignore_errors=True)
    ids = set()
    macros = {}
    files = []
    for folder in sorted(os.listdir(src)):
        m = VERSION_QUALIFIER.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in sorted(os.listdir(os.path.join(src, folder))):
            files.append((folder, name))
    texts = {}
    for folder, name in files:
        path = os.path.join(src, folder, name)
        if name.endswith(".xml"):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            for m in MACRO.finditer(text):
                macros[m.group(1)] = m.group(2).strip()
            texts[(folder, name)] = text
    for folder, name in files:
        out_dir = os.path.join(dest, folder)
        os.makedirs(out_dir, exist_ok=True)
        if (folder, name) not in texts:
            shutil.copy(os.path.join(src, folder, name), out_dir)
            continue
        text = texts[(folder, name)]
        text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
        text = ID_TAG_EMPTY.sub(r'<item type="id" name="\1"/>', text)
        text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
        text = FRACTION_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = MACRO.sub("", text)
        for key, value in macros.items():
            text = text.replace("@macro/" + key, value)
        ids.update(ID_REF.findall(text))
        with open(os.path.join(out_dir, name), "w", encoding="utf-8") as f:
            f.write(text)
    if ids:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        with open(os.path.join(dest, "values", "zz_generated_ids.xml"), "w") as f:
            f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
            for i in sorted(ids):
                f.write('  <item type="id" name="%s"/>\n' % i)
            f.write("</resources>\n")


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r"package=\"([^\"]+)\"", f.read()).group(1)


def run_aapt(libs):
    res_dirs = [os.path.join(BASE, "src", "main", "res")]
    packages = list(APP_EXTRA_PACKAGES)
    for lib in libs:
        manifest = os.path.join(lib, "AndroidManifest.xml")
        rtxt = os.path.join(lib, "R.txt")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isfile(manifest):
            packages.append(package_of(manifest))
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(TARGET, "aar-res", os.path.basename(lib))
            rewrite_res(res, fixed)
            res_dirs.append(fixed)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    for d in res_dirs:
        cmd += ["-S", d]
    packages = sorted(set(packages) - {APP_PACKAGE})
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)


def write_test_config():
    out = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src", "main", "AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    link_sources()
    libs = unpack_aars()
    run_aapt(libs)
    write_test_config()
