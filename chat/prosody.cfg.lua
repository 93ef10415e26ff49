-- The chat service's XMPP server on this machine: Debian's prosody, started by chat/start.sh, which
-- sets CHAT_DIR (its state, certificate and log) and CHAT_XMPP_PORT. It listens on localhost only.
run_as_root = true
data_path = ENV_CHAT_DIR .. "/data"
log = { info = ENV_CHAT_DIR .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_CHAT_XMPP_PORT) }
s2s_ports = { }
modules_enabled = { "roster", "saslauth", "tls", "disco", "carbons", "ping", "vcard_legacy" }
modules_disabled = { "s2s" }
c2s_require_encryption = true
authentication = "internal_hashed"
certificates = ENV_CHAT_DIR
ssl = { certificate = ENV_CHAT_DIR .. "/localhost.crt", key = ENV_CHAT_DIR .. "/localhost.key" }

VirtualHost "localhost"
Component ("conference.localhost") "muc"
