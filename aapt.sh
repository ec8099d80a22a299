#!/usr/bin/env bash
# Run by the pom in target/: unpacks every AAR, puts its classes beside the app's, and links the
# app's res/ and assets with each AAR's res/, writing R for the app, the packages its code imports
# R from, and each AAR.
set -e
base=..
packages=com.velmemex.youda:com.xinlan.imageeditlibrary
libraries=()
mkdir -p classes gen
for file in aars/*.aar; do
    aar=aar/$(basename "$file" .aar)
    mkdir -p "$aar"
    (cd "$aar" && jar xf "../../$file" && cd ../../classes && jar xf "../$aar/classes.jar")
    [ -d "$aar/res" ] || continue
    libraries+=(-S "$aar/res")
    packages="$packages:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -0 wav -M $base/src/main/AndroidManifest.xml -S $base/src/main/res \
    "${libraries[@]}" -A $base/src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J gen -F resources.ap_ --extra-packages "$packages"
