#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes),
# then compiles src/main/res with every AAR's res/ through Debian's aapt into R.java
# and a resource package that Robolectric reads (test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # aar, classes destination
  local name=$(basename "$1" .aar) d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    # aapt 1 does not know the <id name="x"/> shorthand
    [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
  fi
  true
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
RES=() PKGS=()
for d in $T/aar/*/; do
  case "$d" in *monitor*|*espresso*) continue;; esac
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
# the server URLs name the stand-in server's port, which SERVER_PORT may change
mkdir -p $T/res-port/values
sed "s#127.0.0.1:8765/#127.0.0.1:${SERVER_PORT:-8765}/#g" src/main/res/values/urls.xml > $T/res-port/values/urls.xml
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S $T/res-port -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=police.speed.gps.antiradar
P
