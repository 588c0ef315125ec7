#!/usr/bin/env python3
"""Stand-in for the school's REST service: plain, working Python 3 (stdlib only) server of one
sample school read from school.json.

    python3 school_server.py [port]          (default 8089; REST calls under /api/)

Every call but ParentLogin needs the school api key (`apikey`, in the query or the form body);
a wrong or missing key gets HTTP 401 with a JSON error body. Replies are computed from the
request's parameters. What the Save*/LogoutStudent/SendExceptionMail calls send is kept in memory,
appended as one JSON line per call to $SCHOOL_SERVER_LOG (default: received.log next to this
file) and listed by GET /api/_received. Files the data points at are served under /files/.
"""
import json
import os
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "school.json"), encoding="utf-8"))
LOG_PATH = os.environ.get("SCHOOL_SERVER_LOG", os.path.join(HERE, "received.log"))
RECORDED = {"SaveOnlineClassJoinedUsers", "SaveSubscribedChannels", "SaveLinkViewLog", "SaveNoteViewLog",
            "SaveVideoViewLog", "SaveFileViewLog", "LogoutStudent", "SendExceptionMail"}
received = []
received_lock = threading.Lock()


def not_found(what):
    return 404, {"Message": what + " not found"}


def student(enrollment_id):
    return next((s for s in DATA["Students"] if s["StudentEnrollmentId"] == enrollment_id), None)


def parent_login(p):
    acc = DATA["Account"]
    if p.get("UserName") == acc["UserName"] and p.get("Password") == acc["Password"]:
        return 200, {"Status": "Success", "SchoolApiKey": DATA["ApiKey"], "UserID": acc["UserID"],
                     "StudentEnrollmentID": acc["StudentEnrollmentID"],
                     "SchoolServiceURL": "{base}/SchoolService.asmx"}
    return 200, {"Status": "Failure", "Message": "Invalid user name or password"}


def menu_scope_ok(p):
    return all(p.get(k) == v for k, v in DATA["MenuScope"].items())


def titled(menu_or_module, p, name_key, title_key):
    titles = DATA["MenuTitles"].get(p.get("LanguageID", "0"), {})
    item = {k: v for k, v in menu_or_module.items() if k != "IsFavourite"}
    item[title_key] = titles.get(item[name_key], item[title_key])
    return item


def get_menu_list(p):
    if not menu_scope_ok(p):
        return 200, []
    return 200, [dict(titled(m, p, "ModuleName", "ModuleName"),
                      Menus=[titled(x, p, "MenuName", "MenuTitle") for x in m["Menus"]]) for m in DATA["Modules"]]


def get_favourite_menu_list(p):
    if not menu_scope_ok(p):
        return 200, []
    return 200, [titled(x, p, "MenuName", "MenuTitle") for m in DATA["Modules"] for x in m["Menus"] if x["IsFavourite"]]


def get_sibling_accounts(p):
    acc = DATA["Account"]
    if p.get("UserID") != acc["UserID"] or student(p.get("StudentEnrollmentID")) is None:
        return 200, []
    return 200, [s for s in DATA["Students"] if s["UserID"] == acc["UserID"]]


def get_channels_and_inactive_menus(p):
    data = DATA["StudentData"].get(p.get("StudentEnrollmentID"))
    if data is None:
        return not_found("Student")
    return 200, dict(data, Currency=DATA["Currency"])


def get_content_counts(p):
    counts = DATA["ContentCounts"].get(p.get("ClassID"))
    known = any(s["OrganisationID"] == p.get("OrganisationID") and s["AcademicYearID"] == p.get("AcademicYearID")
                and s["BranchID"] == p.get("BranchID") and s["ClassID"] == p.get("ClassID") for s in DATA["Students"])
    return 200, [counts] if counts and known else []


def announcement(hostel):
    def handler(p):
        a = next((a for a in DATA["Announcements"]
                  if a["AnnouncementID"] == p.get("AnnouncementID") and a["IsHostel"] == hostel), None)
        if a is None:
            return not_found("Announcement")
        return 200, {"Description": a["Description"], "Attachments": a["Attachments"]}
    return handler


def get_zoom_online_classes(p):
    s = student(p.get("StudentEnrollmentID"))
    if s is None or s["OrganisationID"] != p.get("OrganisationID") or s["AcademicYearID"] != p.get("AcademicYearID"):
        return 200, []
    today = time.strftime("%m/%d/%Y")
    return 200, [dict({k: v for k, v in c.items() if k != "ClassID"}, Date=p.get("Date"))
                 for c in DATA["ZoomClasses"] if c["ClassID"] == s["ClassID"]
                 and (today if c["Date"] == "today" else c["Date"]) == p.get("Date")]


def by_student(key):
    return lambda p: (200, DATA[key].get(p.get("StudentEnrollmentID"), []))


def get_digital_library(p):
    scope = DATA["MenuScope"]
    if p.get("OrganisationID") != scope["OrganisationID"] or p.get("BranchID") != scope["BranchID"]:
        return 200, []
    return 200, DATA["DigitalLibrary"].get(p.get("ClassID"), [])


def track_order(p):
    order = DATA["SchoolStoreOrders"].get(p.get("SchoolStoreSaleID"))
    return 200, order or {"Error": "No shipment details found for this order"}


ROUTES = {
    "GetMenuList": get_menu_list,
    "GetFavouriteMenuList": get_favourite_menu_list,
    "getSiblingAccounts": get_sibling_accounts,
    "GetChannelsAndInActiveMenus": get_channels_and_inactive_menus,
    "GetContentCounts": get_content_counts,
    "GetAnnouncementsDetails": announcement(False),
    "getHostelAnnouncementMessageByID": announcement(True),
    "GetZoomCredentials": lambda p: (200, DATA["ZoomCredentials"].get(p.get("OrganisationID"), [])),
    "GetStudentZoomOnlineClassesByDate": get_zoom_online_classes,
    "GetStudentCertificates": by_student("Certificates"),
    "GetDigitalLibrary": get_digital_library,
    "GetStudentStaff": by_student("Staff"),
    "GetStudentComments": by_student("Comments"),
    "TrackSchoolStoreOrder": track_order,
}


def record(method, params):
    entry = {"Time": time.strftime("%Y-%m-%dT%H:%M:%S"), "Method": method, "Params": params}
    with received_lock:
        received.append(entry)
        with open(LOG_PATH, "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")
    return 200, {"Status": "Success"}


def png_1x1():
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"\x00\x3c\x78\xc8")) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).replace("{base}", "http://" + self.headers.get("Host", "127.0.0.1")).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def params(self, url):
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length and self.command == "POST":
            form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
            params.update({k: v[0] for k, v in form.items()})
        return params

    def handle_api(self):
        url = urlparse(self.path)
        if url.path.startswith("/files/"):
            name = unquote(url.path).lower()
            if name.endswith((".png", ".jpg", ".jpeg", ".gif")):
                return self.reply(200, png_1x1(), "image/png")
            return self.reply(200, ("Sample file " + unquote(url.path) + "\n").encode(), "application/octet-stream")
        if not url.path.startswith("/api/"):
            return self.reply(*not_found("Path"))
        method, params = url.path[len("/api/"):], self.params(url)
        if method == "_received":
            with received_lock:
                return self.reply(200, list(received))
        if method == "ParentLogin":
            return self.reply(*parent_login(params))
        if method not in ROUTES and method not in RECORDED:
            return self.reply(*not_found("Method " + method))
        if params.get("apikey") != DATA["ApiKey"]:
            return self.reply(401, {"Message": "Authorization has been denied for this request: invalid apikey"})
        if method in RECORDED:
            return self.reply(*record(method, params))
        return self.reply(*ROUTES[method](params))

    def do_GET(self):
        self.handle_api()

    def do_POST(self):
        if urlparse(self.path).path.endswith(".asmx"):
            # SOAP endpoints (SchoolService.asmx) are answered here; none yet.
            return self.reply(*not_found("SOAP service"))
        self.handle_api()

    def log_message(self, fmt, *args):
        sys.stderr.write("school_server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
