#!/usr/bin/env bash
# Unpacks the libraries' AARs (copied to target/aar by Maven), puts their classes on the class path
# (target/classes; and target/aar-classes, which kotlinc reads first) and links the app's resources
# with theirs by Debian's aapt: R sources for the app, com.prirero.android, com.pspdfkit and each
# library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
stamp=$t/aar-x/.done
# the stamp lists the AARs unpacked: again when the pom's list changed
aars=$(ls "$t"/aar/ 2>/dev/null)
if [ ! -f "$stamp" ] || [ ! -d "$t/aar-classes" ] || [ "$(cat "$stamp")" != "$aars" ]; then
  for a in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for c in classes aar-classes; do
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/$c" -x 'META-INF/*'
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/$c" -x 'META-INF/*'; done
    done
    # kotlinc finds the AARs' top-level functions (whenStateAtLeast, lifecycleScope…) by their .kotlin_module.
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/aar-classes" 2>/dev/null || true; }
    if [ -d "$d/res" ]; then
      # Debian's aapt (Android 10) rejects three forms that newer AARs use.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  done
  printf "%s" "$aars" > "$stamp"
fi
args=(); pkgs=com.prirero.android:com.pspdfkit
for d in "$t"/aar-x/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs=$pkgs:$p
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${args[@]}" "${assets[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.prirero.gocab17
P
