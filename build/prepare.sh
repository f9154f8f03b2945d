#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs (classes into target/classes,
# SmartRefreshLayout through the Jetifier), links all resources with aapt2 at the ids of the
# committed R classes, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
CP=$(cat $T/jars.txt)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  case $name in refresh-*)
    java -cp "$CP" build/Jetify.java "$dir/classes.jar" "$dir/classes-jetified.jar"
    mv "$dir/classes-jetified.jar" "$dir/classes.jar";;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --legacy --dir "$dir/res" -o $T/res/$name.zip
  fi
  touch "$dir/.done"
done
rm -f $T/res/app.zip
aapt2 compile --legacy --dir src/main/res -o $T/res/app.zip
python3 build/stable_ids.py src/main/java/com/renvofen/vip/R.java src/main/java/androidx/fragment/R.java > $T/stable-ids.txt
packages=$(for m in $T/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done \
  | grep -v '^androidx.fragment$' | sort -u | tr '\n' ':' | sed 's/:$//')
libs=$(ls $T/res/*.zip | grep -v '/app.zip$' | sed 's/^/-R /' | tr '\n' ' ')
rm -rf $T/generated-sources/r/*
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ -A src/main/assets \
  --auto-add-overlay $libs -R $T/res/app.zip --stable-ids $T/stable-ids.txt --non-final-ids \
  --java $T/generated-sources/r --custom-package androidx.appcompat --extra-packages "$packages" \
  --min-sdk-version 21 --target-sdk-version 34
rm -rf $T/generated-sources/r/com/renvofen/vip
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renvofen.vip
PROPS
