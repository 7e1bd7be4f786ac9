#!/usr/bin/env bash
# Developer check, safe to run beside others: makes R in a private folder and compiles the whole
# tree (src/main/java and stubs/src) with javac, printing the errors. Args: grep filters for paths.
# Needs one `mvn -B test-compile` run first (AARs unpacked, class path in target/cp.txt).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
aar=$base/build/aar/target/aar
res=(-S "$base/src/main/res")
for d in appcompat-v7 design recyclerview-v7 support-compat support-core-ui support-core-utils \
         support-fragment support-media-compat support-vector-drawable animated-vector-drawable transition; do
  res+=(-S "$aar/$d/res"); done
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview || exit 1
[ -f "$base/target/cp.txt" ] || mvn -B -q -f "$base/app.xml" dependency:build-classpath -Dmdep.outputFile="$base/target/cp.txt" -Dmdep.includeScope=test >/dev/null
find "$base/src/main/java" "$base/stubs/src" "$out/r" -name '*.java' 2>/dev/null > "$out/files"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$out/classes" \
  -cp "$(cat "$base/target/cp.txt")" @"$out/files" > "$out/log" 2>&1
n=$(grep -c ': error:' "$out/log")
if [ $# -gt 0 ]; then
  pat=$(printf '%s\\|' "$@"); pat=${pat%\\|}
  awk '/: error:/{p=0} /: error:/ && $0 ~ /'"$(printf '%s|' "$@" | sed 's/|$//; s/\//\\\//g')"'/{p=1} p' "$out/log"
else cat "$out/log"; fi
echo "total errors in tree: $n"
