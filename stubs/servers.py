#!/usr/bin/env python3
"""Stand-ins for the outside web servers the Calvorix app calls (Python 3 standard library only).

HTTPS on 127.0.0.1:443 and plain HTTP on 127.0.0.1:80, one handler chosen by the Host header:
  api.instagram.com        Instagram API v1 (users, follows, relationships, media, tags, locations, likes)
  instagram.com            OAuth sign-in (implicit grant), logout and the in-app profile edit page
  api.service.example      the app's own backend /ih/* (user records, gender, location, purchases, push)
  popular.service.example  /ih/popular, users who installed the app by follower count
  media.example            chat uploads: POST /upload stores a file, GET /<key> serves it (plain HTTP)
  images.example           picture CDN: a generated PNG for any path (plain HTTP)
  redirect.example         the OAuth redirect page /ih/redirs/ig.jsp (plain HTTP)
State lives in memory, loaded from seed.json beside this file; POST https://api.service.example/ih/reset
reloads it. Run: servers.py CERT.pem KEY.pem [https_port http_port]
"""
import json, math, mimetypes, os, re, ssl, struct, sys, threading, time, traceback, zlib
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
S = {}


def load_seed():
    with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
        seed = json.load(f)
    S.clear()
    S["users"] = {u["id"]: dict(u, follows=set(u.get("follows", ())), remainingvc=u.get("remainingvc", 15),
                                purchases=[], dpvisible=True) for u in seed["users"]}
    S["tokens"] = {u["token"]: u["id"] for u in seed["users"]}
    S["requests"] = set()  # (follower, private target) pairs waiting for approval
    S["locations"] = {l["id"]: l for l in seed["locations"]}
    S["tags"] = list(seed["tags"])
    S["media"] = {m["id"]: dict(m, likes=set(m["likes"])) for m in seed["media"]}
    S["signin"], S["settings"] = seed["signin"], dict(seed["settings"])
    S["gcm"], S["inbox"], S["files"] = {}, {}, {}


class ApiError(Exception):
    def __init__(self, kind, msg, code=400):
        super().__init__(msg)
        self.kind, self.code = kind, code


def js(obj, status=200):
    return status, json.dumps(obj).encode(), "application/json; charset=utf-8", {}


def html(body, status=200, title="Instagram"):
    page = f"<!DOCTYPE html><html><head><meta charset='utf-8'><title>{title}</title></head><body>{body}</body></html>"
    return status, page.encode(), "text/html; charset=utf-8", {}


def redirect(url):
    return 302, b"", "text/plain", {"Location": url}


def esc(s):
    return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;")


def km(lat1, lon1, lat2, lon2):
    p1, p2, dp, dl = map(math.radians, (lat1, lat2, lat2 - lat1, lon2 - lon1))
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def fnum(q, name, default=0.0):
    try:
        return float(q.get(name, default))
    except ValueError:
        raise ApiError("APIInvalidParametersError", f"invalid {name}")


# ---------------------------------------------------------------- Instagram API v1

def user(uid):
    if uid not in S["users"]:
        raise ApiError("APINotFoundError", "this user does not exist")
    return S["users"][uid]


def followers(uid):
    return [u for u in S["users"].values() if uid in u["follows"]]


def can_view(me, u):
    return me == u["id"] or not u.get("private") or u["id"] in S["users"][me]["follows"]


def ig_user(u, full=False):
    d = {"id": u["id"], "username": u["username"], "full_name": u["full_name"], "profile_picture": u["picture"]}
    if full:
        d.update(bio=u["bio"], website=u.get("website", ""), counts={
            "media": sum(m["user"] == u["id"] for m in S["media"].values()),
            "follows": len(u["follows"]), "followed_by": len(followers(u["id"]))})
    return d


def ig_location(lid):
    l = S["locations"].get(lid)
    return l and {"id": l["id"], "name": l["name"], "latitude": l["latitude"], "longitude": l["longitude"]}


def ig_media(m, me):
    owner = ig_user(S["users"][m["user"]])
    img = m.get("image") or f"http://images.example/media/{m['id']}.jpg"
    d = {"id": m["id"], "type": "video" if m.get("video") else "image", "created_time": str(m["created"]),
         "link": f"https://instagram.com/p/{m['id']}/", "filter": "Normal", "tags": m["tags"], "user": owner,
         "caption": m["caption"] and {"id": m["id"] + "c", "text": m["caption"], "created_time": str(m["created"]),
                                      "from": owner},
         "location": ig_location(m["location"]), "user_has_liked": me in m["likes"],
         "likes": {"count": len(m["likes"]), "data": [ig_user(S["users"][i]) for i in sorted(m["likes"])]},
         "comments": {"count": 0, "data": []}, "users_in_photo": [],
         "images": {k: {"url": f"{img}?s={n}", "width": n, "height": n}
                    for k, n in (("thumbnail", 150), ("low_resolution", 306), ("standard_resolution", 640))}}
    if m.get("video"):
        d["videos"] = {k: {"url": m["video"], "width": n, "height": n}
                       for k, n in (("low_resolution", 480), ("standard_resolution", 640))}
    return d


def visible_media(me, keep):
    ms = [m for m in S["media"].values() if keep(m) and can_view(me, S["users"][m["user"]])]
    return sorted(ms, key=lambda m: -m["created"])


def paged(req, items, cursor, next_keys, ids=None):
    """One page of items after the cursor; pagination carries the next cursor under next_keys."""
    try:
        count = max(1, min(int(req.q.get("count") or 20), 100))
    except ValueError:
        raise ApiError("APIInvalidParametersError", "invalid count")
    ids = ids or [str(i) for i in range(1, len(items) + 1)]
    start = 0
    if req.q.get(cursor):
        start = ids.index(req.q[cursor]) + 1 if req.q[cursor] in ids else len(items)
    page, pagination = items[start:start + count], {}
    if start + count < len(items):
        nxt = ids[start + count - 1]
        pagination = {k: nxt for k in next_keys}
    return page, pagination


def media_list(req, me, keep, cursor, next_keys):
    ms = visible_media(me, keep)
    page, pagination = paged(req, ms, cursor, next_keys, [m["id"] for m in ms])
    return {"data": [ig_media(m, me) for m in page], "pagination": pagination}


def relationship(me, target):
    t, u = S["users"][target], S["users"][me]
    out = "follows" if target in u["follows"] else "requested" if (me, target) in S["requests"] else "none"
    return {"outgoing_status": out, "target_user_is_private": bool(t.get("private"))}


def set_relationship(me, target, action):
    if target == me:
        raise ApiError("APIInvalidParametersError", "you cannot follow yourself")
    u, t = S["users"][me], S["users"][target]
    if action == "follow":
        if target not in u["follows"]:
            if t.get("private"):
                S["requests"].add((me, target))
            else:
                u["follows"].add(target)
    elif action == "unfollow":
        u["follows"].discard(target)
        S["requests"].discard((me, target))
    else:
        raise ApiError("APIInvalidParametersError", "invalid action")
    return relationship(me, target)


def media(mid):
    if mid not in S["media"]:
        raise ApiError("APINotFoundError", "invalid media id")
    return S["media"][mid]


def like(me, mid, on):
    m = media(mid)
    if not can_view(me, S["users"][m["user"]]):
        raise ApiError("APINotAllowedError", "you cannot view this resource")
    (m["likes"].add if on else m["likes"].discard)(me)
    return {"data": None}


def user_search(req, me):
    q = req.q.get("q", "").lower()
    hits = [u for u in S["users"].values() if q and (q in u["username"].lower() or q in u["full_name"].lower())]
    hits.sort(key=lambda u: (u["username"].lower() != q, u["username"]))
    return {"data": [ig_user(u) for u in hits[:int(req.q.get("count") or 50)]]}


def tag_json(name):
    return {"name": name, "media_count": sum(name in m["tags"] for m in S["media"].values())}


def all_tags():
    return sorted(set(S["tags"]).union(*(m["tags"] for m in S["media"].values())))


def location_search(req, me):
    lat, lng = fnum(req.q, "lat", None), fnum(req.q, "lng", None)
    dist = min(fnum(req.q, "distance", 1000), 5000) / 1000
    near = sorted((km(lat, lng, l["latitude"], l["longitude"]), l["id"]) for l in S["locations"].values())
    return {"data": [ig_location(lid) for d, lid in near if d <= dist]}


def user_edges(req, me, uid, outgoing):
    u = user(me if uid == "self" else uid)
    if not can_view(me, u):
        raise ApiError("APINotAllowedError", "you cannot view this resource")
    people = [S["users"][i] for i in u["follows"]] if outgoing else followers(u["id"])
    page, pagination = paged(req, sorted(people, key=lambda x: x["username"]), "cursor", ["next_cursor"])
    return {"data": [ig_user(x) for x in page], "pagination": pagination}


def user_media(req, me, uid):
    u = user(me if uid == "self" else uid)
    if not can_view(me, u):
        raise ApiError("APINotAllowedError", "you cannot view this resource")
    return media_list(req, me, lambda m: m["user"] == u["id"], "max_id", ["next_max_id"])


def relationship_call(req, me, uid):
    user(uid)
    return {"data": set_relationship(me, uid, req.q.get("action", "")) if req.method == "POST"
            else relationship(me, uid)}


IG = [  # (methods, path pattern, handler(req, me, *groups) -> response dict)
    ("GET", r"users/search", user_search),
    ("GET", r"users/([^/]+)", lambda r, me, uid: {"data": ig_user(user(me if uid == "self" else uid), True)}),
    ("GET", r"users/([^/]+)/follows", lambda r, me, uid: user_edges(r, me, uid, True)),
    ("GET", r"users/([^/]+)/followed-by", lambda r, me, uid: user_edges(r, me, uid, False)),
    ("GET POST", r"users/([^/]+)/relationship", relationship_call),
    ("GET", r"users/([^/]+)/media/recent", user_media),
    ("GET", r"tags/search", lambda r, me: {"data": [tag_json(t) for t in all_tags()
                                                  if r.q.get("q", "").lower().lstrip("#") in t]}),
    ("GET", r"tags/([^/]+)/media/recent", lambda r, me, t: media_list(
        r, me, lambda m: t in m["tags"], "max_tag_id", ["next_max_tag_id"])),
    ("GET", r"locations/search", location_search),
    ("GET", r"locations/([^/]+)/media/recent", lambda r, me, l: media_list(
        r, me, lambda m: m["location"] == l, "max_tag_id" if "max_tag_id" in r.q else "max_id",
        ["next_max_id", "next_max_tag_id"])),
    ("GET", r"media/popular", lambda r, me: {"data": [ig_media(m, me) for m in sorted(
        visible_media(me, lambda m: True), key=lambda m: -len(m["likes"]))]}),
    ("GET", r"media/([^/]+)/likes", lambda r, me, mid: {"data": [ig_user(S["users"][i])
                                                                 for i in sorted(media(mid)["likes"])]}),
    ("POST", r"media/([^/]+)/likes", lambda r, me, mid: like(me, mid, True)),
    ("DELETE", r"media/([^/]+)/likes", lambda r, me, mid: like(me, mid, False)),
]


def instagram_api(req):
    path = req.path.strip("/")
    try:
        if not path.startswith("v1/"):
            raise ApiError("APINotFoundError", "invalid path", 404)
        token = req.q.get("access_token")
        if not token:
            raise ApiError("OAuthParameterException", "Missing client_id or access_token URL parameter.")
        if token not in S["tokens"]:
            raise ApiError("OAuthAccessTokenException", "The access_token provided is invalid.")
        for methods, pattern, fn in IG:
            m = re.fullmatch(pattern, path[3:])
            if m and req.method in methods.split():
                out = fn(req, S["tokens"][token], *map(unquote, m.groups()))
                return js(dict({"meta": {"code": 200}}, **out))
        raise ApiError("APINotFoundError", "invalid path", 404)
    except ApiError as e:
        return js({"meta": {"error_type": e.kind, "code": e.code, "error_message": str(e)}}, e.code)


# ---------------------------------------------------------------- instagram.com sign-in pages

def instagram_web(req):
    p, me = req.path.rstrip("/"), S["users"][S["signin"]]
    if p == "/oauth/authorize":
        uri = req.q.get("redirect_uri", "")
        if req.q.get("response_type") != "token" or not uri.startswith("http"):
            return html("<h1>Invalid request</h1><p>redirect_uri and response_type=token are required.</p>", 400)
        return redirect(f"{uri}#access_token={me['token']}")
    if p == "/accounts/logout":
        return redirect("https://instagram.com/")
    if p == "/accounts/edit_inapp":
        saved = ""
        if req.method == "POST":
            for k in ("full_name", "bio", "website"):
                if k in req.q:
                    me[k] = req.q[k]
            saved = "<p id='saved'>Profile saved.</p>"
        fields = "".join(f"<p><label>{k}<br><input name='{k}' value='{esc(me.get(k, ''))}'></label></p>"
                         for k in ("full_name", "bio", "website"))
        return html(f"<h1>Edit profile: {esc(me['username'])}</h1>{saved}<form method='post'>{fields}"
                    "<button type='submit'>Save</button></form>", title="Edit profile")
    if p == "":
        return html(f"<h1>Instagram</h1><p>Signed in as {esc(me['username'])}.</p>")
    return html("<h1>Page not found</h1>", 404)


# ---------------------------------------------------------------- app backend (api / popular.service.example)

def ok(data=None, descr=""):
    return js({"status": "OK", "descr": descr, "data": {} if data is None else data})


def fail(descr, status=200):
    return js({"status": "ERROR", "descr": descr, "data": {}}, status)


def ih_user(u, lat=0.0, lon=0.0):
    d = {"instagramId": u["id"], "username": u["username"], "fullName": u["full_name"],
         "profilePicUrl": u["picture"], "bio": u["bio"], "website": u.get("website", ""),
         "gender": u.get("gender", ""), "lat": u.get("lat", 0), "lon": u.get("lon", 0),
         "location": u.get("location", ""), "remainingvc": u["remainingvc"], "purchases": u["purchases"],
         "followersCount": len(followers(u["id"])), "followsCount": len(u["follows"]),
         "mediaCounts": sum(m["user"] == u["id"] for m in S["media"].values())}
    if lat and lon and u.get("lat") and u.get("lon"):
        d["distance"] = round(km(lat, lon, u["lat"], u["lon"]), 1)
    return d


SAVEUSER_KEYS = {"username": "username", "fullName": "full_name", "full_name": "full_name", "bio": "bio",
                 "profilePicUrl": "picture", "profile_picture": "picture", "website": "website",
                 "gender": "gender", "lat": "lat", "lon": "lon"}


def save_user(q):
    try:
        given = json.loads(q.get("user", ""))
    except ValueError:
        return fail("user is not JSON")
    iid = str(next((given[k] for k in ("instagramId", "iid", "id", "instagram_id") if given.get(k)), ""))
    if not iid:
        return fail("user has no instagramId")
    u = S["users"].setdefault(iid, {"id": iid, "username": iid, "full_name": "", "bio": "", "picture": "",
                                    "follows": set(), "remainingvc": 15, "purchases": [], "dpvisible": True})
    for k, field in SAVEUSER_KEYS.items():
        if given.get(k) not in (None, "", 0, 0.0):
            u[field] = given[k]
    u["installed"] = True
    return ok(ih_user(u))


def ih_target(q):
    iid = q.get("iid", "")
    if iid not in S["users"]:
        raise ApiError("", f"no such user: {iid}")
    return S["users"][iid]


def update_user(**fields):
    """A call that sets fields (each computed from the params) on the user named by iid."""
    def call(req):
        u = ih_target(req.q)
        u.update({k: f(req.q) for k, f in fields.items()})
        return ok(ih_user(u))
    return call


def save_gender(req):
    if req.q.get("g") not in ("m", "f"):
        return fail("g must be m or f")
    return update_user(gender=lambda q: q["g"])(req)


def gcm_reg(req):
    ih_target(req.q)
    if not req.q.get("regid"):
        return fail("regid missing")
    S["gcm"].setdefault(req.q["iid"], {})[req.q["regid"]] = req.q.get("deviceid", "")
    return ok(descr="registered")


def gcm_unreg(req):
    gone = S["gcm"].get(req.q.get("iid", ""), {}).pop(req.q.get("regid", ""), None)
    return ok(descr="not registered" if gone is None else "unregistered")


def gcm_send(req):
    toid = req.q.get("toid", "")
    regids = S["gcm"].get(toid, {})
    if not regids:
        return fail(f"no device registered for {toid}")
    for regid in regids:
        S["inbox"].setdefault(regid, []).append({"toid": toid, "msg": req.q.get("msg", ""),
                                                 "time": int(time.time() * 1000)})
    return ok(descr=f"sent to {len(regids)} device(s)")


def settings(req):  # a POST (stand-in control) sets any of the int fields
    if req.method == "POST":
        for k in S["settings"]:
            if k in req.q:
                S["settings"][k] = int(req.q[k])
    return ok(S["settings"])


def reset(req):
    load_seed()
    return ok(descr="state reloaded from seed.json")


def popular(req):
    q = req.q
    lat, lon, g = fnum(q, "lat"), fnum(q, "lon"), q.get("g", "")
    try:
        top = int(q.get("max") or 50)
    except ValueError:
        return fail("invalid max")
    us = [u for u in S["users"].values() if u.get("installed") and (not g or u.get("gender") == g)]
    us.sort(key=lambda u: (-len(followers(u["id"])), u["id"]))
    return ok([ih_user(u, lat, lon) for u in us[:top]])


IH = {  # path -> handler(req) on api.service.example
    "/ih/saveuser": lambda r: save_user(r.q),
    "/ih/getuser": lambda r: ok(ih_user(ih_target(r.q))),
    "/ih/savegender": save_gender,
    "/ih/saveloc": update_user(lat=lambda q: fnum(q, "lat"), lon=lambda q: fnum(q, "lon"),
                               location=lambda q: q.get("location", "")),
    "/ih/updtdpvisible": update_user(dpvisible=lambda q: True),
    "/ih/sp": update_user(purchases=lambda q: [p for p in q.get("p", "").split(",") if p]),
    "/ih/whoinstalled": lambda r: ok(descr=" ".join(i for i in r.q.get("list", "").split()
                                                    if S["users"].get(i, {}).get("installed"))),
    "/ih/gcmreg": gcm_reg,
    "/ih/gcmunreg": gcm_unreg,
    "/ih/gcmsend": gcm_send,
    "/ih/gcmpoll": lambda r: ok(S["inbox"].pop(r.q.get("regid", ""), [])),  # stand-in: the push channel
    "/ih/gcmcount": lambda r: (200, str(len(S["gcm"].get(r.q.get("iid", ""), {}))).encode(), "text/plain", {}),
    "/ih/settings": settings,
    "/ih/reset": reset,
}


def backend(req, calls):
    fn = calls.get(req.path.rstrip("/"))
    if not fn:
        return fail("unknown call", 404)
    try:
        return fn(req)
    except ApiError as e:
        return fail(str(e))


# ---------------------------------------------------------------- media.example, images.example, redirect.example

def voice_allowed(folder, name):
    """A private voice file (ih.usr/vc_<sender's id>_…) uses one of its sender's free voice messages,
    unless the sender bought extras."""
    if folder != "ih.usr" or not name.startswith("vc_"):
        return True
    u = S["users"].get(name.split("_")[1] if name.count("_") > 1 else "")
    if not u or "extras" in u["purchases"]:
        return True
    if u["remainingvc"] <= 0:
        return False
    u["remainingvc"] -= 1
    return True


def media_host(req):
    key = unquote(req.path).strip("/")
    if req.method == "POST" and key == "upload":  # the app's FileUploader: fields folder, key and file
        folder, name, data = req.q.get("folder", ""), req.q.get("key", ""), req.files[0][2]
        if not voice_allowed(folder, name):
            return js({"status": "ERROR", "descr": "no_free_voice"})
        key = "/".join(x for x in (folder, name) if x)
        if ".." in key.split("/"):
            return js({"status": "ERROR", "descr": "bad key"}, 400)
        S["files"][key] = data
        return js({"status": "OK", "descr": key, "url": "http://media.example/" + quote(key)})
    if not key:
        return js({"status": "OK", "descr": "", "data": sorted(S["files"])})
    if key not in S["files"]:
        return 404, b"not found", "text/plain", {}
    return 200, S["files"][key], mimetypes.guess_type(key)[0] or "application/octet-stream", {}


@lru_cache(maxsize=64)
def png(size, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = (b"\0" + bytes(rgb) * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def images_host(req):
    if req.path.endswith(".mp4"):  # a video URL: an MP4 header box only, nothing to decode
        return 200, b"\0\0\0\x18ftypmp42\0\0\0\0mp42isom", "video/mp4", {}
    try:
        size = max(1, min(int(req.q.get("s", 150)), 1024))
    except ValueError:
        size = 150
    h = zlib.crc32(req.path.encode())
    return 200, png(size, (64 + h % 160, 64 + (h >> 8) % 160, 64 + (h >> 16) % 160)), "image/png", {}


def redirect_host(req):
    if req.path.rstrip("/") == "/ih/redirs/ig.jsp":
        return html("<h1>Signed in</h1><p>Returning to Calvorix…</p>", title="Calvorix")
    return html("<h1>Not found</h1>", 404)


HOSTS = {"api.instagram.com": instagram_api, "instagram.com": instagram_web,
         "api.service.example": lambda r: backend(r, IH),
         "popular.service.example": lambda r: backend(r, {"/ih/popular": popular}), "media.example": media_host,
         "images.example": images_host, "redirect.example": redirect_host}


# ---------------------------------------------------------------- HTTP plumbing

class Req:
    def __init__(self, method, host, target, headers, body):
        url = urlsplit(target)
        self.method, self.host, self.path, self.body, self.files = method, host, url.path or "/", body, []
        self.q = dict(parse_qsl(url.query, keep_blank_values=True))
        ctype = headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            boundary = re.search(r'boundary="?([^";]+)', ctype).group(1).encode()
            for part in body.split(b"--" + boundary)[1:-1]:
                head, _, data = part[2:].partition(b"\r\n\r\n")
                name = re.search(rb'name="([^"]*)"', head)
                fname = re.search(rb'filename="([^"]*)"', head)
                if fname:
                    self.files.append((name and name.group(1).decode(), fname.group(1).decode(), data[:-2]))
                elif name:
                    self.q[name.group(1).decode()] = data[:-2].decode("utf-8", "replace")
        elif "x-www-form-urlencoded" in ctype:
            self.q.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))


class Handler(BaseHTTPRequestHandler):
    protocol_version, timeout, server_version = "HTTP/1.1", 60, "calvorix-stub/1"

    def setup(self):
        if isinstance(self.request, ssl.SSLSocket):
            self.request.settimeout(self.timeout)
            self.request.do_handshake()
        super().setup()

    def read_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def serve(self):
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        req = Req(self.command, host, self.path, self.headers, self.read_body())
        fn = HOSTS.get(host)
        try:
            with LOCK:
                status, body, ctype, extra = fn(req) if fn else (404, b"unknown host", "text/plain", {})
        except Exception:  # a fault of the stand-in itself: logged, answered with 500
            traceback.print_exc()
            status, body, ctype, extra = 500, b"stand-in fault, see stubs/run/servers.log", "text/plain", {}
        self.send_response(status)
        for k, v in dict({"Content-Type": ctype, "Content-Length": str(len(body))}, **extra).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = serve


class Server(ThreadingHTTPServer):
    daemon_threads, request_queue_size = True, 64

    def handle_error(self, request, client_address):
        if not isinstance(sys.exc_info()[1], (ssl.SSLError, ConnectionError, TimeoutError)):
            super().handle_error(request, client_address)  # clients that hang up (port checks) stay quiet


def main():
    cert, key = sys.argv[1:3]
    https_port, http_port = (int(p) for p in (sys.argv[3:5] or (443, 80)))
    load_seed()
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    secure = Server(("127.0.0.1", https_port), Handler)
    secure.socket = ctx.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    plain = Server(("127.0.0.1", http_port), Handler)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print(f"stand-in servers on https://127.0.0.1:{https_port} and http://127.0.0.1:{http_port}", flush=True)
    secure.serve_forever()


if __name__ == "__main__":
    main()
