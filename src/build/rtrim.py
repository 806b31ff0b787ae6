"""Rewrites each library's R.java with only the symbols listed in its R.txt: aapt (v1)
--extra-packages writes every symbol into every library R.
Usage: rtrim.py GEN_DIR AAR_DIR..."""
import sys, os, re
keep = {}
for d in sys.argv[2:]:
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and os.path.exists(os.path.join(d, 'R.txt')):
        keep.setdefault(m.group(1), set()).update(tuple(l.split()[1:3]) for l in open(os.path.join(d, 'R.txt')) if l.strip())
for pkg, syms in keep.items():
    f = os.path.join(sys.argv[1], *pkg.split('.'), 'R.java')
    if not os.path.exists(f) or not syms:
        continue
    out = ['package %s;' % pkg, 'public final class R {']
    for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', open(f).read(), re.S):
        fields = re.findall(r'public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]*);', body)
        kept = ['    public static final %s %s=%s;' % (t, n, v) for t, n, v in fields if (cls, n) in syms]
        if kept:
            out += ['  public static final class %s {' % cls] + kept + ['  }']
    open(f, 'w').write('\n'.join(out) + '\n}\n')
