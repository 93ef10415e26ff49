#!/usr/bin/env bash
# Stops what chat/start.sh started.
cd "$(dirname "$0")/.."
for name in chatservice prosody; do
  if [ -f "target/chat/$name.pid" ]; then
    kill "$(cat "target/chat/$name.pid")" 2>/dev/null || true
    rm -f "target/chat/$name.pid"
  fi
done
