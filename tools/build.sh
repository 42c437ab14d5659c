#!/usr/bin/env bash
# Builds and runs all tests from a clean checkout: installs aapt and framework-res when missing,
# then `mvn -B test` (extra arguments are passed to Maven).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
exec mvn -B test "$@"
