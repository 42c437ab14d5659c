#!/usr/bin/env bash
# Runs in generate-sources (called from pom.xml via maven-antrun-plugin; JETIFIER_CLASSPATH is the plugin's class path).
#  1. unpacks every AAR that Maven resolved (listed by maven-dependency-plugin:build-classpath)
#     and puts its classes.jar (+ libs/*.jar) contents into target/classes, so kotlinc, javac
#     and surefire see them (test-only AARs go to target/test-classes);
#  2. runs aapt (aapt1) over the app's res/ plus every AAR's res/ -> R.java for the app and
#     for every library package, and a resource APK for Robolectric;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Usage: android-res.sh <basedir> <build dir>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AARS=$OUT/aars
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$OUT/generated-sources/aapt
TESTRES=$OUT/generated-test-resources/aapt
APK=$OUT/android/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)

command -v "$AAPT" >/dev/null || { echo "aapt not found: run ./setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: run ./setup.sh" >&2; exit 1; }

rm -rf "$GEN" "$TESTRES" "$OUT/android"
mkdir -p "$GEN" "$TESTRES/com/android/tools" "$OUT/android" "$OUT/classes"

res_args=(-S "$BASE/src/main/res")
asset_args=()
if [ -d "$BASE/src/main/assets" ]; then asset_args+=(-A "$BASE/src/main/assets"); fi
pkgs=()
shopt -s nullglob
rm -rf "$AARS"; mkdir -p "$AARS" "$OUT/test-classes"
# target/aars-main.txt / aars-test.txt: AAR files in Maven class path order, ':'-separated,
# written by maven-dependency-plugin:build-classpath (includeTypes=aar) in 'initialize'.
main_aars=$(tr ':' '\n' < "$OUT/aars-main.txt")
test_aars=$(tr ':' '\n' < "$OUT/aars-test.txt")
n=0
for f in $test_aars; do
  n=$((n + 1))
  dir=$AARS/$(printf '%03d' $n)-$(basename "$f" .aar)
  src=$f
  case "$(basename "$f")" in
    # Compiled against android.support.*: rewritten to AndroidX names, as Gradle's Jetifier would.
    dagger-android-support-*.aar)
      java -cp "$JETIFIER_CLASSPATH" "$BASE/tools/Jetify.java" "$f" "$AARS/jetified.aar"
      f=$AARS/jetified.aar ;;
  esac
  unzip -qo "$f" -d "$dir"
  # runtime-scope AAR classes -> target/classes; test-only AARs (e.g. androidx.test:monitor) -> target/test-classes
  if grep -qxF "$src" <<<"$main_aars"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' || [ $? -eq 11 ]; fi
  done
  case "$(basename "$src")" in
    # Republished with Java 21 class files (major 65) though the code is plain Android Java:
    # marked Java 17 (61), the version that this build compiles and runs with.
    flexible-adapter-*.aar)
      unzip -Z1 "$dir/classes.jar" '*.class' | python3 -c '
import sys
for name in sys.stdin.read().split():
    path = sys.argv[1] + "/" + name
    data = bytearray(open(path, "rb").read())
    if data[7] > 61:
        data[6:8] = (61).to_bytes(2, "big")
        open(path, "wb").write(data)' "$dest" ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

# One aapt call: R.java for the app package and for each library package, plus the resource APK.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$APK"

cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "aapt: $((${#res_args[@]} / 2)) res dirs, R for: $APP_PACKAGE ${pkgs[*]}"
