#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs listed in target/aars.txt (their classes go
# into target/classes) and compiles the app's resources and theirs with Debian's aapt into
# target/resources.ap_ (read by Robolectric) and R.java for the app and each AAR package.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=(-S src/main/res) pkgs=()
IFS=: read -ra aars < $T/aars.txt || true   # the list has no final newline
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # library code reads its own R class; it has one if its R.txt is not empty
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
# aapt2-only syntax in the AARs that aapt1 rejects: <id name=..>, a format on android: attrs in
# styleables, and forward "@id/x" references
find $T/aar/*/res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
# -S order is precedence: the app first, then the AARs in Maven's dependency order
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F $T/resources.ap_
