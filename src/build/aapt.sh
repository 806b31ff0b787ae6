#!/bin/bash
# generate-sources step, run by exec-maven-plugin from the project's base directory.
#   $1 = ${project.build.directory}
# Unpacks the AARs that maven-dependency-plugin copied to $1/aar (their classes into $1/classes),
# compiles the app's and the libraries' resources with Debian's aapt (R.java for the app and each
# library package, resources.ap_ with the app's and the libraries' assets), and writes the test_config.properties through which
# Robolectric finds the manifest and the resource apk.
set -euo pipefail; shopt -s nullglob
T=$1; X=$T/aar-x; A=$T/assets; PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$X" "$A"; mkdir -p "$X" "$A" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(-S src/main/res); P=()
for f in "$T"/aar/*.aar; do
  d=$X/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$A/"
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt (v1) does not know the <id name=".."/> shorthand
find "$X" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  $([ -d src/main/assets ] && cp -r src/main/assets/. "$A/"; echo -A "$A") \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | grep . | grep -vx "$PKG" | sort -u | paste -sd: -)"
python3 src/build/rtrim.py "$T/generated-sources/r" "$X"/*
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" "$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
rm -rf "$T/aar"   # copy-dependencies starts afresh next time (no stale versions)
