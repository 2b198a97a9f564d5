#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks each AAR in target/aar and puts its classes in
# target/classes, so that they are on the class path; Debian's aapt makes R for the app and for each
# AAR's package, and packages all their resources; Robolectric finds the manifest and the resource
# APK through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
res=() packages=()
for file in target/aar/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml"))
    (cd target/classes && jar xf "../../$aar/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
