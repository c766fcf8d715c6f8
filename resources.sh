#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into target/classes) and runs Debian's aapt over the
# app's resources and theirs, writing R sources and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
for aar in "$T"/aar-test/*.aar; do
    [ -e "$aar" ] && [ ! -e "$T/aar/$(basename "$aar")" ] || continue
    dir="$T/aar-x/test-$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    mkdir -p "$dir" "$T/test-classes" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk "${extra[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# the checked-in Manifest.java holds the app's own permission constant
rm -f "$T/generated-sources/r/com/selletec/passenger/foxcconn/Manifest.java"
