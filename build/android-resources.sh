#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path and has no
# Android resource step, so this unpacks the AARs that maven-dependency-plugin copied, runs
# aapt over the app's and the libraries' resources to make R.java and the resource APK, and
# writes the file through which Robolectric finds them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = aar, $2 = class folder
  local dir=$work/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}
for aar in "$target"/aar/test/*.aar; do [ -f "$target/aar/main/${aar##*/}" ] || unpack "$aar" "$target/test-classes"; done
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
rm -rf "$target/aar" # copy-dependencies never removes old versions

# Library resources rewritten for aapt v1, on the unpacked copies.
res_dirs=() packages=()
for dir in "$work"/*/; do
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' \
    -e 's|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' \
    -e 's|<dimen name="([^"]*)">([0-9.]+)%</dimen>|<item name="\1" type="fraction">\2%</item>|g' \
    -e 's|@dimen/m3_fab_corner_size|@fraction/m3_fab_corner_size|g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res_dirs+=("$dir/res")
done
# The app's resources first; later ones are overlays: material, appcompat, the rest, core last.
ordered=()
for pattern in material- appcompat- ; do
  for d in "${res_dirs[@]}"; do [[ $d == *"/$pattern"* ]] && ordered+=(-S "$d"); done
done
for d in "${res_dirs[@]}"; do [[ $d == *"/material-"* || $d == *"/appcompat-"* || $d == *"/core-1"* ]] || ordered+=(-S "$d"); done
for d in "${res_dirs[@]}"; do [[ $d == *"/core-1"* ]] && ordered+=(-S "$d"); done

mkdir -p "$target/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${ordered[@]}" -A "$target/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --min-sdk-version 21 --target-sdk-version 34

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=gr.dalnelia.habawaba
PROPS
