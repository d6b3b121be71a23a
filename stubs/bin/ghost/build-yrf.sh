#!/bin/bash
# Builds the stand-in native library libyrf.so (yrf.c) into target/native; run from the repo root.
set -euo pipefail
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o target/native/libyrf.so stubs/bin/ghost/yrf.c
