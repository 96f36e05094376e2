#!/usr/bin/env python3
"""Generate plain layout XML files for every layout the code names.

Scans src/main/java (.java and .kt) for R.layout.X / R2.layout.X, data-binding classes,
ButterKnife generated binders and view look-ups, and writes src/main/res/layout/X.xml holding
just the views the code looks up, with the types it expects.  Existing files are never
overwritten.  Standard library only.  Usage: python3 build/genlayouts.py [project_dir]
"""
import os, re, sys
from collections import OrderedDict, defaultdict
from xml.sax.saxutils import quoteattr

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
OUT = os.path.join(ROOT, 'src/main/res/layout')
REPORT = os.path.join(ROOT, 'build/genlayouts-report.txt')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'

# ---------------------------------------------------------------- known classes
# framework views: simple name -> parent simple name (None for View itself)
FW = {'View': None, 'ViewGroup': 'View', 'ViewStub': 'View', 'SurfaceView': 'View', 'TextureView': 'View',
      'WebView': 'AbsoluteLayout', 'TextView': 'View', 'EditText': 'TextView', 'Button': 'TextView',
      'CompoundButton': 'Button', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton',
      'Switch': 'CompoundButton', 'ToggleButton': 'CompoundButton', 'CheckedTextView': 'TextView',
      'AutoCompleteTextView': 'EditText', 'MultiAutoCompleteTextView': 'AutoCompleteTextView',
      'Chronometer': 'TextView', 'TextClock': 'TextView', 'DigitalClock': 'TextView', 'AnalogClock': 'View',
      'ImageView': 'View', 'ImageButton': 'ImageView', 'QuickContactBadge': 'ImageView', 'ZoomButton': 'ImageButton',
      'ProgressBar': 'View', 'AbsSeekBar': 'ProgressBar', 'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar',
      'Space': 'View', 'LinearLayout': 'ViewGroup', 'RelativeLayout': 'ViewGroup', 'FrameLayout': 'ViewGroup',
      'AbsoluteLayout': 'ViewGroup', 'TableLayout': 'LinearLayout', 'TableRow': 'LinearLayout',
      'GridLayout': 'ViewGroup', 'RadioGroup': 'LinearLayout', 'ScrollView': 'FrameLayout',
      'HorizontalScrollView': 'FrameLayout', 'AdapterView': 'ViewGroup', 'AbsListView': 'AdapterView',
      'ListView': 'AbsListView', 'GridView': 'AbsListView', 'ExpandableListView': 'ListView',
      'AbsSpinner': 'AdapterView', 'Spinner': 'AbsSpinner', 'Gallery': 'AbsSpinner', 'StackView': 'AdapterView',
      'ViewAnimator': 'FrameLayout', 'ViewFlipper': 'ViewAnimator', 'ViewSwitcher': 'ViewAnimator',
      'TextSwitcher': 'ViewSwitcher', 'ImageSwitcher': 'ViewSwitcher', 'AdapterViewFlipper': 'ViewAnimator',
      'VideoView': 'SurfaceView', 'SearchView': 'LinearLayout', 'Toolbar': 'ViewGroup', 'TabHost': 'FrameLayout',
      'TabWidget': 'LinearLayout', 'DatePicker': 'FrameLayout', 'TimePicker': 'FrameLayout',
      'NumberPicker': 'LinearLayout', 'CalendarView': 'FrameLayout', 'MediaController': 'FrameLayout',
      'ActionMenuView': 'LinearLayout', 'SlidingDrawer': 'ViewGroup', 'ZoomControls': 'LinearLayout'}
FW_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
          'SurfaceView': 'android.view', 'TextureView': 'android.view', 'WebView': 'android.webkit'}
# library views: fqcn -> parent (fqcn or framework simple name)
LIB = {'androidx.recyclerview.widget.RecyclerView': 'ViewGroup',
       'androidx.viewpager.widget.ViewPager': 'ViewGroup', 'androidx.viewpager2.widget.ViewPager2': 'ViewGroup',
       'androidx.core.widget.NestedScrollView': 'FrameLayout',
       'androidx.swiperefreshlayout.widget.SwipeRefreshLayout': 'ViewGroup',
       'androidx.constraintlayout.widget.ConstraintLayout': 'ViewGroup',
       'androidx.coordinatorlayout.widget.CoordinatorLayout': 'ViewGroup',
       'androidx.drawerlayout.widget.DrawerLayout': 'ViewGroup', 'androidx.cardview.widget.CardView': 'FrameLayout',
       'androidx.appcompat.widget.Toolbar': 'ViewGroup', 'androidx.appcompat.widget.LinearLayoutCompat': 'ViewGroup',
       'androidx.appcompat.widget.AppCompatTextView': 'TextView', 'androidx.appcompat.widget.AppCompatEditText': 'EditText',
       'androidx.appcompat.widget.AppCompatButton': 'Button', 'androidx.appcompat.widget.AppCompatImageView': 'ImageView',
       'androidx.appcompat.widget.AppCompatImageButton': 'ImageButton', 'androidx.appcompat.widget.AppCompatCheckBox': 'CheckBox',
       'androidx.appcompat.widget.AppCompatRadioButton': 'RadioButton', 'androidx.appcompat.widget.AppCompatSeekBar': 'SeekBar',
       'androidx.appcompat.widget.AppCompatSpinner': 'Spinner', 'androidx.appcompat.widget.SwitchCompat': 'CompoundButton',
       'androidx.appcompat.widget.SearchView': 'LinearLayoutCompat',
       'com.google.android.material.tabs.TabLayout': 'HorizontalScrollView',
       'com.google.android.material.appbar.AppBarLayout': 'LinearLayout',
       'com.google.android.material.appbar.CollapsingToolbarLayout': 'FrameLayout',
       'androidx.constraintlayout.widget.Guideline': 'View', 'androidx.constraintlayout.widget.Barrier': 'View',
       'androidx.constraintlayout.widget.Group': 'View', 'androidx.legacy.widget.Space': 'View'}
LIB_IFACE = {'com.scwang.smartrefresh.layout.api.RefreshLayout': 'com.scwang.smartrefresh.layout.SmartRefreshLayout',
             'com.scwang.smart.refresh.layout.api.RefreshLayout': 'com.scwang.smart.refresh.layout.SmartRefreshLayout',
             'com.viewpagerindicator.PageIndicator': 'View'}
ABSTRACT_FW = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
               'CompoundButton': 'CheckBox', 'Checkable': 'CheckBox', 'AbsSeekBar': 'SeekBar', 'AbsSpinner': 'Spinner'}
NON_VIEW = {'Object', 'Activity', 'Fragment', 'Dialog', 'AlertDialog', 'DialogFragment', 'PopupWindow',
            'BaseAdapter', 'Adapter', 'AppCompatActivity', 'FragmentActivity', 'Application', 'Service',
            'BroadcastReceiver', 'Handler', 'Thread', 'BottomSheetDialog', 'BottomSheetDialogFragment'}
VIEWISH = re.compile(r'(View|Layout|Button|Bar|Pager|Text|Image|Group|Spinner|Box|Chart|List|Indicator|Banner|'
                     r'Toolbar|Switch|Picker|Scroller|Keyboard|Tab|Edit|Grid|Flipper)\w*$')
GROUPISH = re.compile(r'(Layout|ScrollView|RecyclerView|ListView|GridView|ViewPager2?|Pager|Toolbar|Group|CardView|Banner)$')
SINGLE_CHILD = re.compile(r'(ScrollView|SwipeRefreshLayout|SmartRefreshLayout)$')
BIG = re.compile(r'(RecyclerView|ListView|GridView|ViewPager2?|WebView|ScrollView|Layout|Chart)$')
SUPPORT = [('android.support.v7.widget.RecyclerView', 'androidx.recyclerview.widget.RecyclerView'),
           ('android.support.v7.widget.CardView', 'androidx.cardview.widget.CardView'),
           ('android.support.v7.widget.GridLayout', 'androidx.gridlayout.widget.GridLayout'),
           ('android.support.v7.widget.', 'androidx.appcompat.widget.'),
           ('android.support.v4.view.ViewPager', 'androidx.viewpager.widget.ViewPager'),
           ('android.support.v4.view.PagerT', 'androidx.viewpager.widget.PagerT'),
           ('android.support.v4.widget.SwipeRefreshLayout', 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'),
           ('android.support.v4.widget.DrawerLayout', 'androidx.drawerlayout.widget.DrawerLayout'),
           ('android.support.v4.widget.', 'androidx.core.widget.'),
           ('android.support.v4.app.FragmentTabHost', 'androidx.fragment.app.FragmentTabHost'),
           ('android.support.constraint.', 'androidx.constraintlayout.widget.'),
           ('android.support.design.widget.CoordinatorLayout', 'androidx.coordinatorlayout.widget.CoordinatorLayout'),
           ('android.support.design.widget.TabLayout', 'com.google.android.material.tabs.TabLayout'),
           ('android.support.design.widget.AppBarLayout', 'com.google.android.material.appbar.AppBarLayout'),
           ('android.support.design.widget.CollapsingToolbarLayout', 'com.google.android.material.appbar.CollapsingToolbarLayout'),
           ('android.support.design.widget.FloatingActionButton', 'com.google.android.material.floatingactionbutton.FloatingActionButton'),
           ('android.support.design.widget.BottomNavigationView', 'com.google.android.material.bottomnavigation.BottomNavigationView'),
           ('android.support.design.widget.NavigationView', 'com.google.android.material.navigation.NavigationView'),
           ('android.support.design.widget.TextInput', 'com.google.android.material.textfield.TextInput')]

# ---------------------------------------------------------------- regexes
RE_PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
RE_IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?', re.M)
RE_LAYOUT = re.compile(r'(?<![\w.])(?:[a-z][\w]*\.)*R2?\.layout\.(\w+)')
RE_ID = re.compile(r'(?<![\w.])(?:[a-z][\w]*\.)*R2?\.id\.(\w+)')
RE_JDECL = re.compile(r'((?:\b(?:abstract|final|static|public|private|protected|open|data|sealed|inner|internal|enum|annotation)\s+)*)'
                      r'\b(class|interface|object|@interface)\s+(\w+)')
RE_BINDREF = re.compile(r'\b([A-Z]\w*?)Binding\b')
RE_FIELD_J = re.compile(r'\b([A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+(\w+(?:\s*,\s*\w+)*)\s*[;=,)]')
RE_FIELD_K = re.compile(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)')
RE_CAST = re.compile(r'\(\s*([A-Z][\w.]*|[a-z][\w]*(?:\.[\w]+)+)\s*\)\s*\(?\s*(?:[\w.]+(?:\(\s*\)\s*\.\s*\w+)*\s*\(\s*)?'
                     r'(?:\(\s*View\s*\)\s*)?[\w.]+(?:\(\s*\)\s*\.\s*\w+)*\s*(?:<[^<>()]*>)?\s*\(\s*(?:[\w.]+\s*,\s*)?$')
RE_GENERIC = re.compile(r'<\s*([\w.]+)\??\s*>\s*\(\s*(?:[\w.]+\s*,\s*)?$')
RE_DECL_J = re.compile(r'(?:^|[\s(;{}])([A-Z][\w.]*)(?:<[^<>]*>)?\s+(\w+)\s*=[^=]*$')
RE_DECL_K = re.compile(r'\b(?:val|var)\s+\w+\s*:\s*([A-Z][\w.]*)\??\s*=[^=]*$')
RE_ASSIGN = re.compile(r'(?:^|[\s(;{}])(?:\w+\.)*(\w+)\s*=[^=]*$')
RE_METHOD = re.compile(r'\.?(\w+)\s*(?:<[^<>()]*>)?\s*\(\s*(?:[\w.]+\s*,\s*)?$')
RE_AFTER_CLASS = re.compile(r'\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class')
RE_AFTER_AS = re.compile(r'\s*\)\s*\)?\s*as\??\s+([\w.]+)')
RE_AFTER_ANN = re.compile(r'\s*\)\s*(?:@\w+\s*)*(?:(?:private|protected|public|final|static|internal|lateinit|@JvmField)\s+)*'
                          r'(?:(?:var|val)\s+\w+\s*:\s*([\w.]+)|([A-Z][\w.]*)(?:<[^;]*>)?\s+\w+\s*;)')
RE_AFTER_CALL = re.compile(r'\s*\)\s*\)?\s*[?!]*\.\s*(\w+)')
RE_INFLATE_CAST = re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:\w+(?:\([^()]*\))?\s*\.\s*)*inflate\s*\(\s*(?:[\w.]+\s*,\s*)?'
                             r'(?:[a-z]\w*\.)*R2?\.layout\.(\w+)')
RE_INFLATE_AS = re.compile(r'inflate\s*\(\s*(?:[\w.]+\s*,\s*)?(?:[a-z]\w*\.)*R2?\.layout\.(\w+)[^;\n()]*\)\s*as\??\s+([A-Z][\w.]*)')
TEXT_CALLS = {'setText', 'setTextColor', 'setTextSize', 'setHint', 'append', 'getText', 'setTypeface', 'setTextStyle'}
IMAGE_CALLS = {'setImageResource', 'setImageBitmap', 'setImageDrawable', 'setImageUrl', 'setImageURI'}
METHOD_TYPES = dict([(m, 'TextView') for m in TEXT_CALLS] + [(m, 'ImageView') for m in IMAGE_CALLS] +
                    [('setChecked', 'CheckBox'), ('isChecked', 'CheckBox'), ('setProgress', 'ProgressBar'),
                     ('setMax', 'ProgressBar'), ('setRating', 'RatingBar'), ('check', 'RadioButton'),
                     ('add', 'FrameLayout'), ('replace', 'FrameLayout'), ('replaceFragmentSafe', 'FrameLayout')])


def support_to_x(fq):
    for old, new in SUPPORT:
        if fq.startswith(old):
            return new + fq[len(old):]
    return fq


def snake(camel):
    return re.sub(r'(?<!^)([A-Z])', r'_\1', camel).lower()


# ---------------------------------------------------------------- source scan
class Src:
    def __init__(self, path, text):
        self.path, self.text, self.kt = path, text, path.endswith('.kt')
        m = RE_PKG.search(text)
        self.pkg = m.group(1) if m else ''
        self.imports, self.wild = {}, []
        for m in RE_IMPORT.finditer(text):
            if m.group(2):
                self.wild.append(support_to_x(m.group(1)))
            else:
                fq = m.group(1)
                self.imports[m.group(3) or fq.rsplit('.', 1)[-1]] = support_to_x(fq)
        self.classes = []          # (simple, binary fqcn, kind, abstract, supers)
        stack = []
        for m in RE_JDECL.finditer(text):
            mods, kind, name = m.group(1), m.group(2), m.group(3)
            pre = text[:m.start()]
            depth = pre.count('{') - pre.count('}')
            while stack and stack[-1][0] >= depth:
                stack.pop()
            binary = (stack[-1][1] + '$' + name) if stack else ((self.pkg + '.' if self.pkg else '') + name)
            stack.append((depth, binary))
            self.classes.append((name, binary, kind, 'abstract' in mods or kind != 'class' and kind != 'object',
                                 self._supers(text, m.end())))
        self.fields = {}
        if self.kt:
            for m in RE_FIELD_K.finditer(text):
                self.fields.setdefault(m.group(1), m.group(2))
        else:
            for m in RE_FIELD_J.finditer(text):
                for name in re.split(r'\s*,\s*', m.group(2)):
                    self.fields.setdefault(name, m.group(1))
        self.inflatable = 'AttributeSet' in text

    def _supers(self, text, pos):
        head = text[pos:pos + 600].split('{', 1)[0]
        if self.kt:
            head = re.sub(r'^\s*<[^{}]*?>', '', head)
            head = re.sub(r'\((?:[^()]|\((?:[^()]|\([^()]*\))*\))*\)', '()', head)
            m = re.search(r':\s*(.*)$', head, re.S)
            if not m:
                return []
            parts = [p.strip() for p in m.group(1).split(',')]
            parts.sort(key=lambda p: '(' not in p)   # the class (called with ()) first
            return [re.match(r'[\w.]*', p).group(0) for p in parts if p]
        m = re.search(r'\bextends\s+([\w.]+)', head)
        return [m.group(1)] if m else []


def load_sources(root=SRC):
    srcs = []
    for d, _, files in os.walk(root):
        for f in sorted(files):
            if f.endswith('.java') or f.endswith('.kt'):
                p = os.path.join(d, f)
                with open(p, encoding='utf-8', errors='replace') as fh:
                    srcs.append(Src(p, fh.read()))
    srcs.sort(key=lambda s: s.path)
    return srcs


# ---------------------------------------------------------------- type resolution
class Types:
    def __init__(self, srcs):
        self.by_fq, self.by_simple = {}, defaultdict(list)
        for s in srcs:
            for name, binary, kind, abstract, supers in s.classes:
                info = (s, name, binary, kind, abstract, supers)
                self.by_fq[binary.replace('$', '.')] = info
                self.by_simple[name].append(info)
        self.fallbacks = defaultdict(set)   # layout -> unknown type names
        self.roots = {'.'.join(s.pkg.split('.')[:2]) for s in srcs if s.pkg.count('.') >= 1}

    def resolve(self, name, src):
        """simple/dotted type name in src -> fq name (binary for project classes) or None"""
        name = name.strip().rstrip('?')
        if '.' in name and name[0].islower():
            fq = support_to_x(name)
            return self.by_fq[fq][2] if fq in self.by_fq else fq
        head, _, rest = name.partition('.')
        base = None
        if head in src.imports:
            base = src.imports[head]
        else:
            for (n, binary, *_x) in src.classes:
                if n == head:
                    base = binary
                    break
            if base is None and (src.pkg + '.' + head) in self.by_fq:
                base = src.pkg + '.' + head
            if base is None:
                for w in src.wild:
                    if (w + '.' + head) in self.by_fq or (w in ('android.widget', 'android.view', 'android.webkit') and head in FW):
                        base = w + '.' + head
                        break
            if base is None and head in FW:
                base = FW_PKG.get(head, 'android.widget') + '.' + head
        if base is None:
            return None
        fq = base.replace('$', '.') + ('.' + rest if rest else '')
        return self.by_fq[fq][2] if fq in self.by_fq else support_to_x(fq)

    def chain(self, fq):
        """list of fq names from fq up through its superclasses (framework ones as simple names)"""
        out, seen = [], set()
        cur = fq
        while cur and cur not in seen:
            seen.add(cur)
            out.append(cur)
            key = cur.replace('$', '.')
            simple = cur.rsplit('.', 1)[-1]
            if key in self.by_fq:
                s, _, _, _, _, supers = self.by_fq[key]
                cur = self.resolve(supers[0], s) if supers else 'Object'
                if supers and cur is None:
                    cur = supers[0].rsplit('.', 1)[-1]
            elif key in LIB:
                cur = LIB[key]
            elif cur.startswith(('android.widget.', 'android.view.', 'android.webkit.')) or '.' not in cur:
                cur = FW.get(simple) if simple in FW else None
            else:
                cur = None
        return out

    def is_view(self, fq):
        for c in self.chain(fq):
            simple = c.rsplit('.', 1)[-1].split('$')[-1]
            if simple in FW or c in LIB:
                return True
            if simple in NON_VIEW:
                return False
        last = self.chain(fq)[-1]
        return last.replace('$', '.') not in self.by_fq and bool(VIEWISH.search(last))

    def is_group(self, fq):
        for c in self.chain(fq):
            simple = c.rsplit('.', 1)[-1].split('$')[-1]
            if simple == 'ViewGroup' or GROUPISH.search(simple) and simple not in ('TextView', 'ImageView'):
                return True
        return False

    def derives(self, a, b):
        return b in self.chain(a) or b.rsplit('.', 1)[-1] in self.chain(a)

    def tag_for(self, fq, layout=None, raw=''):
        """fq name -> XML element class name usable by LayoutInflater"""
        if fq is None:
            if layout and raw and raw != 'View':
                self.fallbacks[layout].add(raw)
            return 'View'
        simple = fq.rsplit('.', 1)[-1]
        if fq.startswith(('android.widget.', 'android.view.', 'android.webkit.')) or '.' not in fq:
            if simple in ABSTRACT_FW:
                return ABSTRACT_FW[simple]
            return simple if simple in FW else 'View'
        key = fq.replace('$', '.')
        if key not in self.by_fq and fq.split('.')[0] + '.' + fq.split('.')[1] in self.roots:
            if layout:              # a project-package class that is not in the tree
                self.fallbacks[layout].add(simple + '(missing)')
            return 'View'
        if key in LIB_IFACE:
            return LIB_IFACE[key]
        if key not in self.by_fq and key not in LIB and (fq.startswith(('java.', 'javax.', 'kotlin.', 'android.', 'androidx.databinding.'))
                                      or not VIEWISH.search(simple)):
            if layout:              # a library type that is not a view (List, ObjectAnimator, ...)
                self.fallbacks[layout].add(simple)
            return 'View'
        if key in self.by_fq:
            s, _, _, kind, abstract, _ = self.by_fq[key]
            if abstract or kind != 'class' or not self.is_view(fq):
                if layout:
                    self.fallbacks[layout].add(simple.split('$')[-1])
                return 'View'
            if not s.inflatable:      # no (Context, AttributeSet) constructor: nearest inflatable parent
                for c in self.chain(fq)[1:]:
                    ck = c.replace('$', '.')
                    if ck not in self.by_fq or self.by_fq[ck][0].inflatable and not self.by_fq[ck][4]:
                        if layout:
                            self.fallbacks[layout].add(simple + '->' + c.rsplit('.', 1)[-1])
                        return self.tag_for(c if '.' in c else FW_PKG.get(c, 'android.widget') + '.' + c)
                return 'View'
        return fq


# ---------------------------------------------------------------- per-occurrence type guess
NOT_VIEW_TYPES = {'View', 'Int', 'Integer', 'String', 'Object', 'Long', 'Boolean', 'R', 'Any', 'CharSequence', 'Unit'}


def guess_type(src, pos, end, field_src=None):
    """returns (raw type name or None, method name before the id)"""
    raw, method = _guess_type(src, pos, end, field_src)
    return (None if raw in NOT_VIEW_TYPES else raw), method


def _guess_type(src, pos, end, field_src=None):
    text = src.text
    after = text[end:end + 200]
    m = RE_AFTER_CLASS.match(after)
    if m:
        return m.group(1), 'findRequiredViewAsType'
    m = RE_AFTER_AS.match(after)
    if m and m.group(1) != 'View':
        return m.group(1), None
    pre = text[max(0, pos - 300):pos]
    cut = max(pre.rfind(';'), pre.rfind('{'), pre.rfind('}'))
    stmt = pre[cut + 1:]
    if src.kt and '\n' in stmt.strip():
        stmt = stmt[stmt.rfind('\n', 0, len(stmt.rstrip())) + 1:]
    mm = RE_METHOD.search(stmt)
    method = mm.group(1) if mm else None
    if method in ('getTag', 'setTag', 'findFragmentById', 'getInt', 'getString', 'get', 'put'):
        return ('FrameLayout' if method == 'findFragmentById' else None), method
    if method in ('BindView', 'InjectView'):
        m = RE_AFTER_ANN.match(after)
        if m:
            return m.group(1) or m.group(2), method
    m = RE_GENERIC.search(stmt)
    if m and m.group(1) != 'View':
        return m.group(1), method
    m = RE_CAST.search(stmt)
    if m and m.group(1) != 'View':
        return m.group(1), method
    m = RE_DECL_K.search(stmt) if src.kt else RE_DECL_J.search(stmt)
    if m and m.group(1) not in ('View', 'Object', 'R', 'Integer'):
        return m.group(1), method
    m = RE_ASSIGN.search(stmt)
    if m:
        t = (field_src or src).fields.get(m.group(1)) or src.fields.get(m.group(1))
        if t and t not in ('View', 'int', 'Integer'):
            return t, method
        use = re.search(r'\b%s\s*[?!]*\.\s*(\w+)\s*\(' % re.escape(m.group(1)), text)
        if use and use.group(1) in TEXT_CALLS:
            return 'TextView', method
        if use and use.group(1) in IMAGE_CALLS:
            return 'ImageView', method
    if method in METHOD_TYPES and not (method in ('add', 'replace') and not re.search(r'\(\s*$', stmt)):
        return METHOD_TYPES[method], method
    m = RE_AFTER_CALL.match(after)
    if m and m.group(1) in TEXT_CALLS:
        return 'TextView', method
    if m and m.group(1) in IMAGE_CALLS:
        return 'ImageView', method
    return None, method


# ---------------------------------------------------------------- data binding
DB_TAGGED = set()     # every layout a DataBinderMapperImpl checks a root tag for


def parse_mappers(srcs):
    impl2layout = {}
    for s in srcs:
        if s.path.endswith('DataBinderMapperImpl.java'):
            DB_TAGGED.update(re.findall(r'"layout/(\w+)_0"', s.text))
            for m in re.finditer(r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{[^}]*?new\s+([\w.]+BindingImpl)\b', s.text):
                impl2layout[m.group(2).rsplit('.', 1)[-1]] = m.group(1)
    return impl2layout


def parse_impl(src):
    t = src.text
    casts = {}
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', t):
        casts.setdefault(int(m.group(2)), m.group(1))
    ids = {int(m.group(2)): m.group(1) for m in re.finditer(r'(?:sViewsWithIds|viewIdMap)\.put\(\s*[\w.]*?R\.id\.(\w+)\s*,\s*(\d+)\s*\)', t)}
    includes = []   # (parent index, layout, index)
    for m in re.finditer(r'setIncludes\(\s*(\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', t):
        names = re.findall(r'"(\w+)"', m.group(2))
        idx = [int(x) for x in re.findall(r'\d+', m.group(3))]
        includes += [(int(m.group(1)), n, i) for n, i in zip(names, idx)]
    return casts, ids, includes


# ---------------------------------------------------------------- main
def humanise(name):
    words = [w for w in re.sub(r'([a-z])([A-Z])', r'\1_\2', name).split('_') if w]
    return ' '.join(words).capitalize() if words else name


def button_text(vid):
    words = [w for w in re.sub(r'([a-z])([A-Z])', r'\1_\2', vid).lower().split('_') if w]
    rest = [w for w in words if w not in ('btn', 'bt', 'button')] or words
    return rest[0].capitalize() if len(rest) == 1 else humanise('_'.join(rest))


def is_buttonish(vid):
    return bool(re.match(r'(btn|bt)(_|[A-Z])', vid) or re.search(r'(_btn|_button|Btn|Button)$', vid))


def main():
    srcs = load_sources()
    types = Types(srcs + load_sources(os.path.join(ROOT, 'stubs/java')))   # stubs: class index only
    impl2layout = parse_mappers(srcs)
    layouts = OrderedDict()                       # name -> OrderedDict(id -> [(prio, tag)])
    roots, db = {}, {}
    file_layouts, file_ids = {}, {}
    bk_targets = []
    by_stem = {os.path.splitext(s.path)[0]: s for s in srcs}

    def want(name):
        return layouts.setdefault(name, OrderedDict())

    for s in srcs:
        base = os.path.basename(s.path)
        lay = list(OrderedDict.fromkeys(RE_LAYOUT.findall(s.text)))
        for b in RE_BINDREF.findall(s.text):
            if b not in ('View', 'ViewData', 'Data', 'Vd', '') and not b.endswith('Impl'):
                n = snake(b)
                if '_' in n and n not in lay:
                    lay.append(n)
        for n in lay:
            want(n)
        if base.endswith('BindingImpl.java') or base.endswith('DataBinderMapperImpl.java'):
            continue
        target = s
        if base.endswith('_ViewBinding.java') or base.endswith('$$ViewInjector.java'):
            outer = re.split(r'\$|_ViewBinding', base)[0]
            stem = os.path.join(os.path.dirname(s.path), outer)
            target = by_stem.get(stem) or next((i[0] for i in types.by_simple.get(outer, [])), s)
            bk_targets.append(target.path)
        ids = file_ids.setdefault(target.path, OrderedDict())
        for m in RE_ID.finditer(s.text):
            if m.group(0).startswith('android.'):
                continue
            raw, method = guess_type(s, m.start(), m.end(), target)
            fq = types.resolve(raw, target if target is not s and raw and raw[0].isupper() and raw not in s.imports else s) if raw else None
            ids.setdefault(m.group(1), []).append((raw, fq, method))
        if target is s:
            file_layouts[s.path] = lay
        for m in RE_INFLATE_CAST.finditer(s.text):
            roots.setdefault(m.group(2), types.resolve(m.group(1), s))
        for m in RE_INFLATE_AS.finditer(s.text):
            roots.setdefault(m.group(1), types.resolve(m.group(2), s))

    # ids of classes without layouts: to subclasses' layouts, else to files that instantiate them
    subs = defaultdict(set)
    for s in srcs:
        for name, binary, kind, abstract, supers in s.classes:
            for sup in supers[:1]:
                subs[sup.rsplit('.', 1)[-1]].add(s.path)
    news = defaultdict(set)
    for s in srcs:
        for n in set(re.findall(r'\bnew\s+(\w+)\s*\(' if not s.kt else r'\b([A-Z]\w*)\s*\(', s.text)):
            news[n].add(s.path)
    orphans = []
    for path, ids in file_ids.items():
        if not ids or file_layouts.get(path):
            continue
        names = [c[0] for c in by_stem[os.path.splitext(path)[0]].classes]
        got, todo, seen = [], list(names), set()
        while todo:
            n = todo.pop()
            for p in subs.get(n, ()):
                if p not in seen:
                    seen.add(p)
                    got += file_layouts.get(p, [])
                    todo += [c[0] for c in by_stem[os.path.splitext(p)[0]].classes]
        if not got:
            for n in names:
                for p in news.get(n, ()):
                    if p != path:
                        got += file_layouts.get(p, [])
        if got:
            file_layouts[path] = list(OrderedDict.fromkeys(got))
        else:
            orphans.append(os.path.relpath(path, SRC))

    # merge ids into layouts
    for path, ids in file_ids.items():
        lays = file_layouts.get(path, [])
        for lay in lays:
            views = want(lay)
            for vid, seen in ids.items():
                for raw, fq, method in seen:
                    conc = fq is not None and fq.rsplit('.', 1)[-1] != 'View'
                    views.setdefault(vid, []).append((conc, -len(lays), raw, fq, method))

    # data binding
    for lay in DB_TAGGED:
        want(lay)
    for s in srcs:
        b = os.path.basename(s.path)
        if b.endswith('BindingImpl.java') and not b.endswith('DataBinderMapperImpl.java'):
            if b[:-5] not in impl2layout:     # no mapper in the tree: name it the data-binding way
                impl2layout[b[:-5]] = snake(b[:-len('BindingImpl.java')])
                DB_TAGGED.add(impl2layout[b[:-5]])
            lay = impl2layout[b[:-5]]
            want(lay)
            db[lay] = parse_impl(s)
            for _, inc, _ in db[lay][2]:
                want(inc)

    # ---------------------------------------------------------------- write
    os.makedirs(OUT, exist_ok=True)
    written, skipped = 0, 0
    for lay, views in layouts.items():
        path = os.path.join(OUT, lay + '.xml')
        if os.path.exists(path):
            skipped += 1
            continue
        elems = []       # (tag, attrs dict, children list)
        root_fq = roots.get(lay)
        root_attrs = {}
        by_index = {}
        if lay in DB_TAGGED:
            root_attrs['android:tag'] = 'layout/%s_0' % lay
        if lay in db:
            casts, idmap, includes = db[lay]
            root_attrs['android:tag'] = 'layout/%s_0' % lay
            if 0 in idmap:
                root_attrs['android:id'] = '@+id/' + idmap[0]
            isrc = s_for(srcs, lay, impl2layout)
            rc = casts.get(0)
            root_fq = types.resolve(rc, isrc) if rc and not rc.endswith('Binding') else root_fq
            incl_idx = {i for _, _, i in includes}
            for n in sorted(casts):
                if n == 0 or n in incl_idx:
                    continue
                fq = types.resolve(casts[n], isrc)
                tag = types.tag_for(fq, lay, casts[n])
                attrs = {'android:id': '@+id/' + idmap[n]} if n in idmap else {'android:tag': 'binding_%d' % n}
                e = make_elem(tag, attrs, idmap.get(n, ''), types, fq)
                by_index[n] = e
                elems.append(e)
            for parent, inc, n in includes:
                inc_e = ('include', {'layout': '@layout/' + inc}, [])
                host = by_index.get(parent)
                if host is not None and types.is_group(host[3] or host[0]):
                    host[1]['android:tag'] = 'binding_%d' % parent
                    host[2].append(inc_e)
                else:
                    elems.append(inc_e)
        have = {e[1].get('android:id') for e in elems}
        for vid, cands in views.items():
            if '@+id/' + vid in have:
                continue
            cands = sorted(cands, key=lambda c: (not c[0], -c[1]))
            best = cands[0]
            for c in cands[1:]:           # a more derived concrete type that agrees wins
                if c[0] and best[3] and c[3] and c[3] != best[3] and types.derives(c[3], best[3]):
                    best = c
            raw, fq = best[2], best[3]
            tag = types.tag_for(fq, lay, raw)
            if tag == 'View' and any(c[4] in TEXT_CALLS for c in cands):
                tag = 'TextView'
            elems.append(make_elem(tag, {'android:id': '@+id/' + vid}, vid, types, fq))
        rtag = types.tag_for(root_fq, lay) if root_fq else 'LinearLayout'
        if rtag == 'View':
            rtag = 'LinearLayout'
        rgroup = rtag in ('LinearLayout', 'FrameLayout') or types.is_group(root_fq or rtag)
        if not rgroup and elems:      # the code casts the inflated root to a plain view: it wins
            types.fallbacks[lay].add('root is %s, %d ids dropped' % (rtag.rsplit('.', 1)[-1], len(elems)))
            elems = []
        if rgroup and (SINGLE_CHILD.search(rtag) and len(elems) > 1 or rtag.endswith('SwipeRefreshLayout') and elems):
            elems = [('LinearLayout', {'android:orientation': 'vertical'}, elems, None)]
            elems[0][1].update({'android:layout_width': 'match_parent', 'android:layout_height': 'wrap_content'})
        root = (rtag, dict(root_attrs), elems, root_fq)
        if rtag == 'LinearLayout':
            root[1]['android:orientation'] = 'vertical'
        root[1]['android:layout_width'] = 'match_parent'
        root[1]['android:layout_height'] = 'match_parent'
        out = ['<?xml version="1.0" encoding="utf-8"?>']
        emit(root, out, 0, True)
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write('\n'.join(out) + '\n')
        written += 1

    with open(REPORT, 'w', encoding='utf-8') as fh:
        fh.write('layouts named by the code: %d\nwritten: %d\nskipped (already existed): %d\n'
                 % (len(layouts), written, skipped))
        fh.write('data-binding layouts: %d with a BindingImpl, %d root-tagged\nview ids placed: %d\n'
                 % (len(db), len(DB_TAGGED), sum(len(v) for v in layouts.values())))
        fh.write('ButterKnife generated binders: %d\n' % len(bk_targets))
        fh.write('\nlayouts with views that fell back (unknown/abstract/non-view type -> View, or parent type):\n')
        for lay in sorted(types.fallbacks):
            fh.write('  %s: %s\n' % (lay, ', '.join(sorted(types.fallbacks[lay]))))
        third = sorted(x for x in USED_TAGS if '.' in x and x.split('.')[0] + '.' + x.split('.')[1] not in types.roots
                       and not x.startswith(('androidx.', 'com.google.android.material.')))
        fh.write('\nthird-party view classes named in layouts (must be on the class path as Views with a '
                 '(Context, AttributeSet) constructor): %d\n' % len(third))
        for x in third:
            fh.write('  %s\n' % x)
        fh.write('\nfiles with view ids but no layout found (ids not placed anywhere): %d\n' % len(orphans))
        for o in sorted(orphans):
            fh.write('  %s\n' % o)
    print('layouts: %d, written: %d, skipped: %d, report: %s' % (len(layouts), written, skipped, REPORT))


def s_for(srcs, lay, impl2layout):
    """source of the BindingImpl for a layout (imports there resolve its simple cast names)"""
    want = {v: k for k, v in impl2layout.items()}.get(lay)
    return next(s for s in srcs if os.path.basename(s.path) == want + '.java')


def make_elem(tag, attrs, vid, types, fq):
    simple = tag.rsplit('.', 1)[-1].split('$')[-1]
    attrs['android:layout_width'] = 'match_parent'
    if BIG.search(simple) or simple == 'FrameLayout':
        attrs['android:layout_height'] = '0dp'
        attrs['android:layout_weight'] = '1'
    elif simple == 'View':
        attrs['android:layout_height'] = '1dp'     # a plain View at wrap_content takes all the height left
    else:
        attrs['android:layout_height'] = 'wrap_content'
    if vid and (simple == 'Button' or simple.endswith('Button') and 'Image' not in simple and 'Radio' not in simple
                or ('TextView' in simple and is_buttonish(vid))):
        attrs['android:text'] = button_text(vid)
    elif vid and simple.endswith('EditText'):
        attrs['android:hint'] = humanise(vid)
    return (tag, attrs, [], fq)


USED_TAGS = set()


def emit(e, out, depth, is_root=False):
    tag, attrs, children, _ = e
    USED_TAGS.add(tag)
    ind = '    ' * depth
    if '$' in tag:
        attrs = dict(attrs, **{'class': tag})
        tag = 'view'
    items = (['xmlns:android="%s"' % ANDROID_NS] if is_root else []) + \
            ['%s=%s' % (k, quoteattr(v)) for k, v in attrs.items()]
    head = ind + '<' + tag + ('\n' + ind + '    ' if items else '') + ('\n' + ind + '    ').join(items)
    if children:
        out.append(head + '>')
        for c in children:
            if c[0] == 'include':
                out.append(ind + '    <include layout=%s />' % quoteattr(c[1]['layout']))
            else:
                emit(c, out, depth + 1)
        out.append(ind + '</' + tag + '>')
    else:
        out.append(head + ' />')


if __name__ == '__main__':
    main()
