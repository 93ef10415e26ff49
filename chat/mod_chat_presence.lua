-- The chat service's presence publishing on this machine (a prosody module, loaded on the pubsub
-- component "pubsub.<host>" by chat/prosody.cfg.lua). It keeps the "users" node that the chat SDK
-- subscribes to. When a user of <host> comes online (an available presence) or goes offline (its
-- last available session ends), it tells the REST stand-in (stubs/chatservice.py, POST
-- <chat_api_url>presence), which keeps the status and answers the user, and publishes that user's
-- JSON on the node, its status "available" or "offline", as <user xmlns='com.beldetro.models:User'>.
local http = require "net.http";
local json = require "util.json";
local st = require "util.stanza";

local api = module:get_option_string("chat_api_url");
local user_host = module.host:match("^pubsub%.(.+)$");
local node = "users";
local pubsub = module:depends("pubsub");
pubsub.service:create(node, true, { access_model = "open" });

local function publish(username, status)
	http.request(api .. "presence", {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode({ identity = username, status = status });
	}, function (body, code)
		if code ~= 200 then
			return module:log("warn", "The chat service kept no status for %s: %s", username, tostring(body));
		end
		local user = json.decode(body).data;
		user.status = status == "online" and "available" or status;
		local item = st.stanza("item", { xmlns = "http://jabber.org/protocol/pubsub", id = username })
			:text_tag("user", json.encode(user), { xmlns = "com.beldetro.models:User" });
		pubsub.service:publish(node, true, username, item);
	end);
end

-- A client's broadcast presence (no "to"), before mod_presence handles it.
local function on_presence(event)
	local session, stanza = event.origin, event.stanza;
	if session.type ~= "c2s" or stanza.attr.to or (stanza.attr.type and stanza.attr.type ~= "unavailable") then
		return;
	end
	local status = stanza.attr.type and "offline" or "online";
	local user = prosody.hosts[user_host].sessions[session.username];
	for _, other in pairs(user and user.sessions or {}) do
		if other ~= session and other.presence then
			status = "online";
		end
	end
	publish(session.username, status);
end

-- Hooked once every host is up: the users' host may start after this component.
module:hook_global("server-started", function ()
	module:context(user_host):hook("pre-presence/bare", on_presence, 1);
end);
