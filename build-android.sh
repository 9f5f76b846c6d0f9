#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied into target/aars: puts each AAR's
# classes on the class path (androidx.test's beside the tests), then has Debian's aapt make R for
# the app and for each library with resources, and the resource APK (with the assets) that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    case $name in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F $t/resources.ap_
