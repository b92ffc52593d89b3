#!/usr/bin/env bash
# Resources and library classes for the Maven build: compiles the app's and the AARs' resources
# with Debian's aapt (R for the app and every library), puts each AAR's classes.jar on the class
# path (target/classes) and tells Robolectric where the result is.
set -e
cd "$(dirname "$0")/.."
t=$(pwd)/target
res=(-S src/main/res)
pkgs=()
for a in $(find "$t/aars" -name '*.aar' | sort); do
  d=${a%.aar}; m=$d/AndroidManifest.xml
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(tr '\n' ' ' < "$m" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$t/classes" >/dev/null 2>&1
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools" src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.example.samplestickerapp
PROPS
