#!/usr/bin/env bash
# Machine setup, run by tools/build.sh and .ci/run: Debian's aapt (aapt1) and the API 29 framework-res.apk it links against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
