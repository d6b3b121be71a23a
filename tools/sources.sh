#!/bin/bash
# sources.sh - gathers what the compilers see: src/main/java and stubs/, less
# the first-commit files listed in build-excludes.txt (those that do not compile
# yet; one path a line, relative to src/main/java, '#' starts a comment).
# Run by exec-maven-plugin in generate-sources; writes $TARGET/app-src.
set -euo pipefail
BASEDIR=${BASEDIR:-$(pwd)}
TARGET=${TARGET:-$BASEDIR/target}
OUT=$TARGET/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASEDIR/build-excludes.txt" > "$TARGET/excludes.list"
tar -C "$BASEDIR/src/main/java" -cf - -X "$TARGET/excludes.list" . | tar -C "$OUT" -xf -
[ -d "$BASEDIR/stubs" ] && cp -r "$BASEDIR/stubs/." "$OUT/"
echo "sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files, $(wc -l < "$TARGET/excludes.list") left out"
