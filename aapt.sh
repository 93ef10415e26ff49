#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes into target/classes, where
# the compilers find them), then makes R for the app and for each library, and the resource package
# that Robolectric reads, with Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
res=() ; pkgs=() ; assets=()
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" target/classes
    unzip -q -o "$f" -d "$d"
    unzip -q -o "$d/classes.jar" -d target/classes
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")   # e.g. the phone number metadata
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx.work.ktx's R is committed as the project's own src/main/java/androidx/work/ktx/R.java.
  [ "$pkg" = androidx.work.ktx ] || pkgs+=("$pkg")
done
pkgs+=(com.beldetro.pro.uikit)   # the chat SDK's UI kit, whose resources are in src/main/res
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.ap_
