#!/usr/bin/env bash
# Links the app's res/ with every library AAR's res/ (the app's last, so it overrides them) with
# Debian's aapt2, and makes R.java for the app and for each library package. Robolectric reads
# the linked resources through test_config.properties, written here into the test class path.
set -euo pipefail
main=$1 aars=$2 target=$3
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
flat=$target/aapt2
mkdir -p "$flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
overlays=()
packages=()
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ]; then
        [ -f "$flat/$name.zip" ] || "$aapt2" compile --dir "$dir/res" -o "$flat/$name.zip"
        overlays+=(-R "$flat/$name.zip")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -f "$flat/app.zip"
"$aapt2" compile --dir "$main/res" -o "$flat/app.zip"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
"$aapt2" link -o "$target/resources.ap_" --manifest "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}" \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.briterix.ps_gorizont\n' \
    "$target/resources.ap_" "$main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
