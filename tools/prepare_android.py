#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied
to target/aars, puts their classes on the class path, adapts the libraries' resources to Debian's
aapt, links them with the app's res/ and manifest into R classes and a resources .ap_, and writes
the Robolectric test_config.properties that points at them."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
libres = os.path.join(target, "libres")
gen = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
framework = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("monitor-", "espresso-")


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, dest)


def unpack():
    packages = []
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        dest = test_classes if name.startswith(TEST_ONLY) else classes
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.isfile(jar):
                extract_jar(jar, dest)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        if os.path.isdir(os.path.join(out, "res")) and not name.startswith(TEST_ONLY):
            packages.append((name, pkg))
    return packages


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def fix_styleables(text):
    def block(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen and a.group(0).endswith("/>"):
                return ""
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', "", a.group(0)) if name.startswith("android:") else a.group(0)
        return re.sub(r"<attr\b[^>]*>", attr, m.group(0))
    return re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", block, text, flags=re.S)


def prepare(packages):
    macros = {}
    for name, _ in packages:
        for f in glob.glob(os.path.join(unpacked, name, "res", "values*", "*.xml")):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[m.group(1)] = m.group(2)
    for name, _ in packages:
        if os.path.isdir(os.path.join(libres, name)):
            continue
        src = os.path.join(unpacked, name, "res")
        for folder in os.listdir(src):
            if too_new(folder):
                continue
            os.makedirs(os.path.join(libres, name, folder), exist_ok=True)
            for fn in os.listdir(os.path.join(src, folder)):
                s, d = os.path.join(src, folder, fn), os.path.join(libres, name, folder, fn)
                if not fn.endswith(".xml"):
                    shutil.copyfile(s, d)
                    continue
                t = open(s, encoding="utf-8").read()
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
                t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], t)
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
                t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                if folder.startswith("values"):
                    t = fix_styleables(t)
                if folder.startswith("layout"):
                    t = t.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(t)


def link(packages):
    os.makedirs(gen, exist_ok=True)
    ap = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", manifest, "-S", app_res]
    for name, _ in packages:
        cmd += ["-S", os.path.join(libres, name)]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", framework, "-J", gen,
            "--extra-packages", ":".join(sorted({p for _, p in packages})), "-F", ap]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.example.pubalibank\n" % (manifest, assets, ap))


packages = unpack()
prepare(packages)
link(packages)
