#!/usr/bin/env bash
# Prepares the Android side of the build under target/: puts the classes of every unpacked AAR
# on the class path (target/classes), compiles the libraries' and the app's resources with
# Debian's aapt2, links them into the apk Robolectric loads, and writes R.java and
# com/android/tools/test_config.properties. Nothing here is committed.
set -euo pipefail
fw="$1"
base=$(cd "$(dirname "$0")/.." && pwd)
t="${2:-$base/target}"
mkdir -p "$t/aar" "$t/classes" "$t/flat" "$t/libres" "$t/generated-sources/r" "$t/apk"
for a in "$t"/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  [ -d "$t/aar/$n" ] || unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$t/aar/$n" 2>/dev/null || [ -d "$t/aar/$n" ]
done
pkgs=()
libzips=()
for d in "$t"/aar/*/; do
  d=${d%/}; n=$(basename "$d")
  if [ ! -f "$d/.classes-done" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
    done
    touch "$d/.classes-done"
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(python3 -c 'import sys,re; m=re.search(r"package=\"([^\"]+)\"", open(sys.argv[1]).read()); print(m.group(1) if m else "")' "$d/AndroidManifest.xml")
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && [ -n "$p" ]; then
      pkgs+=("$p")
      z="$t/flat/$n.zip"
      if [ ! -f "$z" ]; then
        python3 "$base/build/fixres.py" "$d/res" "$t/libres/$n"
        aapt2 compile --dir "$t/libres/$n" -o "$z"
      fi
      libzips+=(-R "$z")
    fi
  fi
done
# Provided (compile-only) AARs: classes in compile-only/, on the main compile's class path alone.
mkdir -p "$t/compile-only"
for a in "$t"/compile-only-aars/*.aar; do
  [ -f "$a" ] || continue
  unzip -p "$a" classes.jar > "$t/compile-only.jar" && unzip -qo "$t/compile-only.jar" -d "$t/compile-only" && rm -f "$t/compile-only.jar"
done
rm -f "$t/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
stable=()
[ -f "$base/build/stable-ids.txt" ] && stable=(--stable-ids "$base/build/stable-ids.txt")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -o "$t/apk/app.apk" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  "${libzips[@]}" -R "$t/flat/app.zip" --auto-add-overlay --extra-packages "$extra" \
  --java "$t/generated-sources/r" "${stable[@]}" --no-version-vectors
# android:lStar is dropped above, but core's ColorStateListInflaterCompat still reads its index:
# it gets the index of the app-namespace lStar, which core reads in its place.
grep -rl 'ColorStateListItem_lStar=' "$t/generated-sources/r" | xargs -r sed -i \
  's/^\(\s*\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/'
mkdir -p "$t/classes/com/android/tools" "$t/assets"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/apk/app.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.bravovel.elegantteleprompter.paid
PROPS
