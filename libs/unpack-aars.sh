#!/usr/bin/env bash
# Unpacks each copied AAR into <target>/aars/<name>/ (res/, AndroidManifest.xml for aapt) and
# its classes.jar into <target>/classes, so that this module's jar carries every library class.
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aars/$name"
    mkdir -p "$target/aars/$name"
    (cd "$target/aars/$name" && jar xf "$aar")
    if [ -f "$target/aars/$name/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$target/aars/$name/classes.jar")
    fi
done
