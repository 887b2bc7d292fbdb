#!/usr/bin/env bash
# Run by Maven before the compile: unpacks the AARs (their classes into target/classes), compiles
# src/main/aidl with Debian's aidl, makes R and the resource table with Debian's aapt, and writes
# the config from which Robolectric reads the manifest and resources.
set -euo pipefail
t="$1"; gen="$t/generated-sources"
mkdir -p "$t/classes" "$gen/r" "$gen/aidl" "$t/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=com.playmini.miniworld
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  # The support library's resources clash with androidx.core's: only its classes are taken.
  case "$(basename "$aar")" in support-*) continue;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' | while read -r f; do aidl -Isrc/main/aidl -o"$gen/aidl" "$f"; done
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen/r" -F "$t/resources.ap_" \
  --extra-packages "$(echo "$pkgs" | tr : '\n' | sort -u | paste -sd:)"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zentelio.miniworld
CFG
