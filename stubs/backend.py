#!/usr/bin/env python3
"""Stand-in for the delivery backend, which can't be had here.

A small HTTP server with in-memory state that answers every endpoint of the app's ApiService under
"<lang>/api/v1/", and keeps the realtime tree that the app's Firebase replacement (stubs/com/google/
firebase) reads, writes and listens to under /rtdb/<path>. Every reply is computed from what was stored.
The /admin/ endpoints stand for the other side of the service (stores listing orders, staff approving
drivers, the SMS that carries a verification code).

    python3 stubs/backend.py [port]      (default 8080, the app's base_url setting)
"""
import base64
import json
import os
import re
import secrets
import sys
import threading
import time
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PER_PAGE = 10
COMMISSION = 0.1
VAT = 0.15
DEFAULT_PICTURE = "default-picture.png"
COUNTRIES = [
    {"id": 1, "name": "Egypt", "cities": [{"id": 1, "name": "Cairo"}, {"id": 2, "name": "Giza"}]},
    {"id": 2, "name": "Saudi Arabia", "cities": [{"id": 3, "name": "Riyadh"}, {"id": 4, "name": "Jeddah"}]},
]
TERMS = {
    "en": "Drivers deliver each accepted order to its customer, collect cash payments, and keep their documents valid.",
    "ar": "يلتزم السائق بتوصيل كل طلب يقبله إلى العميل، وتحصيل المدفوعات النقدية، والحفاظ على صلاحية مستنداته.",
}
DOCUMENTS = ["vehicle_registration", "vehicle_insurance", "car_front_view", "car_back_view", "car_inside_view",
             "id_front_view", "id_back_view"]
ORDER_STEPS = {"pending": "processing", "processing": "carried", "carried": "completed"}

lock = threading.Condition()
users, tokens, orders, files, codes, resets, ratings = {}, {}, {}, {}, {}, {}, []
tree = {"version": 0, "root": {}}


class Failure(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


# ---- the realtime tree ----

def tree_get(path):
    node = tree["root"]
    for key in path:
        if not isinstance(node, dict) or key not in node:
            return None
        node = node[key]
    return node


def tree_set(path, value):
    """Sets or (with None) removes the value at path, pruning emptied parents, and wakes listeners."""
    if not path:
        tree["root"] = value if isinstance(value, dict) else {}
    else:
        node, trail = tree["root"], []
        for key in path[:-1]:
            trail.append((node, key))
            node = node.setdefault(key, {})
            if not isinstance(node, dict):
                trail[-1][0][key] = node = {}
        if value is None:
            node.pop(path[-1], None)
            for parent, key in reversed(trail):
                if parent[key]:
                    break
                del parent[key]
        else:
            node[path[-1]] = value
    tree["version"] += 1
    lock.notify_all()


def list_order(order):
    tree_set(["Handy", "Listed-Orders", str(order["city_id"]), str(order["id"])],
             {"order_number": order["order_number"], "packageCount": order["package_count"],
              "packageSize": order["package_size"]})


def publish_order(order):
    """Keeps the order's place in the tree in step with its status."""
    oid, driver = str(order["id"]), order["driver_id"]
    tree_set(["Handy", "Listed-Orders", str(order["city_id"]), oid], None)
    if driver is not None:
        active = order["status"] in ("processing", "carried")
        tree_set(["Handy", "Active-Orders", "Driver-Orders", str(driver), oid],
                 {"order_number": order["order_number"], "status": order["status"]} if active else None)


# ---- accounts ----

def user_json(user, with_token=None):
    data = {k: user[k] for k in ("id", "name", "last_name", "email", "picture", "phone_country_code",
                                 "phone_number", "city_id", "phone_verified", "gender", "approved",
                                 "job_title", "about", "created_at", "updated_at")}
    data.update(full_name=f"{user['name']} {user['last_name']}", picture_thumb=user["picture"],
                confirmed=True, roles=[{"name": r, "label": r.title()} for r in user["roles"]],
                allow_push_notification=user["allow_push_notification"])
    if with_token:
        data.update(authorization=with_token, expires_at=time.strftime(
            "%Y-%m-%d %H:%M:%S", time.localtime(time.time() + 30 * 86400)))
    return data


def new_user(body, roles):
    email = (body.get("email") or "").strip().lower()
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise Failure(422, "The email must be a valid email address.")
    if any(u["email"] == email for u in users.values()):
        raise Failure(422, "The email has already been taken.")
    if len(body.get("password") or "") < 6:
        raise Failure(422, "The password must be at least 6 characters.")
    if "password_confirmation" in body and body["password_confirmation"] != body["password"]:
        raise Failure(422, "The password confirmation does not match.")
    uid = len(users) + 1
    user = {"id": uid, "name": body.get("name") or "", "last_name": body.get("last_name") or "", "email": email,
            "password": body["password"], "roles": roles, "picture": f"{base_url}files/{DEFAULT_PICTURE}",
            "phone_country_code": body.get("phone_country_code"), "phone_number": body.get("phone_number"),
            "city_id": int(body["city_id"]) if body.get("city_id") else None, "phone_verified": False,
            "gender": body.get("gender"), "approved": False, "job_title": None, "about": None,
            "allow_push_notification": 1, "created_at": now(), "updated_at": now(),
            "vehicle": {}, "bank": {}, "documents": {}}
    if body.get("profile_image"):
        user["picture"] = store_file(f"profile-{uid}.jpg", base64.b64decode(body["profile_image"]))
    users[uid] = user
    return user


def sign_in(user):
    token = "Bearer " + secrets.token_hex(16)
    tokens[token] = user["id"]
    return token


def store_file(name, content):
    files[name] = content
    return f"{base_url}files/{name}"


# ---- orders ----

def amounts(order):
    """The order's amounts as sent: each without and with VAT, and the total with VAT."""
    amount, fees = order["amount"] * (1 + VAT), order["delivery_fees"] * (1 + VAT)
    return {"amount": f"{order['amount']:.2f}", "delivery_fees": f"{order['delivery_fees']:.2f}",
            "amount_with_vat": f"{amount:.2f}", "delivery_fees_with_vat": f"{fees:.2f}",
            "total_order": f"{amount + fees:.2f}"}


def order_details(order):
    store, customer = order["store"], order["customer"]
    return {"id": order["id"], "order_number": order["order_number"], "status": order["status"],
            **amounts(order), "currency": order["currency"],
            "created_at": order["created_at"], "updated_at": order["updated_at"], "order_type": order["order_type"],
            "delivery_type": "standard", "payment_gateway": order["payment_gateway"],
            "package_count": str(order["package_count"]), "package_size": order["package_size"],
            "distance_unit": "km", "total_distance": order["total_distance"], "driver_id": order["driver_id"],
            "driver_payment_confirmation": order["driver_payment_confirmation"],
            "vendor_payment_confirmation": order["vendor_payment_confirmation"],
            "store": store["name"], "store_id": store["id"], "vendor_id": store["id"],
            "store_location": store["location"], "store_geolocation": store["geolocation"],
            "store_rating": store["rating"], "vendor_avatar": store["avatar"], "vendor_phone": store["phone"],
            "user": customer["name"], "user_id": customer["id"], "user_avatar": customer["avatar"],
            "user_location": customer["location"], "user_geolocation": customer["geolocation"],
            "user_phone": customer["phone"], "user_rated": order["user_rated"],
            "vendor_rated": order["vendor_rated"], "order_items": order["items"]}


def trip_row(order):
    return {"id": order["id"], "order_number": order["order_number"], "status": order["status"],
            **amounts(order), "currency": order["currency"], "date": order["updated_at"]}


def driver_orders(user):
    return sorted((o for o in orders.values() if o["driver_id"] == user["id"]), key=lambda o: -o["id"])


def balance(user):
    total = sum(o["delivery_fees"] for o in driver_orders(user) if o["status"] == "completed")
    commission = total * COMMISSION
    return {"balance": f"{total - commission:.2f}", "commission": f"{commission:.2f}", "total": f"{total:.2f}"}


def order_of(user, oid):
    order = orders.get(int(oid)) if str(oid).isdigit() else None
    if order is None or order["driver_id"] not in (None, user["id"]):
        raise Failure(404, "Order not found.")
    return order


def change_status(user, order, status):
    if status == "processing" and order["status"] == "pending":
        order["driver_id"] = user["id"]
    elif order["driver_id"] != user["id"] or ORDER_STEPS.get(order["status"]) != status:
        return {"status": "error", "message": f"The order can't go from {order['status']} to {status}.",
                "data": {"id": order["id"], "status": order["status"]}}
    order["status"], order["updated_at"] = status, now()
    publish_order(order)
    return {"status": "success", "message": "Order updated.", "data": {"id": order["id"], "status": status}}


def admin_order(body):
    oid = len(orders) + 1
    store = body.get("store") or {}
    customer = body.get("customer") or {}
    order = {"id": oid, "order_number": body.get("order_number") or f"HD-{oid:05d}", "status": "pending",
             "order_type": body.get("order_type", "new_order"),
             "city_id": int(body["city_id"]), "driver_id": None, "amount": float(body.get("amount", 0)),
             "delivery_fees": float(body.get("delivery_fees", 0)), "currency": body.get("currency", "EGP"),
             "payment_gateway": body.get("payment_gateway", "Cash"),
             "package_count": int(body.get("package_count", 1)), "package_size": body.get("package_size", "small"),
             "total_distance": float(body.get("total_distance", 0)),
             "driver_payment_confirmation": False, "vendor_payment_confirmation": False,
             "user_rated": 0, "vendor_rated": 0, "items": body.get("items", []),
             "store": {"id": store.get("id"), "name": store.get("name"), "location": store.get("location"),
                       "geolocation": store.get("geolocation"), "rating": store.get("rating"),
                       "avatar": store.get("avatar"), "phone": store.get("phone")},
             "customer": {"id": customer.get("id"), "name": customer.get("name"),
                          "location": customer.get("location"), "geolocation": customer.get("geolocation"),
                          "avatar": customer.get("avatar"), "phone": customer.get("phone")},
             "created_at": now(), "updated_at": now()}
    orders[oid] = order
    list_order(order)
    return {"data": order_details(order)}


# ---- HTTP ----

def ok(message, data=None):
    reply = {"status": "success", "message": message}
    if data is not None:
        reply["data"] = data
    return reply


def api(handler, method, lang, path, body):
    if method == "GET" and path == "marketplace/countries-cities":
        return COUNTRIES
    if method == "GET" and path == "settings/terms-and-policy":
        return ok("Terms and policy.", TERMS[lang])
    if method == "POST" and path == "auth/driver-register":
        user = new_user(body, ["driver"])
        return ok("Registered.", user_json(user, sign_in(user)))
    if method == "POST" and path == "auth/login":
        user = next((u for u in users.values() if u["email"] == (body.get("email") or "").strip().lower()), None)
        if user is None or user["password"] != body.get("password"):
            raise Failure(401, "These credentials do not match our records.")
        return ok("Logged in.", user_json(user, sign_in(user)))
    if method == "POST" and path == "auth/password/email":
        user = next((u for u in users.values() if u["email"] == (body.get("email") or "").strip().lower()), None)
        if user is None:
            raise Failure(422, "We can't find a user with that email address.")
        resets[user["email"]] = secrets.token_hex(8)
        return ok("We have emailed your password reset link!", [])

    token = handler.headers.get("Authorization")
    if token not in tokens:
        raise Failure(401, "Unauthenticated.")
    user = users[tokens[token]]
    parts = path.split("/")

    if method == "POST" and path == "auth/logout":
        del tokens[token]
        return {"status": "success", "message": "Logged out."}
    if path == "profile" and method == "GET":
        return ok("Profile.", user_json(user))
    if path == "profile" and method == "POST":
        for key in ("name", "last_name", "phone_country_code", "phone_number", "gender", "job_title", "about"):
            if body.get(key) and body[key] != user[key]:
                user["phone_verified"] &= key not in ("phone_country_code", "phone_number")
                user[key] = body[key]
        if body.get("email"):
            if any(u["email"] == body["email"].lower() and u is not user for u in users.values()):
                raise Failure(422, "The email has already been taken.")
            user["email"] = body["email"].lower()
        if body.get("city_id"):
            user["city_id"] = int(body["city_id"])
        if body.get("profile_image"):
            user["picture"] = store_file(f"profile-{user['id']}-{secrets.token_hex(4)}.jpg",
                                         base64.b64decode(body["profile_image"]))
        user["updated_at"] = now()
        return ok("Profile updated.", user_json(user))
    if method == "POST" and path == "profile/set-password":
        if body.get("old_password") != user["password"]:
            raise Failure(422, "The old password is incorrect.")
        if len(body.get("password") or "") < 6 or body.get("password") != body.get("password_confirmation"):
            raise Failure(422, "The new password must be at least 6 characters and match its confirmation.")
        user["password"] = body["password"]
        return ok("Password changed.", [])
    if method == "POST" and path == "continue-as-driver":
        user["city_id"] = int(body["city_id"])
        if "driver" not in user["roles"]:
            user["roles"].append("driver")
        data = {k: v for k, v in user_json(user).items() if k in (
            "created_at", "email", "full_name", "id", "last_name", "name", "phone_country_code",
            "phone_number", "picture", "picture_thumb", "updated_at")}
        data.update(rating=[], rating_avg=0, rating_count=0)
        return {"status": "success", "message": "You can now work as a driver.", "data": data}
    if method == "POST" and path == "verify-phone-number":
        codes[user["id"]] = f"{secrets.randbelow(10000):04d}"
        return {"carrier": "", "is_cellphone": True, "message": f"Code sent to {user['phone_number']}.",
                "seconds_to_expire": 600, "uuid": secrets.token_hex(8), "success": True}
    if method == "GET" and parts[0] == "check-verification-code":
        if codes.get(user["id"]) != parts[1]:
            raise Failure(422, "The verification code is invalid.")
        del codes[user["id"]]
        user["phone_verified"] = True
        return ok("Phone number verified.", {"phone_verified": True})
    if method == "POST" and parts[0] == "push-notification-status":
        user["allow_push_notification"] = int(parts[1])
        return ok("Notifications updated.", {"allow_push_notification": user["allow_push_notification"]})

    if path == "vehicle/update-document":
        if body.pop("_method", (None, b""))[1] != b"PUT":
            raise Failure(405, "The POST method is not supported for this route. Supported methods: PUT.")
        for name, (filename, content) in body.items():
            if name not in DOCUMENTS:
                raise Failure(422, f"Unknown document {name}.")
            stored = f"{user['id']}-{name}-{filename}"
            user["documents"][name] = {"url": store_file(stored, content), "filename": filename,
                                       "extension": filename.rsplit(".", 1)[-1]}
        return ok("Document uploaded.", {"id": user["id"]})
    if method == "GET" and path == "vehicle/get-documents":
        return ok("Documents.", dict(id=user["id"], **{d: user["documents"].get(d) for d in DOCUMENTS}))
    if method == "GET" and path == "vehicle/get-approval-status":
        return ok("Approval status.", {"approved": user["approved"]})
    if path in ("vehicle/basic-settings", "vehicle/bank-account-settings"):
        record, keys = (user["vehicle"], ("vehicle_brand", "vehicle_model", "vehicle_number", "vehicle_code")) \
            if path == "vehicle/basic-settings" else (user["bank"], ("bank_name", "bank_account_number", "bank_iban"))
        if method == "POST":
            missing = [k for k in keys if not body.get(k)]
            if missing:
                raise Failure(422, f"The {missing[0].replace('_', ' ')} field is required.")
            record.update({k: body[k] for k in keys})
        return ok("Saved." if method == "POST" else "Settings.", dict(id=user["id"], **{k: record.get(k) for k in keys}))

    if method == "GET" and path == "marketplace/driver-orders-list":
        trips = driver_orders(user)
        page = max(1, int((parse_qs(urlparse(handler.path).query).get("page") or ["1"])[0] or 1))
        pages = max(1, -(-len(trips) // PER_PAGE))
        rows = [trip_row(o) for o in trips[(page - 1) * PER_PAGE:page * PER_PAGE]]
        links = {"previous": f"?page={page - 1}"} if page > 1 else {}
        if page < pages:
            links["next"] = f"?page={page + 1}"
        return ok("Orders.", {"data": rows, "meta": {"pagination": {
            "total": len(trips), "count": len(rows), "per_page": PER_PAGE, "current_page": page,
            "total_pages": pages, "links": links}}})
    if method == "GET" and parts[0:2] == ["marketplace", "order-details"]:
        return {"data": order_details(order_of(user, parts[2]))}
    if method == "POST" and parts[0:2] == ["marketplace", "update-order-status"]:
        return change_status(user, order_of(user, parts[2]), body.get("status"))
    if method == "POST" and parts[0:2] == ["marketplace", "cancel-order"]:
        order = order_of(user, parts[2])
        if order["driver_id"] != user["id"] or order["status"] not in ("processing", "carried"):
            return {"status": "error", "message": "Only your active orders can be cancelled."}
        order.update(status="cancelled", cancel_reason=body.get("reason"), updated_at=now())
        publish_order(order)
        return {"status": "success", "message": "Order cancelled."}
    if method == "PUT" and parts[0:2] == ["marketplace", "driver-confirm-payment"]:
        order = order_of(user, parts[2])
        if order["driver_id"] != user["id"]:
            return {"status": "error", "message": "This order is not yours."}
        order["driver_payment_confirmation"] = True
        return ok("Payment confirmed.", {"id": order["id"], "status": order["status"]})
    if method == "GET" and path == "marketplace/driver-completed-orders":
        return ok("Completed orders.", [{"order_number": o["order_number"], "status": o["status"],
                                          "date": o["updated_at"], "amount": f"{o['delivery_fees']:.2f}"}
                                         for o in driver_orders(user) if o["status"] == "completed"])
    if method == "GET" and path == "marketplace/driver-balance":
        return balance(user)
    if method == "POST" and parts[0] == "marketplace" and parts[1] in ("rate-user", "rate-vendor"):
        order = order_of(user, body.get("order_id"))
        rating = int(body.get("rating") or 0)
        if not 1 <= rating <= 5:
            raise Failure(422, "The rating must be between 1 and 5.")
        key, field = ("user_id", "user_rated") if parts[1] == "rate-user" else ("vendor_id", "vendor_rated")
        target = order["customer"]["id"] if key == "user_id" else order["store"]["id"]
        if str(target) != parts[2]:
            raise Failure(422, "That user is not part of this order.")
        order[field] = 1
        rated = {"id": len(ratings) + 1, "rating": str(rating), "note": body.get("note"),
                 "created_by": user["id"], key: int(parts[2]), "order_id": order["id"],
                 "created_at": now(), "updated_at": now()}
        ratings.append(rated)
        return ok("Thanks for rating.", rated)
    raise Failure(404, f"No route for {method} {path}.")


def admin(method, parts, body):
    if method == "POST" and parts == ["orders"]:
        return admin_order(body)
    if method == "POST" and parts == ["customers"]:
        user = new_user(body, ["customer"])
        return user_json(user)
    if method == "POST" and parts[0] == "approve":
        users[int(parts[1])]["approved"] = True
        return user_json(users[int(parts[1])])
    if method == "GET" and parts[0] == "verification-code":
        return {"code": codes.get(int(parts[1]))}
    raise Failure(404, "No such admin route.")


def parse_body(handler):
    raw = handler.rfile.read(int(handler.headers.get("Content-Length") or 0))
    kind = handler.headers.get("Content-Type") or ""
    if kind.startswith("application/json"):
        return json.loads(raw or b"null")
    if kind.startswith("application/x-www-form-urlencoded"):
        return {k: v[0] for k, v in parse_qs(raw.decode()).items()}
    if kind.startswith("multipart/form-data"):
        message = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + kind.encode() + b"\r\n\r\n" + raw)
        return {part.get_param("name", header="content-disposition"): (part.get_filename(), part.get_payload(decode=True))
                for part in message.iter_parts()}
    return {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, code, value, kind="application/json"):
        data = value if isinstance(value, bytes) else json.dumps(value).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self, method):
        url = urlparse(self.path)
        parts = [p for p in url.path.split("/") if p]
        body = parse_body(self)
        with lock:
            try:
                if parts[:1] == ["rtdb"]:
                    return self.realtime(method, parts[1:], url, body)
                if parts[:1] == ["files"] and parts[1] in files:
                    return self.reply(200, files[parts[1]], "image/png" if parts[1].endswith(".png") else "image/jpeg")
                if parts[:1] == ["admin"]:
                    return self.reply(200, admin(method, parts[1:], body))
                if len(parts) > 3 and parts[0] in TERMS and parts[1:3] == ["api", "v1"]:
                    return self.reply(200, api(self, method, parts[0], "/".join(parts[3:]), body))
                raise Failure(404, "Not found.")
            except Failure as failure:
                self.reply(failure.code, {"status": "error", "message": str(failure)})

    def realtime(self, method, path, url, body):
        if method == "PUT":
            tree_set(path, body)
            return self.reply(200, {"version": tree["version"]})
        since = int((parse_qs(url.query).get("since") or ["-1"])[0])
        deadline = time.time() + 20
        while tree["version"] <= since and time.time() < deadline:
            lock.wait(deadline - time.time())
        self.reply(200, {"version": tree["version"], "value": tree_get(path)})

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    base_url = f"http://localhost:{port}/"
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), DEFAULT_PICTURE), "rb") as picture:
        files[DEFAULT_PICTURE] = picture.read()
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
