#!/usr/bin/env python3
"""Developer tool: writes the plain resources that the code names and nobody has written yet.

The first commit holds no resources. This scans src/main/java (and stubs/java) for R.type.name
(and R2.type.name) and writes, for each name that neither src/main/res nor an unpacked AAR under
target/aar defines:
  values/gen_*.xml   strings (the name in words), colours (picked from the name), dimens, ids,
                     integers, arrays, attrs, declare-styleables, styles;
  drawable/, mipmap/ one solid placeholder PNG each (a two-state selector where the name says so);
  anim/, menu/, xml/, raw/, font/ the plainest file of each kind.
Layouts are written by build/genlayouts.py. Hand-written resources always win: a name that is
defined anywhere under src/main/res outside values/gen_*.xml is left alone, and existing files are
never overwritten. Run it after a build has unpacked the AARs into target/aar, then commit
the result."""
import os, re, shutil, struct, sys, zlib
from xml.sax.saxutils import escape

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
RES = "src/main/res"
TYPES = ("anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|"
         "layout|menu|mipmap|plurals|raw|string|style|styleable|xml")
REF = re.compile(r"(?<![\w])((?:[a-z]\w*\.)*)R2?\s*\.\s*(" + TYPES + r")\s*\.\s*([A-Za-z_]\w*)")
VALUE_NAME = re.compile(r'<(?:string|color|dimen|item|integer|bool|string-array|integer-array|array|'
                        r'attr|declare-styleable|style|plurals|drawable|public)\b[^>]*\bname="([^"]+)"[^>]*?(type="(\w+)")?')


def sources():
    for root_dir in ("src/main/java", "stubs/java"):
        for dirpath, _, files in os.walk(root_dir):
            for name in files:
                if name.endswith((".java", ".kt")):
                    with open(os.path.join(dirpath, name), encoding="utf-8", errors="replace") as f:
                        yield f.read()


def defined_in(res_dirs, skip_generated):
    """Names (as R fields) defined under the given res dirs, by type."""
    names = {}
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            d = os.path.join(res, sub)
            for fname in os.listdir(d):
                path = os.path.join(d, fname)
                if kind != "values":
                    names.setdefault(kind, set()).add(fname.split(".")[0])
                    if kind == "layout" or kind == "menu":
                        with open(path, encoding="utf-8", errors="replace") as f:
                            for m in re.finditer(r'@\+id/(\w+)', f.read()):
                                names.setdefault("id", set()).add(m.group(1))
                    continue
                if skip_generated and fname.startswith("gen_"):
                    continue
                with open(path, encoding="utf-8", errors="replace") as f:
                    text = f.read()
                for m in re.finditer(r'<(\w[\w-]*)\b([^>]*)>', text):
                    tag, attrs = m.group(1), m.group(2)
                    n = re.search(r'\bname="([^"]+)"', attrs)
                    if not n:
                        continue
                    t = re.search(r'\btype="(\w+)"', attrs)
                    kind2 = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable",
                             "item": t.group(1) if t else None}.get(tag, tag)
                    if kind2 == "public":
                        continue
                    if kind2:
                        names.setdefault(kind2, set()).add(n.group(1).replace(".", "_").replace(":", "_"))
                for m in re.finditer(r'<declare-styleable\s+name="(\w+)"[^>]*>(.*?)</declare-styleable>', text, re.S):
                    for a in re.finditer(r'<attr\s+name="([\w:]+)"', m.group(2)):
                        names.setdefault("styleable", set()).add(m.group(1) + "_" + a.group(1).replace(":", "_"))
                        if ":" not in a.group(1):
                            names.setdefault("attr", set()).add(a.group(1))
    return names


def words(name):
    parts = [p for p in re.split(r"_+|(?<=[a-z])(?=[A-Z])", name) if p]
    text = " ".join(parts)
    return text[:1].upper() + text[1:] if text else name


COLOURS = [("transparent", "#00000000"), ("white", "#FFFFFFFF"), ("black", "#FF000000"), ("red", "#FFE53935"),
           ("rise", "#FFE53935"), ("up", "#FFE53935"), ("green", "#FF43A047"), ("fall", "#FF43A047"),
           ("down", "#FF43A047"), ("blue", "#FF1E88E5"), ("yellow", "#FFFDD835"), ("orange", "#FFFB8C00"),
           ("gold", "#FFC9A45C"), ("gray", "#FF9E9E9E"), ("grey", "#FF9E9E9E"), ("line", "#FFE0E0E0"),
           ("divider", "#FFE0E0E0"), ("bg", "#FFF5F5F5"), ("background", "#FFF5F5F5"), ("text", "#FF333333"),
           ("title", "#FF222222"), ("main", "#FF1E88E5"), ("theme", "#FF1E88E5")]


def colour(name):
    low = name.lower()
    for key, value in COLOURS:
        if key in re.split(r"[_\d]+", low) or (len(key) > 3 and key in low):
            return value
    return "#FF666666"


def png(path, argb):
    a, r, g, b = (int(argb[i:i + 2], 16) for i in (1, 3, 5, 7))
    w = h = 24
    raw = b"".join(b"\0" + bytes((r, g, b, a)) * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def write(path, text):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def main():
    refs, formatted = {}, set()
    text_all = []
    for text in sources():
        text_all.append(text)
        for m in REF.finditer(text):
            if m.group(1) == "android.":
                continue
            refs.setdefault(m.group(2), set()).add(m.group(3))
        for m in re.finditer(r"getString\(\s*R\.string\.(\w+)\s*,", text):
            formatted.add(m.group(1))
        for m in re.finditer(r"format\(\s*(?:\w+\.)*getString\(\s*R\.string\.(\w+)\s*\)\s*,", text):
            formatted.add(m.group(1))
    with open("src/main/AndroidManifest.xml", encoding="utf-8") as f:
        for m in re.finditer(r'"@(\w+)/([\w.]+)"', f.read()):
            refs.setdefault(m.group(1), set()).add(m.group(2).replace(".", "_"))
    aar_res = []
    if os.path.isdir("target/aar"):
        aar_res = [os.path.join("target/aar", d, "res") for d in sorted(os.listdir("target/aar"))]
    have = defined_in([RES] + aar_res, skip_generated=True)
    have_lib_attrs = defined_in(aar_res, skip_generated=False).get("attr", set())

    def missing(kind):
        return sorted(refs.get(kind, set()) - have.get(kind, set()))

    values = os.path.join(RES, "values")
    os.makedirs(values, exist_ok=True)
    out = {}

    def add(fname, line):
        out.setdefault(fname, []).append(line)

    for n in missing("string"):
        add("gen_strings.xml", '<string name="%s">%s%s</string>' % (n, escape(words(n)), " %1$s" if n in formatted else ""))
    for n in missing("color"):
        add("gen_colors.xml", '<color name="%s">%s</color>' % (n, colour(n)))
    for n in missing("dimen"):
        num = re.findall(r"\d+", n)
        unit = "sp" if ("text" in n or "sp" in n.split("_") or "size" in n) else "dp"
        add("gen_dimens.xml", '<dimen name="%s">%s%s</dimen>' % (n, num[-1] if num else "12", unit))
    for n in missing("id"):
        add("gen_ids.xml", '<item type="id" name="%s"/>' % n)
    for n in missing("integer"):
        num = re.findall(r"\d+", n)
        add("gen_integers.xml", '<integer name="%s">%s</integer>' % (n, num[-1] if num else "1"))
    for n in missing("bool"):
        add("gen_integers.xml", '<bool name="%s">false</bool>' % n)
    for n in missing("array"):
        items = "".join("<item>%s %d</item>" % (escape(words(n)), i) for i in range(1, 5))
        add("gen_arrays.xml", '<string-array name="%s">%s</string-array>' % (n, items))
    for n in missing("plurals"):
        add("gen_strings.xml", '<plurals name="%s"><item quantity="other">%%d %s</item></plurals>' % (n, escape(words(n))))
    # styleables: R.styleable.Name is the group, Name_attr its members
    named = refs.get("styleable", set())
    groups = [n for n in named if not any(n.startswith(g + "_") for g in named if g != n)]
    have_styleable = have.get("styleable", set())
    members = {}
    for n in sorted(refs.get("styleable", set())):
        owner = max((g for g in groups if n.startswith(g + "_")), key=len, default=None)
        if owner:
            members.setdefault(owner, []).append(n[len(owner) + 1:])
        else:
            members.setdefault(n, [])
    attr_fmt = "reference|string|color|dimension|boolean|integer|float|fraction"
    declared_attrs = set(have.get("attr", set()))
    for g in sorted(members):
        if g in have_styleable:
            continue
        lines = []
        for a in members[g]:
            if a.startswith("android_"):
                lines.append('<attr name="android:%s"/>' % a[len("android_"):])
            elif a in declared_attrs:
                lines.append('<attr name="%s"/>' % a)
            else:
                lines.append('<attr name="%s" format="%s"/>' % (a, attr_fmt))
                declared_attrs.add(a)
        add("gen_attrs.xml", '<declare-styleable name="%s">%s</declare-styleable>' % (g, "".join(lines)))
    for n in missing("attr"):
        if n not in declared_attrs:
            add("gen_attrs.xml", '<attr name="%s" format="%s"/>' % (n, attr_fmt))
    for n in missing("style"):
        if n == "AppTheme":  # written below, with the theme attributes
            continue
        low = n.lower()
        if "anim" in low:
            body = ""
            parent = ""
        elif "dialog" in low or "sheet" in low or "popup" in low:
            parent = ' parent="Theme.AppCompat.Light.Dialog"'
            body = '<item name="windowNoTitle">true</item>'
        elif "theme" in low:
            parent = ' parent="AppTheme"'
            body = ""
        else:
            parent, body = "", ""
        add("gen_styles.xml", '<style name="%s"%s>%s</style>' % (n, parent, body))
    if "AppTheme" not in have.get("style", set()):
        items = []
        for n in sorted(refs.get("attr", set()) - have_lib_attrs):
            size = re.search(r"size|height|width|padding|margin|radius", n.lower())
            # each value is a resource of its own, so code that reads the attribute as a resource
            # id (a colour state list, a drawable) gets one, as it does from a real theme
            kind = "dimen" if size else "color"
            add("gen_dimens.xml" if size else "gen_colors.xml",
                '<%s name="theme_%s">%s</%s>' % (kind, n, "12dp" if size else colour(n), kind))
            items.append('<item name="%s">@%s/theme_%s</item>' % (n, kind, n))
        add("gen_styles.xml", '<style name="AppTheme" parent="Theme.AppCompat.Light.NoActionBar">%s</style>'
            % "".join(items))
    for fname, entries in out.items():
        write(os.path.join(values, fname), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    '
              + "\n    ".join(entries) + "\n</resources>\n")
    drawables = []
    for kind in ("drawable", "mipmap"):
        for n in missing(kind):
            if not re.fullmatch(r"[a-z0-9_]+", n):
                drawables.append('<drawable name="%s">%s</drawable>' % (n, colour(n)))
                continue
            if kind == "drawable" and ("selector" in n or n.endswith("_sel") or "_state" in n):
                write(os.path.join(RES, "drawable", n + ".xml"),
                      '<?xml version="1.0" encoding="utf-8"?>\n'
                      '<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                      '    <item android:state_checked="true"><color android:color="#FF1E88E5"/></item>\n'
                      '    <item android:state_selected="true"><color android:color="#FF1E88E5"/></item>\n'
                      '    <item android:state_pressed="true"><color android:color="#FF1565C0"/></item>\n'
                      '    <item><color android:color="#FFBDBDBD"/></item>\n</selector>\n')
                continue
            d = os.path.join(RES, kind)
            os.makedirs(d, exist_ok=True)
            if not os.path.exists(os.path.join(d, n + ".png")):
                png(os.path.join(d, n + ".png"), colour(n) if colour(n) != "#00000000" else "#FFBDBDBD")
    if drawables:
        write(os.path.join(values, "gen_drawables.xml"), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    '
              + "\n    ".join(drawables) + "\n</resources>\n")
    for n in missing("anim"):
        write(os.path.join(RES, "anim", n + ".xml"),
              '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"'
              ' android:duration="200" android:fromAlpha="1.0" android:toAlpha="1.0"/>\n')
    for n in missing("menu"):
        write(os.path.join(RES, "menu", n + ".xml"),
              '<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
    for n in missing("xml"):
        write(os.path.join(RES, "xml", n + ".xml"),
              '<?xml version="1.0" encoding="utf-8"?>\n<Keyboard xmlns:android="http://schemas.android.com/apk/res/android"'
              ' android:keyWidth="33%p" android:keyHeight="48dp">\n    <Row>\n'
              '        <Key android:codes="49" android:keyLabel="1"/>\n        <Key android:codes="50" android:keyLabel="2"/>\n'
              '        <Key android:codes="-5" android:keyLabel="Del"/>\n    </Row>\n</Keyboard>\n')
    for n in missing("raw"):
        write(os.path.join(RES, "raw", n + ".txt"), "\n")
    for n in missing("font"):
        d = os.path.join(RES, "font")
        os.makedirs(d, exist_ok=True)
        dst = os.path.join(d, n + ".ttf")
        if not os.path.exists(dst):
            shutil.copyfile("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", dst)
    print({k: len(missing(k)) for k in sorted(refs)})


main()
