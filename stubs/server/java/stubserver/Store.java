// Stand-in for the app's REST server: an in-memory store seeded from stubs/server/seed.json that
// answers every endpoint the app calls, in the shapes the app parses. What the app posts is kept where
// a later answer gives it back. As licence server it always refuses (no days left).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;

public class Store {

    /** The licence answer: no days are left, whatever the seed or a request says. */
    static final int DAYS_LEFT = 0;

    interface Handler {
        JsonElement answer(Map<String, String> p, JsonElement body);
    }

    /** Where the bills kept with claims are served (StubServer answers a GET there). */
    private static final String BILLS = "https://accounts.fieldapp.example/app/images/Claims/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final DateTimeFormatter DATE_INPUT = DateTimeFormatter.ofPattern("d/M/uuuu")
            .withResolverStyle(ResolverStyle.STRICT);

    private static final String[] MEETING_FIELDS = {"MeetingID", "Purpose", "Contact", "Email", "OnDate", "OnTime",
            "Location", "MOT", "FullName", "Latitude", "Longitude", "UserId", "Status"};
    private static final String[] CLIENT_FIELDS = {"CustomerID", "CustomerName", "Mobile", "Location", "Email",
            "Longitude", "Latitude", "Status"};
    private static final String[] LEAVE_FIELDS = {"LeaveID", "UserId", "FromDate", "ToDate", "Type", "DaysOnLeave",
            "FirstHalfSecondHalf", "Remarks", "Status"};
    private static final String[] LEAD_FIELDS = {"LeadID", "UserID", "LeadName", "LeadMobile", "Address", "Status",
            "AddedBy", "AddedOn", "AssignedToUser"};
    private static final String[] LOGIN_FIELDS = {"Phone", "Email", "FullName", "ProfileIcon", "UserId", "RoleID",
            "RoleName", "RegistrationID", "SubscriptionID", "AppSession"};

    private final JsonObject seed;
    private final JsonArray users, clients, purposes, products, travelModes, claimLocalModes, claimOutstationModes,
            leaveTypes, leadStatuses, places;
    private final JsonArray attendances = new JsonArray();
    private final JsonArray meetings = new JsonArray();
    private final JsonArray routes = new JsonArray();
    private final JsonArray leaves = new JsonArray();
    private final JsonArray leads = new JsonArray();
    private final JsonArray leadHistory = new JsonArray();
    private final JsonArray claims = new JsonArray();
    /** Bill images uploaded with claims, by file name; StubServer serves them at BILLS + the name. */
    private final Map<String, byte[]> bills = new LinkedHashMap<>();
    /**
     * Distances the users travelled: one row per meeting leg or direct visit (UserId, Date, Km, Key
     * "meeting:ID" or "visit:ID", and the leg's start and end).
     */
    private final JsonArray trips = new JsonArray();
    private final JsonArray directVisits = new JsonArray();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private long lastId = 1000;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        clients = seed.getAsJsonArray("clients");
        purposes = seed.getAsJsonArray("purposes");
        products = seed.getAsJsonArray("products");
        travelModes = seed.getAsJsonArray("travelModes");
        claimLocalModes = seed.getAsJsonArray("claimLocalModes");
        claimOutstationModes = seed.getAsJsonArray("claimOutstationModes");
        leaveTypes = seed.getAsJsonArray("leaveTypes");
        leadStatuses = seed.getAsJsonArray("leadStatuses");
        places = seed.getAsJsonArray("places");
        for (JsonElement c : clients) {
            lastId = Math.max(lastId, c.getAsJsonObject().get("CustomerID").getAsLong());
        }

        handlers.put("PostCheckUser", (p, b) -> checkUser(p));
        handlers.put("PostLogin", (p, b) -> login(p));
        handlers.put("PostExpiryCheck", (p, b) -> expiryCheck(p));
        handlers.put("PostLogout", (p, b) -> logout(p));
        handlers.put("PostCheckIn", (p, b) -> checkIn(p));
        handlers.put("PostCheckOut", (p, b) -> checkOut(p));
        handlers.put("PostScheduleMeeting", (p, b) -> scheduleMeeting(p));
        handlers.put("PostMeetingCount", (p, b) -> meetingList(p));
        handlers.put("PostUpdateExpenseNStatus", (p, b) -> updateMeetingStatus(p));
        handlers.put("PostMeetingCheckIn", (p, b) -> meetingTime(p, "CheckInTime", "Meeting check-in recorded"));
        handlers.put("PostMeetingCheckOut", (p, b) -> meetingTime(p, "CheckOutTime", "Meeting check-out recorded"));
        handlers.put("PostAddClients", (p, b) -> addClient(p));
        handlers.put("PostTagClient", (p, b) -> tagClient(p));
        handlers.put("PostClientDetails", (p, b) -> clientDetails(p));
        handlers.put("PostUpdatedAddedClientList", (p, b) -> updatedClientList(p));
        handlers.put("PostActiveClientsCount", (p, b) -> activeClientsCount(p));
        handlers.put("PostPurposeList", (p, b) -> list("PurposeList", purposes, "No purposes found"));
        handlers.put("PostTravelByList", (p, b) -> list("data", travelModes, "No modes of travel found"));
        handlers.put("GetClaimMOT", (p, b) -> claimModes());
        handlers.put("PostProductList", (p, b) -> list("data", products, "No products found"));
        handlers.put("PostLeaveTypeList", (p, b) -> list("data", leaveTypes, "No leave types found"));
        handlers.put("PostLeadStatus", (p, b) -> list("StatusList", leadStatuses, "No lead status found"));
        handlers.put("PostAddLeaves", (p, b) -> addLeave(p));
        handlers.put("PostLeaveList", (p, b) -> leaveList(p));
        handlers.put("PostCancelLeave", (p, b) -> cancelLeave(p));
        handlers.put("PostAddLeadDetails", (p, b) -> addLeads(b));
        handlers.put("PostUpdateLeadStatus", (p, b) -> updateLeads(b));
        handlers.put("PostLeadDetails", (p, b) -> leadList(p));
        handlers.put("PostLeadHistoryDetails", (p, b) -> leadHistoryList(p));
        handlers.put("PostAddClaims", (p, b) -> addClaim(p, b != null && b.isJsonObject()));
        handlers.put("PostClaimDetails", (p, b) -> claimList(p));
        handlers.put("PostKmsPerDay", (p, b) -> kmsPerDay(p));
        handlers.put("PostClaimsVisitDetails", (p, b) -> claimsVisitDetails(p));
        handlers.put("PostUserGetCordinates", (p, b) -> userCoordinates(p));
        handlers.put("PostUpdateDistance", (p, b) -> updateDistance(p));
        handlers.put("PostRecentCords", (p, b) -> recentCoordinates(p));
        handlers.put("PostUpdateGPSStatus", (p, b) -> gpsStatus(p));
        handlers.put("PostDirectVisit", (p, b) -> directVisit(p));
        handlers.put("PostAddBusiness", (p, b) -> addBusiness(p));
        handlers.put("PostOfflineCoordinates", (p, b) -> offlineCoordinates(p));
        handlers.put("PostUserAppUsage", (p, b) -> userAppUsage(p));
    }

    /** Answers endpoint {@code name} (the path's last segment), or null when there is no such endpoint. */
    synchronized JsonElement handle(String name, Map<String, String> p, JsonElement body) {
        Handler handler = handlers.get(name);
        return handler == null ? null : handler.answer(p, body);
    }

    Set<String> endpoints() {
        return handlers.keySet();
    }

    JsonArray places() {
        return places;
    }

    synchronized boolean isProfileIcon(String file) {
        for (JsonElement u : users) {
            if (s(u.getAsJsonObject(), "ProfileIcon").equals(file)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- login, licence, attendance

    private JsonElement checkUser(Map<String, String> p) {
        if (userByPhone(v(p, "Phone")) == null) {
            return result(0, "This mobile number is not registered");
        }
        return result(1, "User found");
    }

    private JsonElement login(Map<String, String> p) {
        JsonObject u = userByPhone(v(p, "Phone"));
        if (u == null) {
            return result(0, "This mobile number is not registered");
        }
        u.addProperty("AppSession", v(p, "AppSession"));
        u.addProperty("RegistrationID", v(p, "RegistrationID"));
        JsonObject answer = result(1, "Login successful");
        for (String key : LOGIN_FIELDS) {
            answer.addProperty(key, s(u, key));
        }
        answer.addProperty("DaysLeft", String.valueOf(DAYS_LEFT));
        return answer;
    }

    private JsonElement expiryCheck(Map<String, String> p) {
        JsonArray answer = new JsonArray();
        JsonObject u = user(v(p, "UserId"));
        if (u != null) {
            JsonObject o = new JsonObject();
            o.addProperty("EnableStatus", s(u, "EnableStatus"));
            o.addProperty("AppSession", s(u, "AppSession"));
            o.addProperty("AppVersion", s(seed, "AppVersion"));
            o.addProperty("AdminAppVersion", s(seed, "AdminAppVersion"));
            o.addProperty("DaysLeft", DAYS_LEFT);
            o.addProperty("UserId", s(u, "UserId"));
            answer.add(o);
        }
        return answer;
    }

    private JsonElement logout(Map<String, String> p) {
        JsonObject u = user(v(p, "UserId"));
        if (u == null) {
            return result(0, "User not found");
        }
        u.addProperty("AppSession", "");
        return result(1, "Logged out successfully");
    }

    private JsonElement checkIn(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        String id = newId();
        JsonObject a = new JsonObject();
        a.addProperty("AttendanceID", id);
        a.addProperty("UserId", v(p, "UserId"));
        a.addProperty("InTime", now());
        a.addProperty("InLocation", v(p, "Location"));
        a.addProperty("InLatitude", v(p, "Latitude"));
        a.addProperty("InLongitude", v(p, "Longitude"));
        a.addProperty("Status", "Open");
        attendances.add(a);
        return result(1, id);
    }

    private JsonElement checkOut(Map<String, String> p) {
        JsonObject a = find(attendances, "AttendanceID", v(p, "AttendanceID"));
        if (a == null || !s(a, "Status").equals("Open")) {
            return result(0, "No open attendance found for this check-in");
        }
        a.addProperty("OutTime", now());
        a.addProperty("OutLocation", v(p, "location"));
        a.addProperty("OutLatitude", v(p, "Latitude"));
        a.addProperty("OutLongitude", v(p, "Longitude"));
        a.addProperty("Status", "Closed");
        return result(1, "Checked out successfully");
    }

    // ---------------------------------------------------------------- meetings and routes

    private JsonElement scheduleMeeting(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        LocalDate onDate = date(v(p, "OnDate"));
        if (onDate == null) {
            return result(0, "Invalid meeting date");
        }
        JsonObject purpose = find(purposes, "PurposeID", v(p, "PurposeID"));
        JsonObject m = new JsonObject();
        m.addProperty("MeetingID", newId());
        m.addProperty("UserId", v(p, "UserId"));
        m.addProperty("Status", "Pending");
        m.addProperty("OnDate", onDate.format(DATE));
        m.addProperty("OnTime", v(p, "OnTime"));
        m.addProperty("FullName", v(p, "FullName"));
        m.addProperty("Contact", v(p, "Phone"));
        m.addProperty("Email", v(p, "Email"));
        m.addProperty("Location", v(p, "Location"));
        m.addProperty("Latitude", v(p, "Latitude"));
        m.addProperty("Longitude", v(p, "Longitude"));
        m.addProperty("PurposeID", v(p, "PurposeID"));
        m.addProperty("Purpose", purpose == null ? "NA" : s(purpose, "Purpose"));
        m.addProperty("MOT", "NA");
        meetings.add(m);
        return result(1, "Meeting scheduled successfully");
    }

    private JsonElement meetingList(Map<String, String> p) {
        LocalDate day = date(v(p, "FromDate"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : meetings) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "UserId").equals(v(p, "UserId")) && day != null && day.equals(date(s(m, "OnDate")))) {
                JsonObject row = pick(m, MEETING_FIELDS);
                row.addProperty("Success", 1);
                row.addProperty("Msg", "");
                answer.add(row);
            }
        }
        if (answer.size() == 0) {
            answer.add(result(0, "No meetings found"));
        }
        return answer;
    }

    private JsonElement updateMeetingStatus(Map<String, String> p) {
        JsonObject m = find(meetings, "MeetingID", v(p, "MeetingID"));
        if (m == null) {
            return result(0, "Meeting not found");
        }
        if (v(p, "Status").isEmpty()) {
            return result(0, "Status is required");
        }
        m.addProperty("Status", v(p, "Status"));
        m.addProperty("Remarks", v(p, "Remarks"));
        m.addProperty("Attachment", v(p, "Attachment"));
        m.addProperty("MOT", v(p, "ModeOfTravel"));
        m.addProperty("MotID", v(p, "MotID"));
        if (v(p, "Status").equals("Follow up")) {
            LocalDate onDate = date(v(p, "OnDate"));
            if (onDate != null) {
                m.addProperty("OnDate", onDate.format(DATE));
            }
            if (!v(p, "OnTime").isEmpty()) {
                m.addProperty("OnTime", v(p, "OnTime"));
            }
        }
        return result(1, "Meeting status updated successfully");
    }

    private JsonElement meetingTime(Map<String, String> p, String field, String message) {
        JsonObject m = find(meetings, "MeetingID", v(p, "MeetingID"));
        if (m == null) {
            return result(0, "Meeting not found");
        }
        m.addProperty(field, now());
        return result(1, message);
    }

    private JsonElement userCoordinates(Map<String, String> p) {
        String userId = v(p, "UserId");
        if (user(userId) == null) {
            return result(0, "User not found");
        }
        String meetingId = v(p, "MeetingID");
        if (v(p, "Status").equals("Started")) {
            JsonObject m = find(meetings, "MeetingID", meetingId);
            if (m == null) {
                return result(0, "Meeting not found");
            }
            String status = s(m, "Status");
            if (!status.equals("Pending") && !status.equals("Started")) {
                return result(0, "This meeting is already " + status.toLowerCase(Locale.ROOT));
            }
            JsonObject route = find(routes, "MeetingID", meetingId);
            if (route != null) {
                routes.remove(route);
            }
            route = new JsonObject();
            route.addProperty("MeetingID", meetingId);
            route.addProperty("UserId", userId);
            route.addProperty("StartTime", System.currentTimeMillis());
            route.addProperty("StartLatitude", v(p, "Latitude"));
            route.addProperty("StartLongitude", v(p, "Longitude"));
            route.addProperty("StartLocation", v(p, "Location"));
            routes.add(route);
            m.addProperty("Status", "Started");
            return result(1, "Route started successfully");
        }
        if (v(p, "EndPoint").equals("Yes")) {
            JsonObject route = find(routes, "MeetingID", meetingId);
            if (route == null || route.has("EndTime")) {
                return result(0, "Route not started for this meeting");
            }
            route.addProperty("EndTime", System.currentTimeMillis());
            route.addProperty("EndLatitude", v(p, "Latitude"));
            route.addProperty("EndLongitude", v(p, "Longitude"));
            route.addProperty("EndLocation", v(p, "Location"));
            return result(1, "Route ended successfully");
        }
        return result(1, "Location updated successfully");
    }

    private JsonElement updateDistance(Map<String, String> p) {
        double km;
        try {
            km = GoogleApis.distanceKm(Double.parseDouble(v(p, "Latitude")), Double.parseDouble(v(p, "Longitude")),
                    Double.parseDouble(v(p, "EndLatitude")), Double.parseDouble(v(p, "EndLongitude")));
        } catch (NumberFormatException e) {
            return result(0, "Invalid coordinates");
        }
        String meetingId = v(p, "MeetingID");
        JsonObject route = find(routes, "MeetingID", meetingId);
        JsonObject m = find(meetings, "MeetingID", meetingId);
        String timeTaken = "NA";
        String userId = null;
        if (route != null) {
            timeTaken = GoogleApis.durationText((System.currentTimeMillis() - route.get("StartTime").getAsLong()) / 1000);
            userId = s(route, "UserId");
        } else if (m != null) {
            userId = s(m, "UserId");
        }
        String distance = String.format(Locale.US, "%.2f km", km);
        if (m != null) {
            m.addProperty("DistanceTravelled", distance);
        }
        if (userId != null) {
            addTrip(userId, km, "meeting:" + meetingId, p);
        }
        JsonObject answer = result(1, "Distance updated");
        answer.addProperty("DistanceTravelled", distance);
        answer.addProperty("TimeTaken", timeTaken);
        return answer;
    }

    // ---------------------------------------------------------------- clients

    private JsonElement addClient(Map<String, String> p) {
        JsonObject u = user(v(p, "UserId"));
        if (u == null) {
            return result(0, "User not found");
        }
        if (v(p, "FullName").isEmpty()) {
            return result(0, "Client name is required");
        }
        long id = Long.parseLong(newId());
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("CustomerID", id);
        c.addProperty("CustomerName", v(p, "FullName"));
        c.addProperty("Mobile", v(p, "Phone"));
        c.addProperty("Email", v(p, "Email"));
        c.addProperty("Location", v(p, "Location"));
        c.addProperty("Latitude", v(p, "Latitude").isEmpty() ? "0.0" : v(p, "Latitude"));
        c.addProperty("Longitude", v(p, "Longitude").isEmpty() ? "0.0" : v(p, "Longitude"));
        c.addProperty("Status", v(p, "Status").isEmpty() ? "1" : v(p, "Status"));
        c.addProperty("ContactPerson", v(p, "ContactPerson"));
        c.addProperty("SubscriptionID", s(u, "SubscriptionID"));
        c.addProperty("AddedBy", s(u, "UserId"));
        c.addProperty("AddedOn", now);
        c.addProperty("ChangedOn", now);
        clients.add(c);
        return result(1, String.valueOf(id));
    }

    private JsonElement tagClient(Map<String, String> p) {
        JsonObject c = find(clients, "CustomerID", v(p, "ClientID"));
        if (c == null) {
            return result(0, "Client not found");
        }
        c.addProperty("Location", v(p, "Location"));
        c.addProperty("Latitude", v(p, "Latitude"));
        c.addProperty("Longitude", v(p, "Longitude"));
        c.addProperty("ChangedOn", System.currentTimeMillis());
        return result(1, "Client location tagged successfully");
    }

    /** EnableStatus "2" asks for every active client; "1" or "0" for the clients with that status. */
    private JsonElement clientDetails(Map<String, String> p) {
        String wanted = v(p, "EnableStatus").equals("2") ? "1" : v(p, "EnableStatus");
        JsonArray data = new JsonArray();
        for (JsonElement e : clients) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "SubscriptionID").equals(v(p, "SubscriptionID")) && s(c, "Status").equals(wanted)) {
                data.add(pick(c, CLIENT_FIELDS));
            }
        }
        return customerAnswer(data, data.size() == 0 ? "0" : "1", data.size() == 0 ? "No clients found" : "");
    }

    /**
     * The app sends its current time as MobileDate, so "since MobileDate" is taken from the start of
     * that day: every client added (NewClient) or changed (UpdatedClient) on or after it is listed.
     */
    private JsonElement updatedClientList(Map<String, String> p) {
        long since;
        try {
            since = Instant.ofEpochMilli(Long.parseLong(v(p, "MobileDate"))).atZone(ZoneId.systemDefault())
                    .toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (NumberFormatException e) {
            return customerAnswer(new JsonArray(), "0", "Invalid MobileDate");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : clients) {
            JsonObject c = e.getAsJsonObject();
            if (!s(c, "SubscriptionID").equals(v(p, "SubscriptionID"))) {
                continue;
            }
            String flag = null;
            if (millis(c, "AddedOn") >= since) {
                flag = "NewClient";
            } else if (millis(c, "ChangedOn") >= since) {
                flag = "UpdatedClient";
            }
            if (flag != null) {
                JsonObject row = pick(c, CLIENT_FIELDS);
                row.addProperty("Flag", flag);
                data.add(row);
            }
        }
        return customerAnswer(data, "1", data.size() == 0 ? "No Data Found" : "");
    }

    private JsonElement activeClientsCount(Map<String, String> p) {
        int count = 0;
        for (JsonElement e : clients) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "SubscriptionID").equals(v(p, "SubscriptionID")) && s(c, "Status").equals("1")) {
                count++;
            }
        }
        return result(1, String.valueOf(count));
    }

    private JsonElement claimModes() {
        JsonArray local = new JsonArray();
        for (JsonElement e : claimLocalModes) {
            local.add(pick(e.getAsJsonObject(), "LocalMOT", "LocalMOTID"));
        }
        JsonObject answer = result(1, "");
        answer.add("LocalMOT", local);
        answer.add("OSMOT", claimOutstationModes.deepCopy());
        return answer;
    }

    // ---------------------------------------------------------------- leave

    private JsonElement addLeave(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        LocalDate from = date(v(p, "FromDate"));
        LocalDate to = date(v(p, "ToDate"));
        if (from == null || to == null) {
            return result(0, "Invalid leave dates");
        }
        if (to.isBefore(from)) {
            return result(0, "To date is before from date");
        }
        JsonObject type = find(leaveTypes, "TypeID", v(p, "TypeID"));
        if (type == null) {
            return result(0, "Unknown leave type");
        }
        double days = ChronoUnit.DAYS.between(from, to) + 1;
        if (v(p, "HalfDayFullDay").equalsIgnoreCase("Half day")) {
            days = days * 0.5;
        }
        JsonObject l = new JsonObject();
        l.addProperty("LeaveID", newId());
        l.addProperty("UserId", v(p, "UserId"));
        l.addProperty("FromDate", from.format(DATE));
        l.addProperty("ToDate", to.format(DATE));
        l.addProperty("TypeID", v(p, "TypeID"));
        l.addProperty("Type", s(type, "Type"));
        l.addProperty("HalfDayFullDay", v(p, "HalfDayFullDay"));
        l.addProperty("FirstHalfSecondHalf", v(p, "FirstHalfSecondHalf"));
        l.addProperty("DaysOnLeave", days);
        l.addProperty("Remarks", v(p, "Remarks"));
        l.addProperty("Status", "Requested");
        leaves.add(l);
        return result(1, "Leave applied successfully");
    }

    private JsonElement leaveList(Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : leaves) {
            if (s(e.getAsJsonObject(), "UserId").equals(v(p, "UserId"))) {
                data.add(pick(e.getAsJsonObject(), LEAVE_FIELDS));
            }
        }
        return dataAnswer("data", data, "No leaves found");
    }

    private JsonElement cancelLeave(Map<String, String> p) {
        JsonObject l = find(leaves, "LeaveID", v(p, "LeaveID"));
        if (l == null) {
            return result(0, "Leave not found");
        }
        if (!s(l, "Status").equals("Requested")) {
            return result(0, "Only a requested leave can be cancelled");
        }
        l.addProperty("Status", "Cancelled");
        return result(1, "Leave cancelled successfully");
    }

    // ---------------------------------------------------------------- leads

    private JsonElement addLeads(JsonElement body) {
        JsonArray list = array(body, "LeadList");
        if (list == null || list.size() == 0) {
            return result(0, "LeadList is required");
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            if (user(s(in, "UserID")) == null) {
                return result(0, "User not found");
            }
            if (find(leadStatuses, "StatusID", s(in, "StatusID")) == null) {
                return result(0, "Unknown lead status");
            }
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonObject u = user(s(in, "UserID"));
            JsonObject addedBy = user(s(in, "LeadAddedBy"));
            JsonObject lead = new JsonObject();
            lead.addProperty("LeadID", newId());
            lead.addProperty("UserID", s(u, "UserId"));
            lead.addProperty("SubscriptionID", s(u, "SubscriptionID"));
            lead.addProperty("LeadName", s(in, "LeadName"));
            lead.addProperty("LeadMobile", s(in, "LeadMobile"));
            lead.addProperty("Address", s(in, "LeadAddress"));
            lead.addProperty("GPSLocation", s(in, "GPSLocation"));
            lead.addProperty("LeadLatitude", s(in, "LeadLatitude"));
            lead.addProperty("LeadLongitude", s(in, "LeadLongitude"));
            lead.addProperty("LeadRefNo", s(in, "LeadRefNo"));
            lead.addProperty("StatusID", s(in, "StatusID"));
            lead.addProperty("Status", s(find(leadStatuses, "StatusID", s(in, "StatusID")), "Status"));
            lead.addProperty("AddedBy", addedBy != null ? s(addedBy, "FullName") : s(in, "LeadUpdatedBy"));
            lead.addProperty("AddedOn", LocalDate.now().format(DATE));
            lead.addProperty("AssignedToUser", s(u, "FullName"));
            lead.add("ProductList", in.has("ProductList") ? in.get("ProductList").deepCopy() : new JsonArray());
            leads.add(lead);
        }
        return result(1, list.size() == 1 ? "Lead added successfully" : list.size() + " leads added successfully");
    }

    private JsonElement updateLeads(JsonElement body) {
        JsonArray list = array(body, "LeadHistoryList");
        if (list == null || list.size() == 0) {
            return result(0, "LeadHistoryList is required");
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            if (find(leads, "LeadID", s(in, "LeadID")) == null) {
                return result(0, "Lead not found");
            }
            if (find(leadStatuses, "StatusID", s(in, "LeadStatusID")) == null) {
                return result(0, "Unknown lead status");
            }
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonObject lead = find(leads, "LeadID", s(in, "LeadID"));
            JsonObject status = find(leadStatuses, "StatusID", s(in, "LeadStatusID"));
            JsonObject by = user(s(in, "LeadHistoryByID"));
            JsonObject h = new JsonObject();
            h.addProperty("HistoryID", newId());
            h.addProperty("LeadID", s(lead, "LeadID"));
            h.addProperty("StatusName", s(status, "Status"));
            h.addProperty("FollowUpDate", in.has("FollowUpDate") ? s(in, "FollowUpDate") : "NA");
            h.addProperty("Remarks", s(in, "Remarks"));
            h.addProperty("Attachment", s(in, "Attachment"));
            h.addProperty("UpdatedBy", by == null ? s(in, "LeadHistoryByID") : s(by, "FullName"));
            h.addProperty("AssignedToFullName", s(lead, "AssignedToUser"));
            h.addProperty("JCOnDate", now());
            leadHistory.add(h);
            lead.addProperty("StatusID", s(status, "StatusID"));
            lead.addProperty("Status", s(status, "Status"));
        }
        return result(1, "Lead updated successfully");
    }

    /** A manager (ManagerID sent) gets the leads of every user of the subscription, others their own. */
    private JsonElement leadList(Map<String, String> p) {
        JsonObject manager = v(p, "ManagerID").isEmpty() ? null : user(v(p, "ManagerID"));
        JsonArray data = new JsonArray();
        for (JsonElement e : leads) {
            JsonObject lead = e.getAsJsonObject();
            boolean mine = manager != null
                    ? s(lead, "SubscriptionID").equals(s(manager, "SubscriptionID"))
                    : s(lead, "UserID").equals(v(p, "UserID"));
            if (mine) {
                data.add(pick(lead, LEAD_FIELDS));
            }
        }
        return dataAnswer("data", data, "No leads found");
    }

    private JsonElement leadHistoryList(Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : leadHistory) {
            if (s(e.getAsJsonObject(), "LeadID").equals(v(p, "LeadID"))) {
                data.add(e.deepCopy());
            }
        }
        return dataAnswer("data", data, "No history found");
    }

    // ---------------------------------------------------------------- claims and distances

    /**
     * A JSON body is a day claim (ClaimEntryAct: local, outstation, food and hotel parts); a form body
     * is a claim for one visit's distance (ClaimKnowActivity).
     */
    private JsonElement addClaim(Map<String, String> p, boolean dayClaim) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        LocalDate day = date(v(p, dayClaim ? "ClaimDate" : "OnDate"));
        if (day == null) {
            return result(0, "Invalid claim date");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ClaimID", newId());
        c.addProperty("Kind", dayClaim ? "day" : "visit");
        for (Map.Entry<String, String> e : p.entrySet()) {
            c.addProperty(e.getKey(), e.getKey().endsWith("Attachment") ? keepBills(e.getValue()) : e.getValue());
        }
        c.addProperty("ClaimDate", day.format(DATE));
        c.addProperty("Status", "Pending");
        claims.add(c);
        return result(1, "Claim submitted successfully");
    }

    /** Keeps each bill image of a claim (Base64, several joined by commas) and answers their addresses, "NA" for none. */
    private String keepBills(String images) {
        StringJoiner links = new StringJoiner(",");
        for (String image : images.split(",")) {
            if (!image.isBlank()) {
                String file = newId() + ".jpg";
                bills.put(file, Base64.getDecoder().decode(image.trim()));
                links.add(BILLS + file);
            }
        }
        return links.length() == 0 ? "NA" : links.toString();
    }

    /** The bill image kept under this file name, or null. */
    synchronized byte[] bill(String file) {
        return bills.get(file);
    }

    private JsonElement claimList(Map<String, String> p) {
        LocalDate from = date(v(p, "FromDate"));
        LocalDate to = date(v(p, "ToDate"));
        JsonObject answer = new JsonObject();
        JsonArray rows = new JsonArray();
        if (from == null || to == null) {
            answer.addProperty("Success", 0);
            answer.addProperty("Msg", "Invalid dates");
            answer.add("Claims", rows);
            return answer;
        }
        TreeMap<String, JsonObject> sorted = new TreeMap<>();
        for (JsonElement e : claims) {
            JsonObject c = e.getAsJsonObject();
            LocalDate day = date(s(c, "ClaimDate"));
            if (s(c, "UserId").equals(v(p, "UserId")) && !day.isBefore(from) && !day.isAfter(to)) {
                sorted.put(day + "/" + s(c, "ClaimID"), claimDetails(c, day));
            }
        }
        sorted.values().forEach(rows::add);
        answer.addProperty("Success", rows.size() == 0 ? 0 : 1);
        answer.addProperty("Msg", rows.size() == 0 ? "No claims found" : "");
        answer.add("Claims", rows);
        return answer;
    }

    /** Local conveyance of a day claim = the day's km at the fuel rate, over the mode's mileage (km per litre). */
    private JsonObject claimDetails(JsonObject c, LocalDate day) {
        JsonObject d = new JsonObject();
        d.addProperty("ClaimDate", s(c, "ClaimDate"));
        d.addProperty("Status", s(c, "Status"));
        double local;
        double os = 0;
        double food = 0;
        double hotel = 0;
        if (s(c, "Kind").equals("day")) {
            double km = 0;
            int visits = 0;
            for (JsonElement e : trips) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "UserId").equals(s(c, "UserId")) && s(t, "Date").equals(day.format(DATE))) {
                    km += t.get("Km").getAsDouble();
                    visits++;
                }
            }
            JsonObject localMode = find(claimLocalModes, "LocalMOTID", s(c, "LocalMOTID"));
            JsonObject osMode = find(claimOutstationModes, "OSMOTID", s(c, "OSMOTID"));
            local = localMode == null ? 0 : round(km * number(s(c, "Rate")) / localMode.get("Mileage").getAsDouble());
            os = round(number(s(c, "OSClaimAmount")));
            food = round(number(s(c, "FoodClaimAmount")));
            hotel = round(number(s(c, "HotelClaimAmount")));
            d.addProperty("LocalMOTID", number(s(c, "LocalMOTID")));
            d.addProperty("LocalMOT", localMode == null ? "NA" : s(localMode, "LocalMOT"));
            d.addProperty("Rate", number(s(c, "Rate")));
            d.addProperty("LocalClaimAttachment", s(c, "LocalClaimAttachment"));
            d.addProperty("OSMOTID", number(s(c, "OSMOTID")));
            d.addProperty("OSMOT", osMode == null ? "NA" : s(osMode, "OSMOT"));
            d.addProperty("OSClaimAttachment", s(c, "OSClaimAttachment"));
            d.addProperty("FoodClaimAttachment", s(c, "FoodClaimAttachment"));
            d.addProperty("HotelClaimAttachment", s(c, "HotelClaimAttachment"));
            d.addProperty("KMsTravelled", String.format(Locale.US, "%.2f", km));
            d.addProperty("VisitCount", visits);
        } else {
            local = round(number(s(c, "Amount")));
            d.addProperty("LocalMOTID", number(s(c, "MotID")));
            d.addProperty("LocalMOT", s(c, "ModeOfTravel"));
            d.addProperty("Rate", number(s(c, "MotBaseFare")));
            d.addProperty("LocalClaimAttachment", s(c, "Attachment"));
            d.addProperty("OSMOT", "NA");
            d.addProperty("OSClaimAttachment", "NA");
            d.addProperty("FoodClaimAttachment", "NA");
            d.addProperty("HotelClaimAttachment", "NA");
            d.addProperty("KMsTravelled", s(c, "DistanceTravelled"));
            d.addProperty("VisitCount", 1);
        }
        d.addProperty("LocalClaimAmount", local);
        d.addProperty("OSClaimAmount", os);
        d.addProperty("FoodClaimAmount", food);
        d.addProperty("HotelClaimAmount", hotel);
        d.addProperty("TotalClaimAmount", round(local + os + food + hotel));
        for (String key : new String[]{"ApprovedClaimAmount", "ApprovedLocalClaimAmount", "ApprovedOSClaimAmount",
                "ApprovedFoodClaimAmount", "ApprovedHotelClaimAmount", "RejectedClaimAmount"}) {
            d.addProperty(key, 0.0);
        }
        return d;
    }

    private JsonElement kmsPerDay(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        JsonArray details = new JsonArray();
        int month;
        int year;
        try {
            month = Integer.parseInt(v(p, "Month"));
            year = Integer.parseInt(v(p, "Year"));
        } catch (NumberFormatException e) {
            answer.addProperty("Success", 0);
            answer.addProperty("Message", "Invalid month or year");
            answer.add("Details", details);
            return answer;
        }
        TreeMap<LocalDate, Double> perDay = new TreeMap<>();
        for (JsonElement e : trips) {
            JsonObject t = e.getAsJsonObject();
            LocalDate day = date(s(t, "Date"));
            if (s(t, "UserId").equals(v(p, "UserId")) && day.getMonthValue() == month && day.getYear() == year) {
                perDay.merge(day, t.get("Km").getAsDouble(), Double::sum);
            }
        }
        for (Map.Entry<LocalDate, Double> e : perDay.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("OnDate", e.getKey().format(DATE));
            row.addProperty("Distance", String.format(Locale.US, "%.2f", e.getValue()));
            details.add(row);
        }
        answer.addProperty("Success", details.size() == 0 ? 0 : 1);
        answer.addProperty("Message", details.size() == 0 ? "No visits found for this month" : "");
        answer.add("Details", details);
        return answer;
    }

    /**
     * The user's legs on OnDate (the trips PostKmsPerDay adds up), one row each, with the meeting or
     * direct visit it led to. The fare per km is the BaseFare of the seed's mode of travel; a leg is
     * "Claimed" once a per-visit claim names its MeetingID.
     */
    private JsonElement claimsVisitDetails(Map<String, String> p) {
        LocalDate day = date(v(p, "OnDate"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : trips) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "UserId").equals(v(p, "UserId")) || !date(s(t, "Date")).equals(day)) {
                continue;
            }
            boolean meeting = s(t, "Key").startsWith("meeting:");
            String id = s(t, "Key").substring(s(t, "Key").indexOf(':') + 1);
            JsonObject visit = meeting ? find(meetings, "MeetingID", id) : find(directVisits, "VisitID", id);
            String in = s(visit, meeting ? "CheckInTime" : "ReceivedOn");
            String out = s(visit, meeting ? "CheckOutTime" : "ReceivedOn");
            JsonObject mode = find(travelModes, "ID", s(visit, "MotID"));
            JsonObject row = pick(t, "StartLatitude", "StartLongitude", "StartLocation", "EndLatitude", "EndLongitude",
                    "EndLocation");
            row.addProperty("MeetingID", id);
            row.addProperty("UserId", s(t, "UserId"));
            row.addProperty("OnDate", s(t, "Date"));
            row.addProperty("CompanyName", s(visit, "FullName"));
            // the app reads Phone as a number, so a "NA" phone is left out
            String phone = s(visit, meeting ? "Contact" : "Phone");
            if (phone.matches("[0-9]+")) {
                row.addProperty("Phone", phone);
            }
            row.addProperty("MeetingType", meeting ? "Meeting" : "Direct visit");
            row.addProperty("Status", s(visit, "Status"));
            row.addProperty("InTime", in.isEmpty() ? "NA" : in);
            row.addProperty("OutTime", out.isEmpty() ? "NA" : out);
            row.addProperty("TimeSpent", in.isEmpty() || out.isEmpty() ? "NA" : GoogleApis.durationText(
                    ChronoUnit.SECONDS.between(LocalDateTime.parse(in, DATE_TIME), LocalDateTime.parse(out, DATE_TIME))));
            row.addProperty("ModeOfTravel", s(visit, meeting ? "MOT" : "ModeOfTravel"));
            row.addProperty("MotID", (int) number(s(visit, "MotID")));
            row.addProperty("BaseFare", number(s(mode, "BaseFare")));
            row.addProperty("DistanceTravelled", String.format(Locale.US, "%.2f", t.get("Km").getAsDouble()));
            row.addProperty("ClaimFlag", "NotClaimed");
            for (JsonElement c : claims) {
                if (s(c.getAsJsonObject(), "Kind").equals("visit") && s(c.getAsJsonObject(), "MeetingID").equals(id)) {
                    row.addProperty("ClaimFlag", "Claimed");
                }
            }
            rows.add(row);
        }
        return dataAnswer("MeetingDetails", rows, "No visits found");
    }

    // ---------------------------------------------------------------- uploads

    private JsonElement recentCoordinates(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        return result(1, "Location received");
    }

    private JsonElement gpsStatus(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        return result(1, "GPS status updated");
    }

    private JsonElement directVisit(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, v(p, "UserId").isEmpty() ? "UserId is required" : "User not found");
        }
        String id = newId();
        JsonObject visit = new JsonObject();
        p.forEach(visit::addProperty);
        visit.addProperty("VisitID", id);
        visit.addProperty("ReceivedOn", now());
        directVisits.add(visit);
        try {
            double km = GoogleApis.distanceKm(Double.parseDouble(v(p, "Latitude")), Double.parseDouble(v(p, "Longitude")),
                    Double.parseDouble(v(p, "EndLatitude")), Double.parseDouble(v(p, "EndLongitude")));
            addTrip(v(p, "UserId"), km, "visit:" + id, p);
        } catch (NumberFormatException e) {
            // a visit without a start or end point adds no distance
        }
        return result(1, "Visit saved successfully");
    }

    private JsonElement addBusiness(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, v(p, "UserId").isEmpty() ? "UserId is required" : "User not found");
        }
        return result(1, "Business details saved successfully");
    }

    private JsonElement offlineCoordinates(Map<String, String> p) {
        if (user(v(p, "UserId")) == null) {
            return result(0, "User not found");
        }
        JsonArray list;
        try {
            list = JsonParser.parseString(v(p, "OfflineCords")).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            return result(0, "OfflineCords must be a JSON array");
        }
        return result(1, list.size() + " coordinates saved");
    }

    private JsonElement userAppUsage(Map<String, String> p) {
        JsonElement info;
        try {
            info = JsonParser.parseString(v(p, "AppInfo"));
        } catch (JsonParseException e) {
            return result(0, "AppInfo must be JSON");
        }
        if (info.isJsonNull()) {
            return result(0, "AppInfo is required");
        }
        return result(1, "App usage saved");
    }

    // ---------------------------------------------------------------- helpers

    private void addTrip(String userId, double km, String key, Map<String, String> leg) {
        JsonObject old = find(trips, "Key", key);
        if (old != null) {
            trips.remove(old);
        }
        JsonObject t = new JsonObject();
        t.addProperty("UserId", userId);
        t.addProperty("Date", LocalDate.now().format(DATE));
        t.addProperty("Km", km);
        t.addProperty("Key", key);
        t.addProperty("StartLatitude", v(leg, "Latitude"));
        t.addProperty("StartLongitude", v(leg, "Longitude"));
        t.addProperty("StartLocation", v(leg, "Location"));
        t.addProperty("EndLatitude", v(leg, "EndLatitude"));
        t.addProperty("EndLongitude", v(leg, "EndLongitude"));
        t.addProperty("EndLocation", v(leg, "EndLocation"));
        trips.add(t);
    }

    private JsonObject user(String userId) {
        return find(users, "UserId", userId);
    }

    /** The app sends the number without the country code; a number with it matches too. */
    private JsonObject userByPhone(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        for (JsonElement e : users) {
            String known = s(e.getAsJsonObject(), "Phone").replaceAll("[^0-9]", "");
            if (!known.isEmpty() && (digits.equals(known) || digits.endsWith(known))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static JsonArray array(JsonElement body, String key) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(key)
                || !body.getAsJsonObject().get(key).isJsonArray()) {
            return null;
        }
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray(key)) {
            if (!e.isJsonObject()) {
                return null;
            }
        }
        return body.getAsJsonObject().getAsJsonArray(key);
    }

    private static JsonObject result(int success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Msg", msg);
        return o;
    }

    private static JsonObject list(String key, JsonArray rows, String emptyMessage) {
        return dataAnswer(key, rows.deepCopy(), emptyMessage);
    }

    private static JsonObject dataAnswer(String key, JsonArray rows, String emptyMessage) {
        JsonObject o = result(rows.size() == 0 ? 0 : 1, rows.size() == 0 ? emptyMessage : "");
        o.add(key, rows);
        return o;
    }

    /** CustomerModel carries Success as the string "1". */
    private static JsonObject customerAnswer(JsonArray data, String success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Msg", msg);
        o.add("data", data);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static long millis(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0L;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE_INPUT);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    private String newId() {
        lastId++;
        return String.valueOf(lastId);
    }
}
