#!/usr/bin/env bash
# Run by the build in target/: unpacks the AARs' classes (Maven puts no AAR on a class path) and makes R and the
# resource table from src/main/res and the libraries' res with Debian's aapt, linked against framework-res ($1).
set -e
app=$(cd .. && pwd)/src/main
mkdir -p aar/x classes test-classes/com/android/tools generated-sources/r
res=; pkgs=
for a in aar/main/*.aar aar/test/*.aar; do
  n=$(basename "$a" .aar); d=aar/x/$n; out=classes
  case $a in aar/test/*) [ -f "aar/main/$n.aar" ] && continue; out=test-classes;; esac
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out -x 'META-INF/*'; done
  [ $out = classes ] || continue
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  p=$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ "$p" = androidx.cardview ] || pkgs=$pkgs:$p   # the project holds androidx.cardview's R itself
done
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" $res -I "$1" \
  -J generated-sources/r -F resources.ap_ --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quavinex.abacusonline\n' \
  "$app/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
