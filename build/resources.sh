#!/bin/bash
# Puts the AARs' classes on the class path and compiles the resources with Debian's aapt:
# every R into target/generated-sources/r, the resource APK for Robolectric into target/.
# usage: resources.sh [build directory]
set -e
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS="com.ixvato.photopiclens"
for a in $T/aars/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to the test class path
for a in $T/test-aars/*.aar; do
  if [ ! -f "$T/aars/$(basename "$a")" ]; then
    unzip -p "$a" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml $RES -A src/main/assets --auto-add-overlay \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.piclary.piclarypolygon
P
