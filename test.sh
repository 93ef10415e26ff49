#!/usr/bin/env bash
# Installs what the build and the chat service need from Debian, starts the chat service
# (chat/start.sh), builds, runs all tests, and stops the chat service.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || ! command -v prosody >/dev/null || ! command -v openssl >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res prosody openssl
fi
trap 'bash chat/stop.sh' EXIT
bash chat/start.sh
mvn -B test -Dchat.api.url="$(cat target/chat/api-url)"
