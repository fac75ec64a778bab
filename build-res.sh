#!/usr/bin/env bash
# Unzips each support-library aar's classes into target/classes (Robolectric's androidx.test aars into
# target/test-classes) and runs Debian's aapt over
# src/main/res and the aars' res/ to make R (the project's and the aars') and target/resources.ap_ (with src/main/assets).
set -euo pipefail
cd "$(dirname "$0")"
out=target; aars=$out/aars; ex=$out/aars-unpacked
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen" "$ex"
res=(-S src/main/res); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$ex/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$out/classes/.unpacked-$name" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' && touch "$out/classes/.unpacked-$name"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Robolectric's own aars (androidx.test) go to the test classpath.
mkdir -p "$out/test-classes"
for aar in "$out"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  if [ ! -f "$out/test-classes/.unpacked-$name" ]; then
    unzip -p "$aar" classes.jar > "$out/test-$name.jar" && unzip -qo "$out/test-$name.jar" -d "$out/test-classes" -x 'META-INF/*' \
      && touch "$out/test-classes/.unpacked-$name"
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$extra" -F "$out/resources.ap_"
