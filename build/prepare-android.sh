#!/usr/bin/env bash
# Turns the AARs that Maven copied to <build dir>/aars (the first argument; target by default) into what a plain Java build can use: their classes go to
# target/classes (target/test-classes for the test AARs in target/test-aars), and aapt links the app's
# resources with theirs into target/resources.ap_ and makes R for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar"
unpack() { # aar, classes dir
    local d="$T/aar/$(basename "$1" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
}
packages=com.solnovik.widget:com.solnovik.album
res=()
for aar in "$T"/aars/*.aar; do
    unpack "$aar" "$T/classes"
    d="$T/aar/$(basename "$aar" .aar)"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    if [ -d "$d/res" ]; then
        # aapt refuses a second format on framework attributes (constraintlayout re-declares them).
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
        res+=(-S "$d/res")
    fi
done
for aar in "$T"/test-aars/*.aar; do
    [ -f "$aar" ] && [ ! -f "$T/aars/$(basename "$aar")" ] && unpack "$aar" "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$packages"
