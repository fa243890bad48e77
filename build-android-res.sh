#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin wrote
# target/aar-main.txt (the app's AARs in class-path order) and target/aar-all.txt (with the tests'). It
#   1. unpacks every AAR under target/aar-exploded/<name>/ and unzips its jars into target/classes
#      (the tests' own AARs into target/test-classes);
#   2. compiles the app's res/ with every AAR's res/ by aapt v1 into one resources apk, with R.java
#      for the app package and, with the same ids, for every library package that has an R.txt;
#   3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail

BASEDIR=$(cd "${1:?usage: $0 BASEDIR BUILD_DIR}" && pwd)
TARGET=${2:?usage: $0 BASEDIR BUILD_DIR}
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=raja.baug.trikonbaugkaraja
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES_APK=$TARGET/android-resources.apk
R_DIR=$TARGET/generated-sources/r
EXPLODED=$TARGET/aar-exploded

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "build-android-res.sh: needs aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$EXPLODED" "$R_DIR" "$RES_APK"
mkdir -p "$EXPLODED" "$R_DIR" "$TARGET/classes" "$TARGET/test-classes"

res_args=()     # -S dirs, app first: the first one wins on a clash
asset_args=()
packages=()     # library packages that get an R class

# AARs are built for aapt2; rewrite its two spellings that aapt v1 refuses:
#  <id name="x"/> -> <item type="id" name="x"/>; the format of an android: attr in a styleable.
aapt2_to_aapt1() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
}

unpack() {      # unpack <aar> <class dir> <is_main>
  local aar=$1 dest=$2 is_main=$3 dir jar pkg
  dir=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$dest" && jar xf "$jar")
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$is_main" = 1 ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    aapt2_to_aapt1 "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
  return 0
}

main_aars=$(tr ':' '\n' < "$TARGET/aar-main.txt")
for aar in $main_aars; do unpack "$aar" "$TARGET/classes" 1; done
for aar in $(tr ':' '\n' < "$TARGET/aar-all.txt"); do
  case $'\n'"$main_aars"$'\n' in *$'\n'"$aar"$'\n'*) continue ;; esac
  unpack "$aar" "$TARGET/test-classes" 0
done

# aapt v1 can't resolve '@id/x' before the '@+id/x' that declares it (material's layouts do that):
# declare every id up front, in a lowest-priority extra res dir.
IDS=$TARGET/aapt-ids/res
rm -rf "$TARGET/aapt-ids"; mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for d in "$BASEDIR/src/main/res" "${res_args[@]}"; do
    [ "$d" = -S ] || grep -rhoE '"@\+?id/[A-Za-z0-9_]+"' "$d" || true
  done | sed -E 's#"@\+?id/([A-Za-z0-9_]+)"#\1#' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/aapt_ids.xml"
res_args+=(-S "$IDS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$R_DIR" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -F "$RES_APK"

cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$RES_APK"
  echo "android_custom_package=$APP_PACKAGE"
} > "$cfg/test_config.properties"
