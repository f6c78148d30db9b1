#!/bin/sh
# Build step run by Maven (generate-sources): explodes the libraries' aars that copy-dependencies
# left in TARGET/aars, unpacks their classes into TARGET/classes, mends the few library resources
# that Debian's aapt (aapt1) refuses, then runs aapt over the app's res and every library's res.
# It writes R for the app and every library package (TARGET/generated-sources/r) and the resources
# apk that Robolectric reads (TARGET/resources.ap_).
# Usage: sh build/android-resources.sh TARGET   (run from the project root)
set -e
target=$1
exploded=$target/aars-exploded
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$exploded" "$target/generated-sources/r"
mkdir -p "$exploded" "$target/classes" "$target/generated-sources/r" "$target/merged-assets"

resources=""
packages=""
for aar in $(find "$target/aars" -name '*.aar' | sort); do
    dir=$exploded/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for classes in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$classes" ]; then (cd "$target/classes" && jar xf "$classes"); fi
    done
    rm -rf "$target/classes/META-INF/MANIFEST.MF"
    [ -d "$dir/res" ] || continue
    # aapt1 wants ids declared as items, no format on android: attrs in styleables, and an @+id
    # wherever a layout names an id before it is declared.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    resources="$resources -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res $resources \
    -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"

# Robolectric's binary resource mode reads the app from here (on the test class path).
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<END
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_assets=$(cd "$target" && pwd)/merged-assets
android_custom_package=com.android.sunudaara
END
