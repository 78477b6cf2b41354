#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root, after
# dependency:copy-dependencies has put every AAR in target/aars. Unpacks each AAR, puts its
# classes in target/classes, and links all resources with one aapt call into
# target/generated-sources/aapt (R.java for the app and every AAR package) and target/app.ap_.
set -euo pipefail

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=target/aars
UNPACKED=target/aar
GEN=target/generated-sources/aapt

rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED" "$GEN" target/classes

res_dirs=(-S src/main/res)
packages=()
for aar in "$AARS"/*.aar; do
  dir="$UNPACKED/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    # androidx.cardview.R is committed with fixed ids (see res/values/public.xml).
    if [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
