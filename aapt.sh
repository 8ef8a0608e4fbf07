#!/bin/sh
# Builds the resource apk and the R classes with Debian's aapt: the app's res, each AAR's res,
# R for the app package, every AAR package and the app packages listed in r-packages.txt.
set -e
T=$1
cd "$T/aar"
S=""; P=""
for f in *.aar; do
  d=${f%.aar}
  [ -f "$d/.unpacked" ] || { mkdir -p "$d"; (cd "$d" && jar xf "../$f" classes.jar res AndroidManifest.xml 2>/dev/null; touch .unpacked); }
  [ -d "$d/res" ] && S="$S -S $T/aar/$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
cd "$T/.."; A=""; [ -d src/main/assets ] && A="-A src/main/assets"
P="$P:$(grep -v "^#" r-packages.txt | paste -sd:)"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S $A \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${P#:}"
