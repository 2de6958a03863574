#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class
# paths, makes their R classes and resource apk with Debian's aapt, and writes the class-path file
# through which Robolectric finds that apk and the manifest.
set -euo pipefail
target=$1
base=$2
framework=/usr/share/android-framework-res/framework-res.apk

# $1 folder of AARs, $2 classes folder, $3 folder whose AARs are skipped (already unpacked)
unpack() {
    for aar in "$1"/*.aar; do
        name=$(basename "$aar" .aar)
        if [ -n "${3:-}" ] && [ -e "$3/$name.aar" ]; then continue; fi
        dir=$target/aar-unpacked/$name
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}

mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes" "$target/aars/main"

# aapt reads the libraries' resources after two edits that its older syntax needs.
resources=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
            -e '/android:lStar/d' {} +
        resources+=(-S "$dir/res")
    fi
done
if [ -d "$base/src/main/res" ]; then resources=(-S "$base/src/main/res" "${resources[@]}"); fi

rm -rf "$target/generated-sources/aapt"
mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/aapt" \
    -F "$target/resources.apk" --non-constant-id

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.alvibex.bitacoramaq
PROPS
