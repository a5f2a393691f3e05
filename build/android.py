#!/usr/bin/env python3
"""Android build steps that Maven lacks, run at generate-sources (see pom.xml and BUILD notes in README).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar/{main,test}: its classes.jar
   and libs/*.jar into target/classes (test AARs into target/test-classes), its res/ for aapt2.
2. Builds a stub `android` package declaring the public resources of API 30-35 (ids read from
   android.R in android-all), since Debian's framework-res.apk is API 29.
3. Compiles and links all resources with aapt2, keeping every id of the committed R.java
   (--stable-ids); fails if one is not honoured.
4. Writes the merged manifest, the library R classes and Robolectric's configuration.
usage: android.py PROJECT_DIR ANDROID_ALL_JAR
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, ANDROID_ALL = sys.argv[1], sys.argv[2]
T = os.path.join(BASE, 'target')
W = os.path.join(T, 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.fenrolio.phone'
A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', TOOLS[1:-1])


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f'failed: {" ".join(cmd)}\n{r.stdout}\n{r.stderr}')
    return r.stdout + r.stderr


def unpack_aars():
    """Returns [(name, dir)] of the unpacked AARs, main ones first."""
    libs, seen = [], set()
    for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(f'{T}/aar/{scope}/*.aar')):
            name = os.path.basename(aar)[:-4]
            if name in seen:
                continue
            seen.add(name)
            out = f'{W}/aar/{name}'
            if not os.path.isdir(out):
                zipfile.ZipFile(aar).extractall(out)
            for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(f'{T}/{classes}', [n for n in z.namelist() if not n.startswith('META-INF/versions')])
            libs.append((name, out))
    return libs


def framework_stub():
    """An `android` package with the public resources newer than framework-res.apk (API 29)."""
    apk = f'{W}/android-stub.apk'
    if os.path.exists(apk):
        return apk
    dump = re.findall(r'resource (0x01[0-9a-f]{6}) \^?(\w+)(?:-private)?/(\S+)', run('aapt2', 'dump', 'resources', FRAMEWORK))
    known = {f'{kind}/{name}' for _, kind, name in dump}
    kinds = ['attr', 'color', 'dimen', 'string', 'id', 'integer', 'bool']
    out = run('javap', '-constants', '-classpath', ANDROID_ALL, *[f'android.R${k}' for k in kinds])
    kind, values, public = None, [], []
    for line in out.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if m and kind:
            rid = '0x%08x' % (int(m.group(2)) & 0xffffffff)
            name = m.group(1)
            if f'{kind}/{name}' in known:
                continue
            public.append(f'<public type="{kind}" name="{name}" id="{rid}"/>')
            values.append({
                'attr': f'<attr name="{name}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
                'color': f'<color name="{name}">#ff000000</color>',
                'dimen': f'<dimen name="{name}">0dp</dimen>',
                'string': f'<string name="{name}">{name}</string>',
                'id': f'<item type="id" name="{name}"/>',
                'integer': f'<integer name="{name}">0</integer>',
                'bool': f'<bool name="{name}">false</bool>',
            }[kind])
    res = f'{W}/android-stub/res/values'
    os.makedirs(res, exist_ok=True)
    with open(f'{res}/values.xml', 'w') as f:
        f.write('<resources>\n' + '\n'.join(values) + '\n</resources>\n')
    with open(f'{res}/public.xml', 'w') as f:
        f.write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    with open(f'{W}/android-stub/AndroidManifest.xml', 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt', 'package', '-f', '-x', '-M', f'{W}/android-stub/AndroidManifest.xml',
        '-S', f'{W}/android-stub/res', '-I', FRAMEWORK, '-F', apk)
    return apk


def compile_library(name, lib):
    """aapt2 flats of one AAR's res/, with material's <macro>s inlined (this aapt2 predates them)."""
    flat = f'{W}/flat/{name}.zip'
    if not os.path.isdir(f'{lib}/res'):
        return None
    if os.path.exists(flat):
        return flat
    os.makedirs(f'{W}/flat', exist_ok=True)
    files = glob.glob(f'{lib}/res/**/*.xml', recursive=True)
    macros = {}
    for path in files:
        text = open(path, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    if macros:
        for path in files:
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
    run('aapt2', 'compile', '--dir', f'{lib}/res', '-o', flat)
    return flat


def merge_manifest(libs):
    tree = ET.parse(f'{BASE}/src/main/AndroidManifest.xml')
    root = tree.getroot()
    app = root.find('application')
    have = {(e.tag, e.get(A + 'name')): e for e in list(root) + list(app)}
    for _, lib in libs:
        path = f'{lib}/AndroidManifest.xml'
        if not os.path.exists(path):
            continue
        lroot = ET.parse(path).getroot()
        pkg = lroot.get('package')
        items = [(root, e) for e in lroot if e.tag in ('uses-permission', 'permission')]
        lapp = lroot.find('application')
        items += [(app, e) for e in (lapp if lapp is not None else [])]
        for parent, e in items:
            for el in e.iter():
                for k in [k for k in el.attrib if k.startswith(TOOLS)]:
                    del el.attrib[k]
            name = e.get(A + 'name', '')
            if name.startswith('.'):
                e.set(A + 'name', pkg + name)
            key = (e.tag, e.get(A + 'name'))
            if key in have:
                old = have[key]
                names = {m.get(A + 'name') for m in old}
                old.extend(m for m in e if m.get(A + 'name') not in names)
            else:
                have[key] = e
                parent.append(e)
    for el in root.iter():
        for k, v in el.attrib.items():
            el.set(k, v.replace('${applicationId}', PACKAGE))
    out = f'{W}/AndroidManifest.xml'
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def committed_ids():
    ids, kind = {}, None
    for line in open(f'{BASE}/src/main/java/com/fenrolio/phone/R.java'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static int (\w+) = (0x[0-9a-f]+);', line)
        if m:
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def link(flats, stub, manifest, extra):
    run('aapt2', 'link', '-I', FRAMEWORK, '-I', stub, '--manifest', manifest,
        '--min-sdk-version', '24', '--target-sdk-version', '34', '--auto-add-overlay',
        '-A', f'{BASE}/src/main/assets', '-0', '.tflite',
        *[x for f in flats for x in ('-R', f)], '-o', f'{T}/resources.ap_',
        '--output-text-symbols', f'{W}/R.txt', *extra)


def symbols(path):
    out = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        out[(typ, name)] = (kind, value)
    return out


def library_r(libs, linked):
    by_package = {}
    for _, lib in libs:
        if not os.path.exists(f'{lib}/R.txt') or not os.path.exists(f'{lib}/AndroidManifest.xml'):
            continue
        pkg = ET.parse(f'{lib}/AndroidManifest.xml').getroot().get('package')
        entries = by_package.setdefault(pkg, {})
        for line in open(f'{lib}/R.txt'):
            parts = line.split(' ', 3)
            if len(parts) >= 3 and (parts[1], parts[2]) in linked:
                entries.setdefault(parts[1], set()).add(parts[2])
    out = f'{T}/generated-sources/r'
    shutil.rmtree(out, ignore_errors=True)
    for pkg, types in by_package.items():
        if pkg == PACKAGE:
            continue
        lines = [f'package {pkg};\n\npublic final class R {{']
        for typ in sorted(types):
            lines.append(f'  public static final class {typ} {{')
            for name in sorted(types[typ]):
                kind, value = linked[(typ, name)]
                lines.append(f'    public static {kind} {name} = {value};')
            lines.append('  }')
        lines.append('}\n')
        os.makedirs(f'{out}/{pkg.replace(".", "/")}', exist_ok=True)
        with open(f'{out}/{pkg.replace(".", "/")}/R.java', 'w') as f:
            f.write('\n'.join(lines))


def main():
    libs = unpack_aars()
    stub = framework_stub()
    flats = [f for f in (compile_library(n, d) for n, d in libs) if f]
    shutil.rmtree(f'{W}/app-flat', ignore_errors=True)
    os.makedirs(f'{W}/app-flat')
    run('aapt2', 'compile', '--dir', f'{BASE}/src/main/res', '-o', f'{W}/app-flat/app.zip')
    flats.append(f'{W}/app-flat/app.zip')
    manifest = merge_manifest(libs)

    # First link: learn the real resource names (style names have dots); then keep R.java's ids.
    link(flats, stub, manifest, ['--emit-ids', f'{W}/emitted-ids.txt'])
    real = {}
    for line in open(f'{W}/emitted-ids.txt'):
        name, _ = line.split(' = ')
        typ, entry = name.split(':', 1)[1].split('/', 1)
        real[(typ, entry.replace('.', '_'))] = name
    wanted = committed_ids()
    with open(f'{W}/stable-ids.txt', 'w') as f:
        for key, value in wanted.items():
            if key in real:
                f.write(f'{real[key]} = {value}\n')
    link(flats, stub, manifest, ['--stable-ids', f'{W}/stable-ids.txt'])
    linked = symbols(f'{W}/R.txt')
    unused = [f'{kind}.{name}' for kind, name in wanted if (kind, name) not in linked]
    if unused:
        print(f'warning: {len(unused)} fields of R.java have no resource in the app: {" ".join(unused)}')
    bad = [f'R.{key[0]}.{key[1]} is {linked[key][1]}, not {value}' for key, value in wanted.items()
           if key in linked and int(linked[key][1], 16) != int(value, 16)]
    if bad:
        sys.exit('ids of the committed R.java not kept:\n' + '\n'.join(bad))
    library_r(libs, linked)

    tools = f'{T}/test-classes/com/android/tools'
    os.makedirs(tools, exist_ok=True)
    with open(f'{tools}/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_merged_assets={BASE}/src/main/assets\n'
                f'android_resource_apk={T}/resources.ap_\nandroid_custom_package={PACKAGE}\n')
    version = os.path.basename(os.path.dirname(ANDROID_ALL))
    with open(f'{T}/test-classes/robolectric-deps.properties', 'w') as f:
        f.write(f'org.robolectric\\:android-all\\:{version}={ANDROID_ALL}\n')


main()
