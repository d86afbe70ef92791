#!/usr/bin/env bash
# Links the app's resources with those of the libraries' AARs (unzipped by the libs module) into
# target/resources.ap_, writes the libraries' R classes to target/generated-sources/r, and points
# Robolectric at both through com/android/tools/test_config.properties. The app's own R is the
# first commit's R.java; src/main/res/values/public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")"
# The copy of the sources (pom.xml) is made after this script; drop the old one, which may hold
# files that are now left out.
rm -rf target/src
top=$(cd .. && pwd)
out=target/res-libs gen=target/generated-sources/r
rm -rf "$out" "$gen" && mkdir -p "$out" "$gen" target/test-classes/com/android/tools
args=() pkgs=()
for d in ../libs/target/aar/*/; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d")
  cp -r "$d/res" "$out/$name"
  # aapt 1 reads framework-res of API 29: it knows no android:lStar (API 31) and no <id> tag.
  find "$out/$name" -name '*.xml' -path '*/values*' -exec sed -i \
    -e '/<attr name="android:lStar"\/>/d' -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' {} +
  args+=(-S "$out/$name")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]:1}" | sort -u | paste -sd:)
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${args[@]}" "${assets[@]}" \
  -J "$gen" --custom-package "${pkgs[0]}" --extra-packages "$extra" -F target/resources.ap_
# With lStar dropped, androidx.core's R lacks the index that its colour-state-list inflater reads.
find "$gen" -name R.java -exec sed -i \
  's/^\(\s*public static final int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \2;/' {} +
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/app/target/resources.ap_
android_custom_package=com.lorrorio.finalbenchmark2
PROPS
