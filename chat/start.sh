#!/usr/bin/env bash
# Starts the chat service on this machine, on localhost only: its XMPP server (Debian's prosody with
# chat/prosody.cfg.lua) and its REST API (the stand-in stubs/chatservice.py). Their state and logs,
# a self-signed certificate for "localhost" and a trust store holding it (truststore.p12, password
# changeit) go to target/chat. Ports: CHAT_API_PORT and CHAT_XMPP_PORT, else free ones; the REST
# API's root URL is written to target/chat/api-url. chat/stop.sh stops both.
set -euo pipefail
cd "$(dirname "$0")/.."
bash chat/stop.sh
free_port() { python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
export CHAT_DIR="$PWD/target/chat" CHAT_PROSODY_CONFIG="$PWD/chat/prosody.cfg.lua"
export CHAT_API_PORT="${CHAT_API_PORT:-$(free_port)}" CHAT_XMPP_PORT="${CHAT_XMPP_PORT:-$(free_port)}"
rm -rf "$CHAT_DIR" && mkdir -p "$CHAT_DIR/data"
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=localhost -addext subjectAltName=DNS:localhost \
  -keyout "$CHAT_DIR/localhost.key" -out "$CHAT_DIR/localhost.crt" 2>/dev/null
keytool -importcert -noprompt -alias localhost -file "$CHAT_DIR/localhost.crt" -storetype PKCS12 \
  -keystore "$CHAT_DIR/truststore.p12" -storepass changeit >/dev/null 2>&1
prosody -F --config "$CHAT_PROSODY_CONFIG" > "$CHAT_DIR/prosody.out" 2>&1 &
echo $! > "$CHAT_DIR/prosody.pid"
python3 stubs/chatservice.py > "$CHAT_DIR/chatservice.log" 2>&1 &
echo $! > "$CHAT_DIR/chatservice.pid"
for port in "$CHAT_XMPP_PORT" "$CHAT_API_PORT"; do
  for _ in $(seq 50); do (: > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break || sleep 0.2; done
  (: > "/dev/tcp/127.0.0.1/$port") 2>/dev/null || { echo "Nothing listens on port $port; see $CHAT_DIR" >&2; bash chat/stop.sh; exit 1; }
done
echo "http://localhost:$CHAT_API_PORT/v1/" > "$CHAT_DIR/api-url"
echo "Chat service: REST API $(cat "$CHAT_DIR/api-url"), XMPP localhost:$CHAT_XMPP_PORT"
