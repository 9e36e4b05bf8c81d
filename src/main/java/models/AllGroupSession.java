/*
 * Maps a JSON reply for Gson, holding status, title, membership details and a list of age groups
 * with their seasonal training sessions. Data nests as root, then the ageGroup list, then each
 * group's single TrainingSession, then Winter, Spring and Summer lists of session rows. The three
 * season classes share one field layout, one 26-argument positional constructor and matching
 * accessors. They are static, so they can be built without an enclosing instance, while AgeGroup,
 * Membership and TrainingSession are inner classes tied to an AllGroupSession. When Gson is set to
 * exclude fields without @Expose, only the annotated fields are read or written.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape
 * and serialized copies only read back into a matching class. Serializing the whole tree works
 * only if every referenced object is serializable at runtime, including the concrete Lists
 * supplied by Gson or by callers and the generic values inside Membership.images.
 */
public class AllGroupSession implements Serializable {

    /**
     * Boxed Integer: it is null when the reply lacks "status", and unboxing that null to int
     * throws NullPointerException, whereas the int status of AllFixtures falls back to 0.
     */
    @Expose
    @SerializedName("status")
    public Integer status;
    /**
     * One Membership object per reply. AgeGroupTrainingSession types the same "membership" key as
     * Object, so Gson builds a generic map there instead of this class, and the two models read
     * the same key differently.
     */
    @Expose
    @SerializedName("membership")
    public Membership membership;
    @Expose
    @SerializedName("msg")
    public String msg;
    /**
     * Inside this class, AgeGroup names the nested inner class, which shadows models.AgeGroup of
     * the same package, so each element carries id, name and one TrainingSession. The null
     * initializer means a missing "age_group" key leaves the list null rather than empty.
     */
    @Expose
    @SerializedName("age_group")
    public List<AgeGroup> ageGroup = null;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Boxed like status, so a missing key gives null rather than 0; compare with equals, or check
     * for null before unboxing.
     */
    @Expose
    @SerializedName("cardless")
    public Integer cardless;
    public boolean full;

    /**
     * Non-static inner class, so Java code can only create it through an AllGroupSession instance,
     * and Java serialization of an instance also writes the enclosing object it references, if
     * any.
     */
    public class AgeGroup implements Serializable {

        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("name")
        public String name;
        /**
         * A single object, not a list: Gson expects a JSON object under "training_session" and
         * throws JsonSyntaxException if it finds an array. AgeGroups maps the same key to a list
         * of a different type.
         */
        @Expose
        @SerializedName("training_session")
        public TrainingSession trainingSession;

    }

    /**
     * Inner class like AgeGroup; amount is text, so any arithmetic needs parsing, and an empty or
     * non-numeric amount has to be handled by whoever parses it.
     */
    public class Membership implements Serializable {

        @Expose
        @SerializedName("amount")
        public String amount;
        /**
         * desc and description come from two distinct keys and are filled independently, so either
         * can be null while the other is set.
         */
        @Expose
        @SerializedName("desc")
        public String desc;
        /**
         * Element type Object: Gson fills each element with a generic value that matches the JSON,
         * such as a map for an object, a String, a Double for any number, or a Boolean.
         */
        @Expose
        @SerializedName("images")
        public List<Object> images = null;
        @Expose
        @SerializedName("description")
        public String description;
        /**
         * Kept apart from the term ids on each session row; nothing here links termName to a
         * termId.
         */
        @Expose
        @SerializedName("term_name")
        public String termName;

    }


    /**
     * Season keys are capitalised, "Winter", "Spring" and "Summer", and Gson matches them
     * case-sensitively, so lowercase keys leave the lists unset. Each list holds its own season
     * class even though the three share identical fields, so code that handles all seasons needs
     * three separate paths or a conversion.
     */
    public class TrainingSession implements Serializable {

        /**
         * All three lists start null; a season absent from the JSON stays null rather than empty,
         * so check before iterating.
         */
        @Expose
        @SerializedName("Winter")
        public List<Winter> winter = null;
        @Expose
        @SerializedName("Spring")
        public List<Spring> spring = null;
        @Expose
        @SerializedName("Summer")
        public List<Summer> summer = null;

    }

    /**
     * Static nested class for one session row, constructible without an enclosing AllGroupSession,
     * which lets code build rows directly through the positional constructor.
     */
    public static class Summer implements Serializable {

        /**
         * Every mapped field is a String, ids, times and amounts included; Gson turns a JSON
         * number into its text for a String field, so an id of 12 arrives as "12" and needs
         * parsing before any numeric comparison.
         */
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("master_id")
        public String masterId;
        @Expose
        @SerializedName("season_id")
        public String seasonId;
        @Expose
        @SerializedName("team_id")
        public String teamId;
        @Expose
        @SerializedName("team_new_id")
        public String teamNewId;
        @Expose
        @SerializedName("trialist_age_group")
        public String trialistAgeGroup;
        @Expose
        @SerializedName("venue_id")
        public String venueId;
        @Expose
        @SerializedName("days_id")
        public String daysId;
        /**
         * The raw value may be null; getCoachId reports "0" instead, while direct reads of this
         * public field see the null.
         */
        @Expose
        @SerializedName("coach_id")
        public String coachId;
        /**
         * Times are stored as received. Comparing them as text only follows time order for
         * fixed-width formats: "9:00" sorts after "10:00" because '9' is greater than '1'.
         */
        @Expose
        @SerializedName("start_time")
        public String startTime;
        @Expose
        @SerializedName("end_time")
        public String endTime;
        @Expose
        @SerializedName("status")
        public String status;
        /**
         * Three independent amount strings; nothing in this class picks between them or checks
         * that they parse as numbers.
         */
        @Expose
        @SerializedName("famount")
        public String famount;
        @Expose
        @SerializedName("camount")
        public String camount;
        @Expose
        @SerializedName("tamount")
        public String tamount;
        @Expose
        @SerializedName("term_id")
        public String termId;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("days")
        public String days;
        @Expose
        @SerializedName("time")
        public String time;
        @Expose
        @SerializedName("venues")
        public String venues;
        @Expose
        @SerializedName("type")
        public String type;
        /**
         * Mapped like every other exposed field, so when Gson serializes a row these values are
         * written out along with the rest.
         */
        @Expose
        @SerializedName("apiKeySec")
        public String apiKeySec;
        @Expose
        @SerializedName("apiKeyPub")
        public String apiKeyPub;
        /**
         * Not annotated: when Gson excludes unexposed fields these three are neither read nor
         * written, so they hold only what the constructor or setters give them. Otherwise Gson
         * maps them by field name, with Name under the key "Name".
         */
        public boolean full = false;
        public boolean concession = false;
        public String Name;

        /**
         * Positional: the 23 String fields in declaration order, then full, then concession, and
         * last name, which becomes Name. Swapping two String arguments still compiles, so callers
         * must follow this order exactly. There is no no-arg constructor, so a default Gson
         * allocates instances without running this constructor or any field initializer.
         */
        public Summer(String id, String masterId, String seasonId, String teamId, String teamNewId, String trialistAgeGroup, String venueId, String daysId, String coachId, String startTime, String endTime, String status, String famount, String camount, String tamount, String termId, String title, String days, String time, String venues, String type, String apiKeySec, String apiKeyPub, boolean full, boolean concession, String name) {
            // Each argument is copied straight across with no null or format check, so any field
            // may end up null.
            this.id = id;
            this.masterId = masterId;
            this.seasonId = seasonId;
            this.teamId = teamId;
            this.teamNewId = teamNewId;
            this.trialistAgeGroup = trialistAgeGroup;
            this.venueId = venueId;
            this.daysId = daysId;
            this.coachId = coachId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.famount = famount;
            this.camount = camount;
            this.tamount = tamount;
            this.termId = termId;
            this.title = title;
            this.days = days;
            this.time = time;
            this.venues = venues;
            this.type = type;
            this.apiKeySec = apiKeySec;
            this.apiKeyPub = apiKeyPub;
            this.full = full;
            this.concession = concession;
            this.Name = name;
        }

        /**
         * Returns Name as stored, with no initializer behind it, so it is null whenever the
         * constructor or setName received null.
         */
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamNewId() {
            return teamNewId;
        }

        public void setTeamNewId(String teamNewId) {
            this.teamNewId = teamNewId;
        }

        public String getTrialistAgeGroup() {
            return trialistAgeGroup;
        }

        public void setTrialistAgeGroup(String trialistAgeGroup) {
            this.trialistAgeGroup = trialistAgeGroup;
        }

        public String getVenueId() {
            return venueId;
        }

        public void setVenueId(String venueId) {
            this.venueId = venueId;
        }

        public String getDaysId() {
            return daysId;
        }

        public void setDaysId(String daysId) {
            this.daysId = daysId;
        }

        /**
         * Replaces a null coachId with "0" so callers always get a string: coachId null returns
         * "0", and coachId "7" returns "7". An empty string is not null and comes back unchanged.
         */
        public String getCoachId() {
            if (coachId == null)
                return "0";
            else
                return coachId;
        }

        /**
         * Null is accepted; afterwards getCoachId reports "0" while the field itself holds null.
         */
        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the raw text, null included; no parsing happens here.
         */
        public String getFamount() {
            return famount;
        }

        public void setFamount(String famount) {
            this.famount = famount;
        }

        public String getCamount() {
            return camount;
        }

        public void setCamount(String camount) {
            this.camount = camount;
        }

        public String getTamount() {
            return tamount;
        }

        public void setTamount(String tamount) {
            this.tamount = tamount;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVenues() {
            return venues;
        }

        public void setVenues(String venues) {
            this.venues = venues;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApiKeySec() {
            return apiKeySec;
        }

        public void setApiKeySec(String apiKeySec) {
            this.apiKeySec = apiKeySec;
        }

        public String getApiKeyPub() {
            return apiKeyPub;
        }

        public void setApiKeyPub(String apiKeyPub) {
            this.apiKeyPub = apiKeyPub;
        }

        /**
         * Reflects only what the constructor or setFull stored; nothing here derives it from
         * status or any amount.
         */
        public boolean isFull() {
            return full;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        /**
         * Like isFull, set only by the constructor or setConcession and never computed from
         * camount.
         */
        public boolean isConcession() {
            return concession;
        }

        public void setConcession(boolean concession) {
            this.concession = concession;
        }
    }

    /**
     * Same layout as Summer. Name's "" initializer is always overwritten by the constructor, so
     * Name is null whenever name is null. Gson-built instances skip initializers, which also leaves
     * Name null.
     */
    public static class Spring implements Serializable {

        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("master_id")
        public String masterId;
        @Expose
        @SerializedName("season_id")
        public String seasonId;
        @Expose
        @SerializedName("team_id")
        public String teamId;
        @Expose
        @SerializedName("team_new_id")
        public String teamNewId;
        @Expose
        @SerializedName("trialist_age_group")
        public String trialistAgeGroup;
        @Expose
        @SerializedName("venue_id")
        public String venueId;
        @Expose
        @SerializedName("days_id")
        public String daysId;
        /**
         * Same nullable raw value as in Summer; getCoachId below also maps null to "0".
         */
        @Expose
        @SerializedName("coach_id")
        public String coachId;
        @Expose
        @SerializedName("start_time")
        public String startTime;
        @Expose
        @SerializedName("end_time")
        public String endTime;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("famount")
        public String famount;
        @Expose
        @SerializedName("camount")
        public String camount;
        @Expose
        @SerializedName("tamount")
        public String tamount;
        @Expose
        @SerializedName("term_id")
        public String termId;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("days")
        public String days;
        @Expose
        @SerializedName("time")
        public String time;
        @Expose
        @SerializedName("venues")
        public String venues;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("apiKeySec")
        public String apiKeySec;
        @Expose
        @SerializedName("apiKeyPub")
        public String apiKeyPub;
        /**
         * Declared in a different order from Summer, with Name before concession, but field order
         * does not affect the constructor, whose parameters keep Summer's order.
         */
        public boolean full = false;
        public String Name = "";
        public boolean concession = false;

        /**
         * Same positional order as Summer's constructor; name becomes Name.
         */
        public Spring(String id, String masterId, String seasonId, String teamId, String teamNewId, String trialistAgeGroup, String venueId, String daysId, String coachId, String startTime, String endTime, String status, String famount, String camount, String tamount, String termId, String title, String days, String time, String venues, String type, String apiKeySec, String apiKeyPub, boolean full, boolean concession, String name) {
            this.id = id;
            this.masterId = masterId;
            this.seasonId = seasonId;
            this.teamId = teamId;
            this.teamNewId = teamNewId;
            this.trialistAgeGroup = trialistAgeGroup;
            this.venueId = venueId;
            this.daysId = daysId;
            this.coachId = coachId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.famount = famount;
            this.camount = camount;
            this.tamount = tamount;
            this.termId = termId;
            this.title = title;
            this.days = days;
            this.time = time;
            this.venues = venues;
            this.type = type;
            this.apiKeySec = apiKeySec;
            this.apiKeyPub = apiKeyPub;
            this.full = full;
            this.concession = concession;
            this.Name = name;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamNewId() {
            return teamNewId;
        }

        public void setTeamNewId(String teamNewId) {
            this.teamNewId = teamNewId;
        }

        public String getTrialistAgeGroup() {
            return trialistAgeGroup;
        }

        public void setTrialistAgeGroup(String trialistAgeGroup) {
            this.trialistAgeGroup = trialistAgeGroup;
        }

        public String getVenueId() {
            return venueId;
        }

        public void setVenueId(String venueId) {
            this.venueId = venueId;
        }

        public String getDaysId() {
            return daysId;
        }

        public void setDaysId(String daysId) {
            this.daysId = daysId;
        }

        /**
         * Same substitution as Summer: null becomes "0", and any other value, an empty string
         * included, is returned as is.
         */
        public String getCoachId() {
            if (coachId == null)
                return "0";
            else
                return coachId;
        }

        /**
         * Null is accepted; getCoachId then reports "0".
         */
        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFamount() {
            return famount;
        }

        public void setFamount(String famount) {
            this.famount = famount;
        }

        public String getCamount() {
            return camount;
        }

        public void setCamount(String camount) {
            this.camount = camount;
        }

        public String getTamount() {
            return tamount;
        }

        public void setTamount(String tamount) {
            this.tamount = tamount;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVenues() {
            return venues;
        }

        public void setVenues(String venues) {
            this.venues = venues;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApiKeySec() {
            return apiKeySec;
        }

        public void setApiKeySec(String apiKeySec) {
            this.apiKeySec = apiKeySec;
        }

        public String getApiKeyPub() {
            return apiKeyPub;
        }

        public void setApiKeyPub(String apiKeyPub) {
            this.apiKeyPub = apiKeyPub;
        }

        /**
         * Stored flag only, as in Summer; no logic here computes it.
         */
        public boolean isFull() {
            return full;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        public boolean isConcession() {
            return concession;
        }

        public void setConcession(boolean concession) {
            this.concession = concession;
        }
    }

    /**
     * Third season row with Summer's fields, constructor order and accessors; only getCoachId
     * behaves differently.
     */
    public static class Winter implements Serializable {

        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("master_id")
        public String masterId;
        @Expose
        @SerializedName("season_id")
        public String seasonId;
        @Expose
        @SerializedName("team_id")
        public String teamId;
        @Expose
        @SerializedName("team_new_id")
        public String teamNewId;
        @Expose
        @SerializedName("trialist_age_group")
        public String trialistAgeGroup;
        @Expose
        @SerializedName("venue_id")
        public String venueId;
        @Expose
        @SerializedName("days_id")
        public String daysId;
        /**
         * Read unchanged by this class's getCoachId, so a missing coach stays null all the way to
         * the caller.
         */
        @Expose
        @SerializedName("coach_id")
        public String coachId;
        @Expose
        @SerializedName("start_time")
        public String startTime;
        @Expose
        @SerializedName("end_time")
        public String endTime;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("famount")
        public String famount;
        @Expose
        @SerializedName("camount")
        public String camount;
        @Expose
        @SerializedName("tamount")
        public String tamount;
        @Expose
        @SerializedName("term_id")
        public String termId;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("days")
        public String days;
        @Expose
        @SerializedName("time")
        public String time;
        @Expose
        @SerializedName("venues")
        public String venues;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("apiKeySec")
        public String apiKeySec;
        @Expose
        @SerializedName("apiKeyPub")
        public String apiKeyPub;
        /**
         * Field order matches Summer, full then concession then Name, with no initializer on Name.
         */
        public boolean full = false;
        public boolean concession = false;
        public String Name;

        /**
         * Same positional order as Summer's constructor; name becomes Name.
         */
        public Winter(String id, String masterId, String seasonId, String teamId, String teamNewId, String trialistAgeGroup, String venueId, String daysId, String coachId, String startTime, String endTime, String status, String famount, String camount, String tamount, String termId, String title, String days, String time, String venues, String type, String apiKeySec, String apiKeyPub, boolean full, boolean concession, String name) {
            this.id = id;
            this.masterId = masterId;
            this.seasonId = seasonId;
            this.teamId = teamId;
            this.teamNewId = teamNewId;
            this.trialistAgeGroup = trialistAgeGroup;
            this.venueId = venueId;
            this.daysId = daysId;
            this.coachId = coachId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
            this.famount = famount;
            this.camount = camount;
            this.tamount = tamount;
            this.termId = termId;
            this.title = title;
            this.days = days;
            this.time = time;
            this.venues = venues;
            this.type = type;
            this.apiKeySec = apiKeySec;
            this.apiKeyPub = apiKeyPub;
            this.full = full;
            this.concession = concession;
            this.Name = name;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamNewId() {
            return teamNewId;
        }

        public void setTeamNewId(String teamNewId) {
            this.teamNewId = teamNewId;
        }

        public String getTrialistAgeGroup() {
            return trialistAgeGroup;
        }

        public void setTrialistAgeGroup(String trialistAgeGroup) {
            this.trialistAgeGroup = trialistAgeGroup;
        }

        public String getVenueId() {
            return venueId;
        }

        public void setVenueId(String venueId) {
            this.venueId = venueId;
        }

        public String getDaysId() {
            return daysId;
        }

        public void setDaysId(String daysId) {
            this.daysId = daysId;
        }

        /**
         * Unlike Summer and Spring, returns coachId without substitution, so a null coachId
         * returns null, not "0". Code that reads coach ids from all three seasons gets "0" for a
         * missing coach in two of them and null in this one.
         */
        public String getCoachId() {
            return coachId;
        }

        /**
         * Null is accepted and comes back as null from getCoachId.
         */
        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFamount() {
            return famount;
        }

        public void setFamount(String famount) {
            this.famount = famount;
        }

        public String getCamount() {
            return camount;
        }

        public void setCamount(String camount) {
            this.camount = camount;
        }

        public String getTamount() {
            return tamount;
        }

        public void setTamount(String tamount) {
            this.tamount = tamount;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVenues() {
            return venues;
        }

        public void setVenues(String venues) {
            this.venues = venues;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApiKeySec() {
            return apiKeySec;
        }

        public void setApiKeySec(String apiKeySec) {
            this.apiKeySec = apiKeySec;
        }

        public String getApiKeyPub() {
            return apiKeyPub;
        }

        public void setApiKeyPub(String apiKeyPub) {
            this.apiKeyPub = apiKeyPub;
        }

        /**
         * Stored flag only, set by the constructor or setFull.
         */
        public boolean isFull() {
            return full;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        public boolean isConcession() {
            return concession;
        }

        /**
         * concession keeps the constructor's value until this call replaces it.
         */
        public void setConcession(boolean concession) {
            this.concession = concession;
        }
    }

}
