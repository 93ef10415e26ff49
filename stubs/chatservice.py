#!/usr/bin/env python3
"""Stand-in for the chat SDK's REST service, which can't be had (see README, Stand-ins).

It keeps in memory the users, the log-in tokens and the messages (to poll, or a conversation's),
and hands out the settings that point the SDK at the XMPP server. Each user it creates gets an
account on that server (prosodyctl register), whose identity (the uid in lower case) and secret
log-in hands back. A user's status ("online" or "offline") is the one the XMPP server last told it.
Errors are {"error": {"code", "message", "details"}}; details hold the uid they are about.
chat/start.sh runs it with CHAT_API_PORT, CHAT_XMPP_PORT and CHAT_PROSODY_CONFIG.
"""
import json
import os
import secrets
import subprocess
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HOST = "localhost"
users = {}      # uid -> user
accounts = {}   # uid -> (identity, secret)
tokens = {}     # authToken -> uid
messages = []
lock = threading.Lock()


class ChatService(BaseHTTPRequestHandler):

    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def fail(self, status, code, message, **details):
        self.answer(status, {"error": {"code": code, "message": message, "details": details}})

    def handle_request(self):
        url = urlparse(self.path)
        path = [part for part in url.path.split("/") if part][1:]  # after the version
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length)) if length else {}
        with lock:
            route = (self.command, path[0] if path else "", len(path))
            if route == ("GET", "settings", 1):
                return self.answer(200, {"data": {"chatHost": HOST, "jidHost": HOST,
                                                  "chatPort": os.environ["CHAT_XMPP_PORT"],
                                                  "pollingInterval": 5000, "mode": "DEFAULT"}})
            if route == ("POST", "users", 1):
                return self.create_user(body)
            if route[1:] == ("users", 2) and self.command in ("GET", "PUT"):
                uid = path[1]
                if uid not in users:
                    return self.fail(404, "ERR_UID_NOT_FOUND", "The user with uid %s does not exist." % uid, uid=uid)
                if self.command == "PUT":
                    users[uid].update({key: body[key] for key in ("name", "avatar") if body.get(key) is not None})
                return self.answer(200, {"data": users[uid]})
            if route == ("POST", "auth", 1):
                uid = body.get("uid")
                if uid not in users:
                    return self.fail(404, "ERR_UID_NOT_FOUND", "The user with uid %s does not exist." % uid, uid=uid)
                token = secrets.token_hex(16)
                tokens[token] = uid
                identity, secret = accounts[uid]
                return self.answer(200, {"data": dict(users[uid], identity=identity, secret=secret, authToken=token)})
            if route == ("POST", "presence", 1):
                # from the XMPP server (chat/mod_chat_presence.lua): a user came online or went offline
                uid = next((uid for uid, (identity, _) in accounts.items() if identity == body.get("identity")), None)
                if uid is None:
                    return self.fail(404, "ERR_UID_NOT_FOUND", "No user signs on as %s." % body.get("identity"))
                users[uid]["status"] = body["status"]
                return self.answer(200, {"data": users[uid]})
            if path and path[0] == "messages":
                uid = tokens.get(self.headers.get("authToken"))
                if uid is None:
                    return self.fail(401, "ERR_AUTH_TOKEN_NOT_FOUND", "Log in first.")
                if route == ("POST", "messages", 1):
                    message = dict(body, id=len(messages) + 1, sender=users[uid], sentAt=int(time.time()))
                    messages.append(message)
                    return self.answer(200, {"data": message})
                if route == ("GET", "messages", 1):
                    # with "uid": the last ones between the two users, else the ones to poll
                    other = parse_qs(url.query).get("uid", [None])[0]
                    query = {key: int(values[0]) for key, values in parse_qs(url.query).items()
                             if key in ("id", "timestamp", "limit")}
                    found = [m for m in messages if m["receiverType"] == "user"
                             and ({m["sender"]["uid"], m["receiver"]} == {uid, other} if other else m["receiver"] == uid)
                             and m["id"] > query.get("id", 0) and m["sentAt"] >= query.get("timestamp", 0)]
                    limit = query.get("limit", 100)
                    return self.answer(200, {"data": found[-limit:] if other else found[:limit]})
            self.fail(404, "ERR_NOT_FOUND", "No such request: %s %s" % (self.command, url.path))

    def create_user(self, body):
        uid = body.get("uid")
        if not uid:
            return self.fail(400, "ERR_UID_MISSING", "A user needs a uid.")
        if uid in users:
            return self.fail(409, "ERR_UID_ALREADY_EXISTS", "The user with uid %s already exists." % uid, uid=uid)
        identity, secret = uid.lower(), secrets.token_hex(16)
        subprocess.run(["prosodyctl", "--config", os.environ["CHAT_PROSODY_CONFIG"], "register",
                        identity, HOST, secret], check=True)
        accounts[uid] = (identity, secret)
        users[uid] = {"uid": uid, "name": body.get("name"), "avatar": body.get("avatar"), "status": "offline"}
        self.answer(200, {"data": users[uid]})

    do_GET = do_POST = do_PUT = handle_request


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(os.environ["CHAT_API_PORT"])), ChatService).serve_forever()
