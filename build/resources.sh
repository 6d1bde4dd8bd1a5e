#!/usr/bin/env bash
# The Android resource step of the Maven build, with Debian's aapt: unpacks each AAR that
# maven-dependency-plugin copied to target/aars (its classes into target/classes, as Maven puts no
# AAR on a class path), compiles src/main/res and src/main/assets with the AARs' res into
# target/resources.ap_, writes R.java for the AARs' packages (the app's own R.java is committed)
# and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r $t/lstar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/lstar/res/values
res=()
pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    # Android 10's aapt knows only the older form of an id declaration.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done

# androidx.core uses android:lStar, which the framework of Debian's aapt lacks: a second framework
# apk declares it at its real id.
echo '<manifest package="android"/>' > $t/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $t/lstar/res/values/values.xml
framework=/usr/share/android-framework-res/framework-res.apk
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -I $framework -F $t/lstar.apk

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $framework -I $t/lstar.apk -F $t/resources.ap_ \
  -m -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -r $t/generated-sources/r/com/cyrero

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.cyrero.asmaulhusna.allahnames.audio
PROPS
