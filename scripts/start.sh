#!/usr/bin/env bash
# Starts the app in Robolectric (see StartApp). Robolectric's native graphics, which paint the
# screen into target/main-screen.png, exist for x86_64 only; elsewhere the texts are printed alone.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
if [ "$(uname -m)" = x86_64 ]; then mode=NATIVE; fi
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode
