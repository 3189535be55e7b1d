#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR's classes into target/classes,
# compiles the libraries' and the app's resources with aapt2, links them against Debian's
# framework-res.apk into target/resources.ap_ and writes the R classes to target/generated-sources/r.
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/aar-work
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"

packages=()
links=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # API 29's framework-res has no android:lStar (API 31); androidx.core declares it in a styleable.
        grep -rl "android:lStar" "$dir/res" | xargs -r sed -i "/android:lStar/d" || true
        aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
        links+=(-R "$work/$name.zip")
    fi
done

aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    "${links[@]}" -R "$work/app.zip" --auto-add-overlay \
    --extra-packages "$extra" --java "$target/generated-sources/r" \
    -o "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalrera.travelizeclassicnew
EOF
