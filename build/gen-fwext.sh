#!/usr/bin/env bash
# Builds fwext.apk: a resource package named "android" (id 0x01, aapt -x) that declares the public
# framework resources added in API 30-35 (names and ids read from android-all 15's android.R),
# so that aapt v1 can link AARs that name e.g. android:lStar while still using the API-29
# framework-res.apk. Link with:  -I framework-res.apk -I fwext.apk
# Args: <output folder> <android-all 15 jar>. Skips the work when <output folder>/fwext.apk exists.
set -euo pipefail
mkdir -p "$1"; cd "$1"
[ -f fwext.apk ] && exit 0
J=$2
for t in attr color dimen style string drawable bool integer array id layout anim animator interpolator fraction plurals mipmap raw xml font transition; do
  javap -classpath "$J" -constants "android.R\$$t" 2>/dev/null | grep -oE 'public static final int [A-Za-z0-9_]+ = -?[0-9]+' | awk -v t=$t '{print t, $5, $7}' || true
done > api35.txt
aapt dump resources /usr/share/android-framework-res/framework-res.apk 2>/dev/null \
  | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' | awk '{split($4,a,"[:/]"); print a[2], a[3], $3}' > api29.txt
rm -rf res; python3 - <<'PY'
import os
names29 = {tuple(l.split()[:2]) for l in open('api29.txt')}
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
os.makedirs('res/values', exist_ok=True)
for l in open('api35.txt'):
    t, n, i = l.split(); i = int(i)
    if t == 'style': n = n.replace('_', '.')
    if (t, n) in names29: continue
    v = {'attr': f'<attr name="{n}"/>', 'color': f'<color name="{n}">#ff000000</color>', 'dimen': f'<dimen name="{n}">0dp</dimen>',
         'string': f'<string name="{n}">x</string>', 'style': f'<style name="{n}"/>', 'integer': f'<integer name="{n}">0</integer>',
         'bool': f'<bool name="{n}">false</bool>', 'id': f'<item type="id" name="{n}"/>'}.get(t)
    if v: out.append('  ' + v)
    elif t in ('drawable', 'mipmap'):
        os.makedirs(f'res/{t}', exist_ok=True); open(f'res/{t}/{n}.xml', 'w').write(f'<shape {A}/>\n')
    else: continue
    out.append(f'  <public type="{t}" name="{n}" id="0x{i:08x}"/>')
out.append('</resources>')
open('res/values/api30-35.xml', 'w').write('\n'.join(out) + '\n')
PY
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />' > AndroidManifest.xml
aapt package -f -x -M AndroidManifest.xml -S res -F fwext.apk
