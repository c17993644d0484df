#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build (run by the pom in the initialize phase).

- unpacks every AAR that maven-dependency-plugin copied into <android>/aar and merges their
  classes into <android>/libraries.jar, the one system-scope dependency of the pom;
- links src/main/res with the AARs' res through Debian's aapt against framework-res.apk, giving
  R for the app and for each AAR package (<android>/r) and the resources apk Robolectric loads;
- stages src/main/java, less the files in tools/excluded-sources.txt, into <target>/app-src;
- writes Robolectric's test_config.properties, pointing at the manifest, the apk and the assets.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ANDROID = os.path.abspath(sys.argv[1])
TARGET = os.path.abspath(sys.argv[2])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Attributes newer than framework-res.apk (API 29), with their ids in android.R.attr: aapt can't
# link a <declare-styleable> that names them, so they are taken out and put back into R.java.
NEWER_ATTRS = {"lStar": 0x01010647}
removed_styleable_attrs = set()
PACKAGE = "dev.seltadex.apps.anexplorer"


def unpack_aars():
    aar_dir = os.path.join(ANDROID, "aar")
    libs, res_dirs, packages = [], [], []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(aar_dir, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out)
        libs.append(os.path.join(out, "classes.jar"))
        lib_dir = os.path.join(out, "libs")
        if os.path.isdir(lib_dir):
            libs += [os.path.join(lib_dir, j) for j in sorted(os.listdir(lib_dir)) if j.endswith(".jar")]
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(rewrite_res(res, os.path.join(ANDROID, "res", name[:-4])))
    return libs, res_dirs, packages


def rewrite_res(src, dst):
    """Copies an AAR's res, turning what Debian's aapt can't read into what it can:
    <id name=".."/> into <item type="id" name=".."/>, a forward "@id/x" into "@+id/x", a format
    given again to an android: attribute, a percentage <dimen>, and each @macro/x into the
    macro's value."""
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst, ignore=newer_than_framework)
    macros = {}
    for folder, _, files in os.walk(dst):
        for f in files:
            if f.endswith(".xml"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    for folder, _, files in os.walk(dst):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', drop_newer_attrs,
                         new, flags=re.S)
            new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            for _ in range(3):
                new = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros[m.group(1)], new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    return dst


def drop_newer_attrs(m):
    body = m.group(2)
    for attr in NEWER_ATTRS:
        tag = f'<attr name="android:{attr}"/>'
        if tag in body:
            removed_styleable_attrs.add((m.group(1), attr))
            body = body.replace(tag, "")
    return f'<declare-styleable name="{m.group(1)}">{body}</declare-styleable>'


def restore_newer_attrs(r_java):
    text = open(r_java, encoding="utf-8").read()
    for styleable, attr in removed_styleable_attrs:
        array = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
        if not array:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
        pos = sum(1 for i in ids if i < NEWER_ATTRS[attr])
        ids.insert(pos, NEWER_ATTRS[attr])
        body = "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        "
        text = text[:array.start(2)] + body + text[array.end(2):]
        text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                      lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";", text)
        text = text.replace(array.group(1), f"public static final int {styleable}_android_{attr} = {pos};\n"
                            f"        {array.group(1)}", 1)
    open(r_java, "w", encoding="utf-8").write(text)


def newer_than_framework(folder, names):
    """Folders for API levels above framework-res.apk's (29) name attributes and colours that
    aapt can't find there; the resources they override stay in the plain folders."""
    return [n for n in names if int((re.search(r"-v(\d+)$", n) or [0, 0])[1]) > 29]


def merge_jars(libs):
    out = os.path.join(ANDROID, "libraries.jar")
    seen = set()
    with zipfile.ZipFile(out + ".tmp", "w", zipfile.ZIP_DEFLATED) as merged:
        for lib in libs:
            with zipfile.ZipFile(lib) as z:
                for entry in z.infolist():
                    n = entry.filename
                    keep = n.endswith(".class") or n.endswith(".kotlin_module")
                    if keep and n not in seen:
                        seen.add(n)
                        merged.writestr(entry, z.read(n))
    os.replace(out + ".tmp", out)


def run_aapt(res_dirs, packages):
    r_dir = os.path.join(ANDROID, "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    shutil.copy(manifest, os.path.join(ANDROID, "AndroidManifest.xml"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", r_dir,
           "-F", os.path.join(ANDROID, "resources.ap_"),
           "--extra-packages", ":".join(p for p in packages if p != PACKAGE),
           "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    for folder, _, files in os.walk(r_dir):
        for f in files:
            restore_newer_attrs(os.path.join(folder, f))


def stage_sources():
    src = os.path.join(ROOT, "src/main/java")
    dst = os.path.join(TARGET, "app-src")
    excluded = set()
    for line in open(os.path.join(ROOT, "tools/excluded-sources.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), src)
            if rel not in excluded:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(folder, f), os.path.join(dst, rel))


def write_test_config():
    conf = os.path.join(TARGET, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(conf), exist_ok=True)
    with open(conf, "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={ANDROID}/AndroidManifest.xml\n")
        f.write(f"android_resource_apk={ANDROID}/resources.ap_\n")
        f.write(f"android_merged_assets={ROOT}/src/main/assets\n")
        f.write(f"android_custom_package={PACKAGE}\n")


libs, res_dirs, packages = unpack_aars()
merge_jars(libs)
run_aapt(res_dirs, packages)
stage_sources()
write_test_config()
