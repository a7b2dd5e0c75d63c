# Copies a library's res/ so Debian's aapt2 (Android 10) takes it: drops <macro> entries and
# puts their values where @macro/ names them, drops android:lStar, skips folders for v30 and above.
import os, re, sys, shutil
src, dst = sys.argv[1], sys.argv[2]
macros = {}
for root, _, files in os.walk(src):
    for f in files:
        if f.endswith('.xml'):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2)
shutil.rmtree(dst, ignore_errors=True)
os.makedirs(dst)
for d in os.listdir(src):
    m = re.search(r'-v(\d+)(-|$)', d)
    if m and int(m.group(1)) >= 30:
        continue
    os.makedirs(os.path.join(dst, d), exist_ok=True)
    for f in os.listdir(os.path.join(src, d)):
        s, o = os.path.join(src, d, f), os.path.join(dst, d, f)
        if not f.endswith('.xml'):
            shutil.copyfile(s, o)
            continue
        x = open(s, encoding='utf-8').read()
        x = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', x)
        x = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], x)
        x = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', x)
        x = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', x)
        x = re.sub(r'\s+android:lStar="[^"]*"', '', x)
        open(o, 'w', encoding='utf-8').write(x)
