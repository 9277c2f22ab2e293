#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource APK with Debian's aapt.
# Usage: android-build.sh TARGET_DIR   (run by Maven in generate-sources)
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FRAMEWORK ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

res_dirs=() packages=()
unpack() { # $1 = file of AAR paths, $2 = classes dir
  local aars=() aar d
  [ -s "$1" ] && IFS=: read -r -a aars < "$1" || true
  mkdir -p "$2"
  for aar in "${aars[@]}"; do
    d=$T/aars/$(basename "$aar" .aar)
    [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$aar" -d "$d"; }
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    [ -d "$d/res" ] && res_dirs+=(-S "$d/res")
    if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$T/main-aars.txt" "$T/classes"
unpack "$T/test-aars.txt" "$T/test-classes"

R=$T/generated-sources/r
rm -rf "$R" && mkdir -p "$R"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.vallero.apps.clanartegamer$' | sort -u | paste -sd: -)
rm -f "$T/resources.ap_"
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_dirs[@]}" --extra-packages "$extra" -J "$R" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1; then
  cat "$T/aapt.log" >&2; exit 1
fi
grep -v -e 'nothing matches overlay file' -e 'for flavor watch-v20' "$T/aapt.log" || true
# The javadoc of every field makes R 85 MB; without it, 12 MB.
find "$R" -name R.java -exec sed -i '/^\s*\/\*\*/,/\*\//d' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(readlink -f "$T/resources.ap_")
android_custom_package=com.vallero.apps.clanartegamer
EOF
