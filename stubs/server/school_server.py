#!/usr/bin/env python3
"""Stand-in for the school's REST service: plain, working Python 3 (stdlib only) server of one
sample school read from school.json.

    python3 school_server.py [port]          (default 8089; REST calls under /api/)

Every call but ParentLogin needs the school api key (`apikey`, in the query or the form body);
a wrong or missing key gets HTTP 401 with a JSON error body. Replies are computed from the
request's parameters. What the Save*/LogoutStudent/SendExceptionMail calls send is kept in memory,
appended as one JSON line per call to $SCHOOL_SERVER_LOG (default: received.log next to this
file) and listed by GET /api/_received. Files the data points at are served under /files/.
SOAP 1.1 (POST /SchoolService.asmx and /EnquiryService.asmx, each with its own key) answers
SoapObjectProvider's calls from the "Soap" data; what the SOAP saves send is kept the same way.
"""
import json
import os
import random
import struct
import sys
import threading
import time
import zlib
import xml.etree.ElementTree as ET
from decimal import Decimal
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse
from xml.sax.saxutils import escape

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


def enrolled(p, *keys):
    """The request's student (StudentEnrollmentID) when the request's values of these keys are the student's."""
    return next((s for s in [student(p.get("StudentEnrollmentID"))] if s and all(s[k] == p.get(k) for k in keys)), None)


def parent_login(p):
    acc = DATA["Account"]
    if p.get("UserName") == acc["UserName"] and p.get("Password") == acc["Password"]:
        return 200, {"Status": "Success", "SchoolApiKey": DATA["ApiKey"], "UserID": acc["UserID"],
                     "StudentEnrollmentID": acc["StudentEnrollmentID"],
                     "SchoolServiceURL": "{base}/SchoolService.asmx",
                     "IsVisitorManagementEnabled": acc["IsVisitorManagementEnabled"], "BranchWebsiteUrl": acc["BranchWebsiteUrl"]}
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
    known = any(all(s[k] == p.get(k) for k in ("OrganisationID", "AcademicYearID", "BranchID", "ClassID")) for s in DATA["Students"])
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
    s = enrolled(p, "OrganisationID", "AcademicYearID")
    if s is None:
        return 200, []
    today = time.strftime("%m/%d/%Y")
    return 200, [dict({k: v for k, v in c.items() if k != "ClassID"}, Date=p.get("Date"))
                 for c in DATA["ZoomClasses"] if c["ClassID"] == s["ClassID"]
                 and (today if c["Date"] == "today" else c["Date"]) == p.get("Date")]


def by_student(key):
    return lambda p: (200, DATA[key].get(p.get("StudentEnrollmentID"), []))


def get_digital_library(p):
    if any(p.get(k) != DATA["MenuScope"][k] for k in ("OrganisationID", "BranchID")):
        return 200, []
    return 200, DATA["DigitalLibrary"].get(p.get("ClassID"), [])


def track_order(p):
    return 200, DATA["SchoolStoreOrders"].get(p.get("SchoolStoreSaleID")) or {"Error": "No shipment details found for this order"}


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


# SOAP: SchoolService.asmx and EnquiryService.asmx. Every reply is a NewDataSet of table rows.
SOAP = DATA["Soap"]
ENV, TEMPURI = "http://schemas.xmlsoap.org/soap/envelope/", "http://tempuri.org/"
exam_answers = {}  # (StudentEnrollmentID, OnlineExaminationID) -> (answer rows, IsFinished)
registrations = [dict(r) for r in SOAP["Registrations"]]
enquiries = [dict(e) for e in SOAP["Enquiries"]]


def status(ok, message, **extra):
    return {"Table": [dict(Status="Success" if ok else "Failure", Message=message, **extra)]}


def json_arg(text, kind):
    try:
        return next(v for v in [json.loads(text or "")] if isinstance(v, kind))
    except (ValueError, StopIteration):
        return None


def exam_of(p):
    """The exam with this id, when it is for the class and year of this enrollment."""
    s = student(p.get("StudentEnrollmentID"))
    return next((e for e in SOAP["Exams"] if s and e["OnlineExaminationID"] == p.get("OnlineExaminationID")
                 and e["ClassID"] == s["ClassID"] and e["AcademicYearID"] == s["AcademicYearID"]), None)


def exams(p):
    s = enrolled(p, "AcademicYearID")
    return {"Table": [dict({k: v for k, v in e.items() if k not in ("Syllabus", "Questions")},
                           IsFinished=exam_answers.get((s["StudentEnrollmentId"], e["OnlineExaminationID"]), ([], "0"))[1])
                      for e in SOAP["Exams"] if s and e["ClassID"] == s["ClassID"] and e["AcademicYearID"] == s["AcademicYearID"]]}


def save_answers(p):
    e, answers = exam_of(p), json_arg(p.get("answersjson"), list)
    if e is None or not enrolled(p, "UserID"):
        return status(False, "Examination not found for this student")
    key = (p["StudentEnrollmentID"], e["OnlineExaminationID"])
    if exam_answers.get(key, ([], "0"))[1] == "1":
        return status(False, "Examination already submitted")
    if answers is None or not all(isinstance(a, dict) for a in answers):
        return status(False, "answersjson must be a JSON list of answers")
    exam_answers[key] = ([{k: str(v) for k, v in a.items()} for a in answers], p.get("IsFinished"))
    record("Save_OnlineExaminationAnswers_New", p)
    return status(True, "Submitted" if p.get("IsFinished") == "1" else "Saved")


def syllabus(p):
    e = next((e for e in SOAP["Exams"] if e["OnlineExaminationID"] == p.get("OnlineExaminationID")), None)
    return {"Table": [{"OnlineExaminationID": e["OnlineExaminationID"], "SubjectName": e["SubjectName"], "Topic": t}
                      for t in (e["Syllabus"] if e else [])]}


def learning(p):
    s = enrolled(p, "AcademicYearID")
    if s is None:
        return {"Table": []}
    return {"Table": [dict({k: s[k] for k in ("StudentEnrollmentId", "FullName", "ClassName", "Section")},
                           **s["LearningHours"], **s["AssignmentCounts"], **DATA["ContentCounts"][s["ClassID"]])]}


def fees(p):
    s = enrolled(p, "AcademicYearID", "ClassID")
    if s is None:
        return {"Table": []}
    return {"Table": [dict(f, Balance=str(Decimal(f["Amount"]) - Decimal(f["Paid"])))
                      for f in SOAP["Fees"].get(s["StudentEnrollmentId"], []) if f["FeeAccountID"] == p.get("FeeAccountID")]}


def registration(mobile):
    return next((r for r in registrations if r["MobileNo"] == mobile), None)


def save_registration(p):
    mobile = p.get("MobileNo", "")
    if not p.get("Name") or not (mobile.isdigit() and len(mobile) == 10):
        return status(False, "Name and a 10-digit mobile number are needed")
    r = registration(mobile)
    if r is None:
        new_id = max((int(x["EnquiryRegistrationID"]) for x in registrations), default=0) + 1
        r = {"EnquiryRegistrationID": str(new_id), "MobileNo": mobile,
             "OTP": "%04d" % random.randrange(10000), "IsMobileValidated": "0"}
        registrations.append(r)
    r.update(Name=p["Name"], DeviceType=p.get("device_type", ""), DeviceID=p.get("device_id", ""),
             DeviceToken=p.get("device_token", ""))
    record("Save_EnquiryRegistrations", p)
    return status(True, "OTP sent", EnquiryRegistrationID=r["EnquiryRegistrationID"], OTP=r["OTP"])


def registered(then):
    return lambda p: then(registration(p["MobileNo"])) if registration(p.get("MobileNo")) else \
        status(False, "Mobile number not registered")


def pre_admission_announcements(p):
    return {"Table": [dict({k: v for k, v in a.items() if k != "Files"}, FileCount=str(len(a["Files"])))
                      for a in SOAP["Announcements"] if a["Type"] == p.get("Type") and registration(p.get("MobileNo"))]}


def announcement_files(p):
    return {"Table": [dict(f, PreAdmissionAnnouncementID=a["PreAdmissionAnnouncementID"]) for a in SOAP["Announcements"]
                      if a["PreAdmissionAnnouncementID"] == p.get("PreAdmissionAnnouncementID") for f in a["Files"]]}


def pay_online(p):
    cls = next((c for c in SOAP["BranchClasses"].get(p.get("BranchID"), []) if c["ClassID"] == p.get("ClassID")), None)
    enquiry = next((e for e in enquiries if e["QueryID"] == p.get("QueryID") and e.get("ClassID") == p.get("ClassID")), None)
    if cls is None or enquiry is None:
        return status(False, "No enquiry for this branch and class")
    if p.get("IsAppln") == "1" and float(p.get("Amount")) != float(cls["ApplicationFee"]):
        return status(False, "Amount differs from the application fee " + cls["ApplicationFee"])
    record("PayOnline_Appln", p)
    return status(True, "Redirect to payment", Amount=p["Amount"],
                  PaymentURL="{base}/files/payments/%s-%s.html" % (p["QueryID"], p.get("ApplicationFormID")))


def save_enquiry(p):
    form = json_arg(p.get("JsonStr"), dict)
    if form is None or not form.get("StudentName") or registration(form.get("MobileNo")) is None:
        return status(False, "JsonStr needs StudentName and a registered MobileNo")
    query_id = str(max(int(e["QueryID"]) for e in enquiries) + 1)
    enquiries.append(dict({k: str(v) for k, v in form.items()}, EnquiryID=query_id, QueryID=query_id, Status="Enquiry Received"))
    record("SaveEnquiry_Parent", p)
    return status(True, "Enquiry saved", QueryID=query_id)


SOAP_SERVICES = {
    "/SchoolService.asmx": ("SchoolKey", {
        "GET_StudentOnlineExaminations": exams,
        "GET_StudentOnlineExaminations_Questions_New": lambda p: {"Table": [q for e in [exam_of(p)] if e and enrolled(p, "UserID")
                                                                            for q in e["Questions"]]},
        "Save_OnlineExaminationAnswers_New": save_answers,
        "GET_StudentOnlineExaminations_Answers": lambda p: {"Table": [dict(a, IsFinished=done) for rows, done in [exam_answers.get(
            (p.get("StudentEnrollmentID"), p.get("OnlineExaminationID")), ([], "0"))] for a in rows]},
        "GET_OnlineExaminationSyllabus": syllabus,
        "GetStudentDetails_Learning": learning,
        "Get_StudentFee_FeeAccountwise_New": fees,
        "Get_BranchSettings": lambda p: {"Table": [v for k, v in SOAP["BranchSettings"].items() if k == p.get("BranchID")]}}),
    "/EnquiryService.asmx": ("EnquiryKey", {
        "Get_EnquiryRegistrationByMobile": lambda p: {"Table": [r for r in [registration(p.get("MobileNo"))] if r]},
        "Save_EnquiryRegistrations": save_registration,
        "GetEnquiryDetails_App": lambda p: {"Table": [e for e in enquiries if e.get("MobileNo") == p.get("MobileNo")]},
        "Get_ResendOTP_EnquiryRegistration": registered(lambda r: status(True, "OTP sent", OTP=r["OTP"])),
        "UpdateMobileValidateStatus": registered(lambda r: r.update(IsMobileValidated="1") or status(True, "Mobile number validated")),
        "Get_PreAdmissionAnnouncements": pre_admission_announcements,
        "Get_PreAdmissionAnnouncementFilesByID": announcement_files,
        "PayOnline_Appln": pay_online,
        "GetMastersForEnquiry_New": lambda p: dict(SOAP["Masters"]),
        "GetBranchClassesForEnquiry": lambda p: {"Table": SOAP["BranchClasses"].get(p.get("BranchID"), [])},
        "SaveEnquiry_Parent": save_enquiry}),
}


def soap_envelope(code, body):
    return code, ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s"><soap:Body>%s</soap:Body>'
                  '</soap:Envelope>' % (ENV, body))


def soap_fault(message):
    return soap_envelope(500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>%s</faultstring></soap:Fault>"
                         % escape(message))


def soap(path, action, body):
    """(HTTP status, reply text) for one SOAP 1.1 request: the method element's result, or a soap:Fault."""
    key, methods = SOAP_SERVICES[path]
    try:
        call = next(iter(ET.fromstring(body).find("{%s}Body" % ENV)))
    except (ET.ParseError, TypeError, StopIteration):
        return soap_fault("Unreadable SOAP request")
    name = call.tag.split("}")[-1]
    if name not in methods or action.strip('"') != TEMPURI + name:
        return soap_fault("Server did not recognize the value of HTTP Header SOAPAction: " + action)
    p = {c.tag.split("}")[-1]: c.text or "" for c in call}
    if p.get("apikey") != SOAP[key]:
        return soap_fault("Invalid apikey")
    if p.get("OrganisationID", SOAP["EnquiryOrganisationID"]) != SOAP["EnquiryOrganisationID"]:
        return soap_fault("Server was unable to read request. No organisation " + p["OrganisationID"])
    try:
        tables = methods[name](p)
    except Exception as e:
        return soap_fault("Server was unable to process request. %s: %s" % (type(e).__name__, e))
    rows = "".join("<%s>%s</%s>" % (t, "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in row.items()), t)
                   for t, table in tables.items() for row in table)
    return soap_envelope(200, '<%sResponse xmlns="%s"><%sResult><NewDataSet>%s</NewDataSet></%sResult></%sResponse>'
                         % (name, TEMPURI, name, rows, name, name))


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            text = body if isinstance(body, str) else json.dumps(body)
            body = text.replace("{base}", "http://" + self.headers.get("Host", "127.0.0.1")).encode()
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

    do_GET = handle_api

    def do_POST(self):
        path = urlparse(self.path).path
        if path.endswith(".asmx"):
            if path not in SOAP_SERVICES:
                return self.reply(*not_found("SOAP service"))
            code, text = soap(path, self.headers.get("SOAPAction", ""), self.rfile.read(int(self.headers.get("Content-Length") or 0)))
            return self.reply(code, text, "text/xml; charset=utf-8")
        self.handle_api()

    def log_message(self, fmt, *args):
        sys.stderr.write("school_server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
