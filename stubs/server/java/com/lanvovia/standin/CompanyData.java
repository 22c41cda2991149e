/*
 * Stand-in for the company server's database (test code only, not part of the app).
 * Holds what stubs/server/company-data.json describes (SBUs, departments, employees, users,
 * holidays, leaves, punches, movement rows) and works out every answer of the stand-in server
 * (CompanyServer) from it: logins, privileges, day statuses, late counts, job cards and the
 * movement register, whose rows are inserted, changed and deleted in memory while the server runs.
 * JSON keys of the answers are the field names of the app's entity classes (Gson).
 */
package com.lanvovia.standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class CompanyData {

    /** A request the data cannot answer; the server turns it into 400 or 404 with {"error": message}. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- the shape of company-data.json (Gson fills these) ----
    static final class Sbu { String SBU_SHORT_FORM, SBU, reference; }

    static final class Employee {
        String EMPLOYEE_ID, EMPLOYEE_OFFICE_ID, EMPLOYEE_NAME, DESIG_NAME, SBU_SHORT_FORM, DEPT_NAME,
                WORK_MOBILE, PHONE_EXT, WORK_EMAIL, IMAGE_URL, JOINING_DATE;
    }

    static final class User { String user_name, password, reference, employee_office_id; List<String> sbus; }

    static final class Holiday { String date, name; }

    static final class Leave { String employee_office_id, type, from, to; }

    /** A movement register row; also the JSON of MovementInfo in the answers. */
    static final class Movement {
        String MOVEMENT_ID, EMPLOYEE_ID, REFERENCE, MOVEMENT_DATE, OUT_DTTM, IN_DTTM, LOCATION_FROM, LOCATION_TO,
                PURPOSE, PURPOSE_TYPE;
    }

    static final class Json {
        String officeStart;
        int graceMinutes;
        List<String> weekend;
        List<Sbu> sbus;
        List<String> departments;
        List<Employee> employees;
        List<User> users;
        List<Holiday> holidays;
        List<Leave> leaves;
        List<Movement> movements;
        Map<String, Map<String, List<String>>> punches;
    }

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter[] DATE_IN = {input("d-MMM-yyyy"), input("d-MMM-yy")};
    private static final DateTimeFormatter[] MONTH_IN = {input("MMM-yyyy"), input("MMM-yy")};
    private static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final Json json;
    private final Path dir;
    private final LocalTime officeStart;
    private final Set<DayOfWeek> weekend = EnumSet.noneOf(DayOfWeek.class);
    private final Set<LocalDate> holidays = new HashSet<>();
    private final Map<String, Employee> byOffice = new LinkedHashMap<>();
    private final Map<String, Employee> byRef = new HashMap<>();
    private final Map<String, Sbu> sbuByShort = new LinkedHashMap<>();
    private final Map<String, Map<LocalDate, TreeSet<LocalTime>>> punches = new HashMap<>();
    private final LocalDate latestDutyDate;
    private final List<Movement> movements = new ArrayList<>();
    private long nextMovementId = 1;

    private CompanyData(Json json, Path dir) {
        this.json = json;
        this.dir = dir;
        officeStart = LocalTime.parse(json.officeStart);
        for (String d : json.weekend) weekend.add(DayOfWeek.valueOf(d.trim().toUpperCase(Locale.ROOT)));
        for (Holiday h : json.holidays) holidays.add(date(h.date, "holiday"));
        for (Sbu s : json.sbus) sbuByShort.put(s.SBU_SHORT_FORM, s);
        for (Employee e : json.employees) {
            if (!sbuByShort.containsKey(e.SBU_SHORT_FORM)) throw new IllegalStateException("unknown SBU of " + e.EMPLOYEE_OFFICE_ID);
            date(e.JOINING_DATE, "joining date");
            byOffice.put(e.EMPLOYEE_OFFICE_ID, e);
            byRef.put(e.EMPLOYEE_ID, e);
        }
        for (User u : json.users) {
            if (!byOffice.containsKey(u.employee_office_id)) throw new IllegalStateException("unknown employee of user " + u.user_name);
        }
        for (Leave l : json.leaves) {
            if (!byOffice.containsKey(l.employee_office_id)) throw new IllegalStateException("leave of unknown employee " + l.employee_office_id);
            date(l.from, "leave start");
            date(l.to, "leave end");
        }
        LocalDate latest = null;
        for (Map.Entry<String, Map<String, List<String>>> p : json.punches.entrySet()) {
            if (!byOffice.containsKey(p.getKey())) throw new IllegalStateException("punches of unknown employee " + p.getKey());
            Map<LocalDate, TreeSet<LocalTime>> days = new HashMap<>();
            for (Map.Entry<String, List<String>> d : p.getValue().entrySet()) {
                LocalDate day = date(d.getKey(), "punch date");
                TreeSet<LocalTime> times = new TreeSet<>();
                for (String t : d.getValue()) times.add(LocalTime.parse(t));
                if (!times.isEmpty()) days.put(day, times);
                if (!times.isEmpty() && (latest == null || day.isAfter(latest))) latest = day;
            }
            punches.put(p.getKey(), days);
        }
        if (latest == null) throw new IllegalStateException("no punches in the data");
        latestDutyDate = latest;
        for (Movement m : json.movements) {
            Employee e = byRef.get(refId(m.EMPLOYEE_ID));
            if (e == null) throw new IllegalStateException("movement of unknown employee " + m.EMPLOYEE_ID);
            m.EMPLOYEE_ID = e.EMPLOYEE_ID;
            m.MOVEMENT_DATE = DATE.format(date(m.MOVEMENT_DATE, "movement date"));
            if (m.REFERENCE == null) m.REFERENCE = reference(e);
            movements.add(m);
            nextMovementId = Math.max(nextMovementId, Long.parseLong(m.MOVEMENT_ID) + 1);
        }
    }

    static CompanyData load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Json json = new Gson().fromJson(r, Json.class);
            if (json == null) throw new IOException("empty data file " + file);
            return new CompanyData(json, file.toAbsolutePath().normalize().getParent());
        } catch (RuntimeException e) {
            throw new IOException("bad data file " + file + ": " + e.getMessage(), e);
        }
    }

    // ---- login ----

    /** UserAuthInfo: authentication_result is the JSON number 1.0 when name, password and reference fit. */
    Map<String, Object> authenticate(String userName, String password, String reference) {
        for (User u : json.users) {
            if (u.user_name.equalsIgnoreCase(trim(userName)) && u.password.equals(password)
                    && u.reference.equalsIgnoreCase(trim(reference))) {
                Employee e = byOffice.get(u.employee_office_id);
                return row("authentication_result", 1.0, "employee_office_id", e.EMPLOYEE_OFFICE_ID,
                        "employee_ref_id", e.EMPLOYEE_ID);
            }
        }
        return row("authentication_result", 0.0, "employee_office_id", "", "employee_ref_id", "");
    }

    /** [UserPriv]: the SBU short forms the users of this office id may see. */
    List<Object> userPriv(String officeId) {
        Set<String> seen = new LinkedHashSet<>();
        for (User u : json.users) if (u.employee_office_id.equals(trim(officeId))) seen.addAll(u.sbus);
        List<Object> out = new ArrayList<>();
        for (String s : seen) out.add(row("SBU", s));
        return out;
    }

    // ---- directory ----

    List<Object> departments() {
        List<Object> out = new ArrayList<>();
        for (String d : json.departments) out.add(row("DEPT_NAME", d));
        return out;
    }

    List<Object> sbus() {
        List<Object> out = new ArrayList<>();
        for (Sbu s : json.sbus) out.add(row("SBU_SHORT_FORM", s.SBU_SHORT_FORM));
        return out;
    }

    /** [EmployeeInfo]; a relative IMAGE_URL is made absolute on the given base URL, an absent one stays absent. */
    List<Object> employees(String baseUrl) {
        List<Object> out = new ArrayList<>();
        for (Employee e : json.employees) {
            String image = e.IMAGE_URL == null || e.IMAGE_URL.isEmpty() ? null
                    : e.IMAGE_URL.matches("(?i)https?://.*") ? e.IMAGE_URL : baseUrl + e.IMAGE_URL;
            out.add(row("EMPLOYEE_ID", e.EMPLOYEE_ID, "EMPLOYEE_OFFICE_ID", e.EMPLOYEE_OFFICE_ID,
                    "EMPLOYEE_NAME", e.EMPLOYEE_NAME, "DESIG_NAME", e.DESIG_NAME, "SBU", sbuByShort.get(e.SBU_SHORT_FORM).SBU,
                    "SBU_SHORT_FORM", e.SBU_SHORT_FORM, "DEPT_NAME", e.DEPT_NAME, "WORK_MOBILE", e.WORK_MOBILE,
                    "PHONE_EXT", e.PHONE_EXT, "WORK_EMAIL", e.WORK_EMAIL, "IMAGE_URL", image));
        }
        return out;
    }

    /** The photo file behind a relative IMAGE_URL of some employee, or null (nothing else is served). */
    Path photo(String relative) {
        for (Employee e : json.employees) {
            if (relative.equals(e.IMAGE_URL)) {
                Path p = dir.resolve(relative).normalize();
                return p.startsWith(dir) && Files.isRegularFile(p) ? p : null;
            }
        }
        return null;
    }

    // ---- attendance ----

    /** One day of one employee: code P, L, A, W, H or the leave type (CL, SL); first and last punch. */
    static final class Day {
        final LocalDate date;
        final String code;
        final LocalTime in, out;
        final Long lateMinutes;

        Day(LocalDate date, String code, LocalTime in, LocalTime out, Long lateMinutes) {
            this.date = date;
            this.code = code;
            this.in = in;
            this.out = out;
            this.lateMinutes = lateMinutes;
        }
    }

    Day day(Employee e, LocalDate d) {
        TreeSet<LocalTime> times = punches.getOrDefault(e.EMPLOYEE_OFFICE_ID, Collections.emptyMap()).get(d);
        LocalTime in = times == null ? null : times.first();
        LocalTime out = times != null && times.size() > 1 ? times.last() : null;
        if (weekend.contains(d.getDayOfWeek())) return new Day(d, "W", in, out, null);
        if (holidays.contains(d)) return new Day(d, "H", in, out, null);
        for (Leave l : json.leaves) {
            if (l.employee_office_id.equals(e.EMPLOYEE_OFFICE_ID)
                    && !d.isBefore(date(l.from, "leave")) && !d.isAfter(date(l.to, "leave"))) {
                return new Day(d, l.type, null, null, null);
            }
        }
        if (in == null) return new Day(d, "A", null, null, null);
        if (in.isAfter(officeStart.plusMinutes(json.graceMinutes))) {
            return new Day(d, "L", in, out, ChronoUnit.MINUTES.between(officeStart, in));
        }
        return new Day(d, "P", in, out, null);
    }

    private boolean joinedBy(Employee e, LocalDate d) {
        return !date(e.JOINING_DATE, "joining date").isAfter(d);
    }

    /** [AttendanceInfo] of the latest duty date held: one row per employee who had joined by then. */
    List<Object> attendance() {
        List<Object> out = new ArrayList<>();
        for (Employee e : json.employees) {
            if (!joinedBy(e, latestDutyDate)) continue;
            Day d = day(e, latestDutyDate);
            String status;
            switch (d.code) {
                case "P": status = "Present-OnTime"; break;
                case "L": status = "Present-Late"; break;
                case "A": status = "Absent"; break;
                case "W": status = "Weekend"; break;
                case "H": status = "Holiday"; break;
                default: status = "Leave";
            }
            out.add(row("EMPLOYEE_ID", e.EMPLOYEE_OFFICE_ID, "EMPLOYEE_FULL_NAME", e.EMPLOYEE_NAME,
                    "SBU", e.SBU_SHORT_FORM, "DUTY_DATE", DATE.format(latestDutyDate), "DAY_STATUS", status,
                    "IN_DTTM", time(d.in), "OUT_DTTM", time(d.out),
                    "LEAVE_DATE", "Leave".equals(status) ? DATE.format(latestDutyDate) : null));
        }
        return out;
    }

    /** [LateAttenList]: employees late at least lateCount times in the month of monthYear, most late first. */
    List<Object> lateList(String monthYear, String lateCount) {
        YearMonth month = month(monthYear);
        // the data end in the latest month held: a later month (the app asks for today's) reads as that one
        if (month.isAfter(YearMonth.from(latestDutyDate))) month = YearMonth.from(latestDutyDate);
        int least;
        try {
            least = lateCount == null || lateCount.trim().isEmpty() ? 1 : Integer.parseInt(lateCount.trim());
        } catch (NumberFormatException ex) {
            throw new Refused(400, "late_count is not a number: " + lateCount);
        }
        List<Object[]> found = new ArrayList<>();
        for (Employee e : json.employees) {
            int late = 0;
            for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1)) {
                if (joinedBy(e, d) && "L".equals(day(e, d).code)) late++;
            }
            if (late > 0 && late >= least) found.add(new Object[]{e, late});
        }
        found.sort(Comparator.comparing((Object[] f) -> -(Integer) f[1]));
        List<Object> out = new ArrayList<>();
        for (Object[] f : found) {
            Employee e = (Employee) f[0];
            Sbu s = sbuByShort.get(e.SBU_SHORT_FORM);
            out.add(row("AUTO_FORMATED_ID", e.EMPLOYEE_OFFICE_ID, "EMPLOYEE_ID", e.EMPLOYEE_ID,
                    "EMPLOYEE_FULL_NAME", e.EMPLOYEE_NAME, "DESIG_NAME", e.DESIG_NAME, "DEPT_NAME", e.DEPT_NAME,
                    "COMPANY", s.SBU, "REFERENCE", s.reference, "LATE_COUNT", String.valueOf(f[1])));
        }
        return out;
    }

    /**
     * [JobCard] of one office id: the days of the latest month held, from its first day (or the joining
     * date) to the latest duty date. LATE_MIN, IN_TIME and OUT_TIME are absent (null) where there is none.
     */
    List<Object> jobCard(String officeId) {
        Employee e = byOffice.get(trim(officeId));
        List<Object> out = new ArrayList<>();
        if (e == null) return out;
        LocalDate joined = date(e.JOINING_DATE, "joining date");
        LocalDate first = latestDutyDate.withDayOfMonth(1);
        if (joined.isAfter(first)) first = joined;
        String duration = duration(joined, latestDutyDate);
        for (LocalDate d = first; !d.isAfter(latestDutyDate); d = d.plusDays(1)) {
            Day day = day(e, d);
            out.add(row("EMPLOYEE_ID", e.EMPLOYEE_OFFICE_ID, "DUTY_DATE", SHORT_DATE.format(d),
                    "DUTY_DATE_FULL", DATE.format(d), "DUTY_DAY", DAY.format(d), "DAY_STATUS", day.code,
                    "IN_TIME", time(day.in), "OUT_TIME", time(day.out),
                    "LATE_MIN", day.lateMinutes == null ? null : String.valueOf(day.lateMinutes),
                    "JOINING_DATE", e.JOINING_DATE, "DURATION", duration));
        }
        return out;
    }

    static String duration(LocalDate from, LocalDate to) {
        Period p = Period.between(from, to);
        return p.getYears() + (p.getYears() == 1 ? " Year " : " Years ") + p.getMonths()
                + (p.getMonths() == 1 ? " Month " : " Months ") + p.getDays() + (p.getDays() == 1 ? " Day" : " Days");
    }

    // ---- movement register (kept in memory while the server runs) ----

    synchronized List<Movement> movementsOf(String employeeId, String reference) {
        String ref = refId(employeeId);
        List<Movement> out = new ArrayList<>();
        for (Movement m : movements) {
            if (m.EMPLOYEE_ID.equals(ref) && (reference == null || m.REFERENCE.equalsIgnoreCase(reference.trim()))) out.add(m);
        }
        out.sort(Comparator.comparing((Movement m) -> date(m.MOVEMENT_DATE, "movement date"))
                .thenComparing(m -> Long.parseLong(m.MOVEMENT_ID)));
        return out;
    }

    synchronized List<Movement> movementsOn(String movementDate) {
        LocalDate d = requiredDate(movementDate, "movement_date");
        List<Movement> out = new ArrayList<>();
        for (Movement m : movements) if (date(m.MOVEMENT_DATE, "movement date").equals(d)) out.add(m);
        return out;
    }

    synchronized Movement insertMovement(String employeeId, String movementDate, String outTime, String inTime,
                                         String from, String to, String purpose) {
        Employee e = byRef.get(refId(employeeId));
        if (e == null) throw new Refused(400, "unknown employee_id: " + employeeId);
        Movement m = new Movement();
        m.MOVEMENT_ID = String.valueOf(nextMovementId++);
        m.EMPLOYEE_ID = e.EMPLOYEE_ID;
        m.REFERENCE = reference(e);
        m.MOVEMENT_DATE = DATE.format(requiredDate(movementDate, "movement_date"));
        m.OUT_DTTM = outTime;
        m.IN_DTTM = inTime;
        m.LOCATION_FROM = from;
        m.LOCATION_TO = to;
        m.PURPOSE = purpose;
        movements.add(m);
        return m;
    }

    /** Changes the fields that are given (Retrofit leaves out null parameters). */
    synchronized Movement updateMovement(String movementDate, String outTime, String inTime, String from, String to,
                                         String purpose, String movementId) {
        Movement m = movement(movementId);
        if (movementDate != null) m.MOVEMENT_DATE = DATE.format(requiredDate(movementDate, "movement_date"));
        if (outTime != null) m.OUT_DTTM = outTime;
        if (inTime != null) m.IN_DTTM = inTime;
        if (from != null) m.LOCATION_FROM = from;
        if (to != null) m.LOCATION_TO = to;
        if (purpose != null) m.PURPOSE = purpose;
        return m;
    }

    synchronized Movement deleteMovement(String movementId) {
        Movement m = movement(movementId);
        movements.remove(m);
        return m;
    }

    private Movement movement(String movementId) {
        if (movementId == null || movementId.trim().isEmpty()) throw new Refused(400, "movement_id is missing");
        for (Movement m : movements) if (m.MOVEMENT_ID.equals(refId(movementId))) return m;
        throw new Refused(404, "no movement " + movementId);
    }

    // ---- helpers ----

    private String reference(Employee e) {
        return sbuByShort.get(e.SBU_SHORT_FORM).reference;
    }

    /** "5502", " 5502 " and "5502.0" name the same id. */
    private static String refId(String id) {
        if (id == null) return "";
        String s = id.trim();
        try {
            double v = Double.parseDouble(s);
            if (v == Math.rint(v) && !Double.isInfinite(v)) return String.valueOf((long) v);
        } catch (NumberFormatException ignored) {
            // not a number: compared as it is
        }
        return s;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String time(LocalTime t) {
        return t == null ? null : TIME_OUT.format(t);
    }

    private static DateTimeFormatter input(String pattern) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern).toFormatter(Locale.ENGLISH);
    }

    /** dd-MMM-yyyy or dd-MMM-yy, any letter case; null when neither fits. */
    static LocalDate parseDate(String text) {
        if (text == null) return null;
        for (DateTimeFormatter f : DATE_IN) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static LocalDate date(String text, String what) {
        LocalDate d = parseDate(text);
        if (d == null) throw new IllegalStateException("bad " + what + " in the data: " + text);
        return d;
    }

    private static LocalDate requiredDate(String text, String parameter) {
        LocalDate d = parseDate(text);
        if (d == null) throw new Refused(400, parameter + " is not dd-MMM-yy or dd-MMM-yyyy: " + text);
        return d;
    }

    /** A date of the month (dd-MMM-yy[yy]) or the month itself (MMM-yy[yy]). */
    private static YearMonth month(String text) {
        LocalDate d = parseDate(text);
        if (d != null) return YearMonth.from(d);
        for (DateTimeFormatter f : MONTH_IN) {
            try {
                return YearMonth.parse(text.trim(), f);
            } catch (DateTimeParseException | NullPointerException ignored) {
                // try the next form
            }
        }
        throw new Refused(400, "month_year is not dd-MMM-yyyy or MMM-yyyy: " + text);
    }

    /** An answer row; null values are left out of the JSON. */
    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
