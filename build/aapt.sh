#!/usr/bin/env bash
# Unpacks the support AARs, puts their classes on the class path, and compiles src/main/res with theirs
# through Debian's aapt into the resources package that Robolectric loads, with the R classes of
# com.cw.sdk and of the support libraries. The app package's own R.java is committed, so aapt's copy is dropped.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=(com.cw.sdk)
unpack() { # aar, classes dir
    local dir="$out/aar-x/$(basename "$1" .aar)"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    fi
}
for aar in "$out"/aar/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/aar-test/*.aar; do unpack "$aar" "$out/test-classes"; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" \
    -I "$framework" "${res[@]}" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -f "$out/generated-sources/r/com/velrelia/nearme/gamecenter/R.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.velrelia.nearme.gamecenter
PROPS
