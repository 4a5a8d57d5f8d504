#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
#  1. unzips each AAR and puts its classes.jar (and libs/*.jar) into target/classes, which is on
#     both the compile and the test class path;
#  2. compiles src/main/res (+ src/main/assets) and every AAR's res with Debian's aapt v1 against the
#     API 29 framework-res.apk: R.java for the app and for every AAR package whose R.txt is non-empty,
#     and the resource apk that Robolectric loads (binary resources mode);
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 knows <item type="id" name="x"/> but not the short form <id name="x"/> of newer AARs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' {} +
    args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.velnevio.myapplication
PROPS
