#!/bin/bash
# Copies src/main/java into target/compile-src, leaving out each file named in excluded-sources.txt
# (one path a line, relative to the project root; '#' starts a comment). kotlinc and javac compile the copy.
set -euo pipefail
BASE=$1; TARGET=$2; OUT=$TARGET/compile-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
[ -f "$BASE/excluded-sources.txt" ] || exit 0
n=0
while IFS= read -r p; do
  p=${p%%#*}; p=$(echo "$p" | sed "s/^[[:space:]]*//;s/[[:space:]]*$//")
  [ -n "$p" ] || continue
  rm -f "$OUT/${p#src/main/java/}"; n=$((n+1))
done < "$BASE/excluded-sources.txt"
echo "copy-sources: $n files left out (excluded-sources.txt)"
