#!/usr/bin/env bash
# Starts the app under Robolectric, the host (src/test/java/example/StartApp.java), with the API stand-in on this machine.
set -euo pipefail
cd "$(dirname "$0")"
exec bash run-tests.sh -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
