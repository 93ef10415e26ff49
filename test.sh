#!/usr/bin/env bash
# Installs what the build and the servers need from Debian, starts the chat service
# (chat/start.sh) and the delivery backend's stand-in (stubs/backend.py), builds, runs all tests,
# and stops the servers.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || ! command -v prosody >/dev/null || ! command -v openssl >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res prosody openssl
fi
trap 'bash chat/stop.sh; kill $backend 2>/dev/null || true' EXIT
bash chat/start.sh
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/backend.py "$port" > target/backend.log 2>&1 &
backend=$!
for _ in $(seq 50); do (: > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break || sleep 0.2; done
mvn -B test "$@" -Dchat.api.url="$(cat target/chat/api-url)" \
  -Dapi.base.url="http://localhost:$port/" -Dfirebase.database.url="http://localhost:$port/rtdb/"
