#!/usr/bin/env bash
# Links the app's res/ with every library AAR's res/ (the app's first, so it overrides them) and
# makes R.java for the app and for each library package. Robolectric reads the linked resources
# through test_config.properties, written here into the test class path.
set -euo pipefail
main=$1 aars=$2 target=$3
args=(-S "$main/res")
packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[ -d "$main/assets" ] && args+=(-A "$main/assets")
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.briterix.ps_gorizont\n' \
    "$target/resources.ap_" "$main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
