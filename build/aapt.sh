#!/usr/bin/env bash
# Makes R (constant ids) for com.sysavel.android and the AAR packages, and the resource apk
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$2
res_args=(-S "$base/src/main/res")
for d in appcompat-v7 design recyclerview-v7 support-compat support-core-ui support-core-utils \
         support-fragment support-media-compat support-vector-drawable animated-vector-drawable transition; do
  [ -d "$aar/$d/res" ] && res_args+=(-S "$aar/$d/res")
done
mkdir -p "$target/generated-sources/r" "$target/assets"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:android.support.graphics.drawable:android.support.transition
