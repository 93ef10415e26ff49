-- The chat service's XMPP server on this machine: Debian's prosody, started by chat/start.sh, which
-- sets CHAT_DIR (its state, certificate and log), CHAT_XMPP_PORT and CHAT_API_PORT. It listens on
-- localhost only. Users' status goes out on pubsub.localhost through chat/mod_chat_presence.lua.
run_as_root = true
plugin_paths = { ENV_CHAT_PROSODY_CONFIG:match("^(.*)/") }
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
Component ("pubsub.localhost") "pubsub"
    modules_enabled = { "chat_presence" }
    chat_api_url = "http://127.0.0.1:" .. ENV_CHAT_API_PORT .. "/v1/"
