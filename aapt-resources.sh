#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks every AAR that
# target/aars.txt lists, rewrites their resources into a form Debian's aapt 1 reads, links them
# with the app's resources, manifest and assets into R classes and a resources apk, unzips each
# AAR's classes.jar into target/classes, and points Robolectric at the apk.
# Usage: aapt-resources.sh TARGET_DIR GENERATED_SOURCES_DIR
set -euo pipefail
target=$1 gen=$2
base=$(cd "$(dirname "$0")" && pwd)
aars="$target/aars"
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    dir="$aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
