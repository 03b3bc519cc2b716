/*
 * Holds the server endpoints the app requests: static string fields give fixed URLs and static
 * methods splice numeric or string ids into paths. Many URLs are concatenated onto a few bases,
 * chiefly apiBaseUrl, usersUrl, authUrl, pointsPromosUrl, mallUrl and changingApplyUrl, while the
 * sato, sales-leads and several promo endpoints are written out in full. Fields are evaluated
 * once, in the order written, when the class initializes. Because they are public and not final
 * they can be reassigned, but a reassigned base does not change strings already derived from it.
 * Several of the upper-case and alias members further down repeat earlier values under other
 * names.
 */
package com.alvavan.xueba.config;

public class ApiUrls {
    /**
     * Also served as IMAGE_BASE_URL and baseUrl further down.
     */
    public static String serverUrlStable = "http://www.lessons.example:8000/";

    public static String apiBaseUrl = "https://" + "www.lessons.example".replace("www.", "api.") + "/coreapi/v1/";
    public static String agreementUrl = "http://www.lessons.example/agreement.html";
    public static String activePromosUrl = "http://www.lessons.example/promos/active/";
    public static String pointsPromosUrl = "http://www.lessons.example/promos/points/";
    public static String pointNotesMoreUrl = pointsPromosUrl + "notes/more";
    public static String pointExchangesMoreUrl = pointsPromosUrl + "exchanges/more";

    /**
     * Ends in a slash, so getProductUrl appends "products/" straight on.
     */
    public static String mallUrl = pointsPromosUrl + "mall/";
    /**
     * Private base used only for the three direct* URLs below.
     */
    private static String directBaseUrl = mallUrl + "direct/";

    public static String deliverAddressUrl = mallUrl + "deliveraddress";
    public static String addressUrl = mallUrl + "address";

    /**
     * Must stay below apiBaseUrl: Java rejects a simple-name forward reference in a static field
     * initializer.
     */
    public static String usersUrl = apiBaseUrl + "users";
    public static String provincesUrl = apiBaseUrl + "provinces";



    public static String authUrl = apiBaseUrl + "auth";
    /**
     * Gives apiBaseUrl + "auth/qq"; THIRD_PARTY_LOGIN_URL and EXTERNAL_LOGIN_URL reuse it.
     */
    public static String authQqUrl = authUrl + "/qq";

    public static String verifyMobileUrl = authUrl + "/verifymobile";
    public static String forgetPasswordUrl = authUrl + "/forgetpassword";
    public static String forgetPasswordMobileUrl = forgetPasswordUrl + "/mobile";
    public static String signWeekUrl = "http://www.lessons.example/promos/sign/week";
    public static String signInUrl = "http://www.lessons.example/promos/sign/signin1";
    public static String directMflowUrl = directBaseUrl + "mflow";
    public static String directMobileUrl = directBaseUrl + "mobile";
    public static String directQqUrl = directBaseUrl + "qq";
    /**
     * Private base read only by getWrongsUrl.
     */
    private static String usersDmesBaseUrl = usersUrl + "/dmes";
    public static String usersRemindUrl = usersUrl + "/remind";
    public static String filesUploadUrl = apiBaseUrl + "files/upload";
    public static String usersMessagesUrl = usersUrl + "/messages";
    public static String shareUrl = "http://www.lessons.example/promos/itips/sharerlt";
    public static String gradesUrl = apiBaseUrl + "grades";
    @Deprecated
    public static String inviteRuleDescUrl = "http://www.lessons.example/promos/invit/ruledesc";
    public static String pointsDescriptionsUrl = apiBaseUrl + "descriptions/points";
    public static String courseDescriptionsUrl = apiBaseUrl + "descriptions/course";

    public static String noticesUrl = mallUrl + "/notices";
    public static String versionsUrl = apiBaseUrl + "versions";
    public static String splashUrl = "http://www.lessons.example/promos/splash/";

    /**
     * Ends in a slash, so getDetailsUrl, getCancelUrl, getDelayUrl and getModTimesUrl append the
     * apply id directly, e.g. "…/changing/apply/42/details".
     */
    public static String changingApplyUrl = "https://api.learnhub.example/sato/students/changing/apply/";
    public static String teachersUrl = "https://api.learnhub.example/sato/teachers/";
    public static String satoPointsUrl = "https://api.learnhub.example/sato/points";

    /**
     * On the sato host, unlike the points URLs built from pointsPromosUrl.
     */
    public static String pointsRulesUrl = satoPointsUrl + "/rules";
    public static String couponsUrl = pointsPromosUrl + "coupons";
    public static String couponCoursesUrl = couponsUrl + "/courses";
    public static String wishlistUrl = "http://www.lessons.example/promos/points/wishlist";
    public static String rewardCoinGetUrl = "http://www.lessons.example/parents/reward/coin/get";
    public static String rewardCoinListUrl = "http://www.lessons.example/parents/reward/coin/list";
    public static String rewardShareUrl = "http://www.lessons.example/parents/reward/share/url";
    public static String honorsUrl = "https://api.learnhub.example/sato/honors";
    public static String awardsUrl = "https://api.learnhub.example/sato/points/students/awards";

    public static String getCitiesUrl(int provinceId) {
        // For provinceId 3 this gives apiBaseUrl + "provinces/3/citys".
        return provincesUrl + "/" + provinceId + "/citys";
    }

    public static String getSchoolsUrl(int provinceId, int cityId) {
        // getSchoolsUrl(3, 7) extends the cities URL to ".../provinces/3/citys/7/schools".
        return getCitiesUrl(provinceId) + "/" + cityId + "/schools";
    }

    public static String getUserUrl(long userId) {
        return usersUrl + "/" + userId;
    }

    /**
     * The sato course endpoints take the course id as a string and sit on a separate host from
     * apiBaseUrl.
     */
    public static String getCourseUrl(String courseId) {
        return "https://api.learnhub.example/sato/courses/" + courseId;
    }



    public static String getStudentCoursesUrl(int sid) {
        // The only URL here under "sato/v2"; sid 11 gives ".../sato/v2/students/11/courses".
        return "https://api.learnhub.example/sato/v2/students/" + sid + "/courses";
    }

    public static String getProductUrl(long productId) {
        // getProductUrl(9) gives mallUrl + "products/9/", keeping a trailing slash.
        return mallUrl + "products/" + productId + "/";
    }

    public static String getCoursewareUrl(String courseId) {
        // Builds on getCourseUrl(String), so it stays on the sato courses path:
        // ".../sato/courses/{id}/courseware".
        return getCourseUrl(courseId) + "/courseware";
    }

    public static String getChangingApplyUrl(int sid) {
        return "https://api.learnhub.example/sato/students/" + sid + "/changing/apply";
    }

    public static String getMarkReadUrl(long mid) {
        // mid 30 gives apiBaseUrl + "users/messages/30/markread".
        return usersMessagesUrl + "/" + mid + "/markread";
    }

    public static String getChangingCourseApplyUrl(String cid) {
        return "https://api.learnhub.example/sato/students/changing/course/" + cid + "/apply";
    }

    public static String getTimetableUrl(int sid) {
        return "https://api.learnhub.example/sato/timetable/students/" + sid;
    }

    public static String getInfoUrl(long userId) {
        // Extends getWrongsUrl: userId 5 gives usersUrl + "/dmes/5/wrongs/info".
        return getWrongsUrl(userId) + "/info";
    }

    public static String getChangingCourseValidUrl(String courseId) {
        return "https://api.learnhub.example/sato/students/changing/course/" + courseId + "/valid";
    }

    public static String getTsTeacherUrl(int sid) {
        return "https://api.learnhub.example/sato/students/" + sid + "/ts-teacher";
    }


    public static String getWrongsUrl(long userId) {
        // userId 5 gives apiBaseUrl + "users/dmes/5/wrongs".
        return usersDmesBaseUrl + "/" + userId + "/wrongs";
    }



    public static String getChangingCourseBrotherUrl(String cid) {
        return "https://api.learnhub.example/sato/students/changing/course/" + cid + "/brother";
    }



    public static String getSalesLeadsUrl(long userId) {
        // A separate sales-leads path on the same host as the sato URLs, keyed by userId.
        return "https://api.learnhub.example/sales-leads/students/" + userId + "/app";
    }


    public static String getDetailsUrl(String applyId) {
        // applyId "42" gives changingApplyUrl + "42/details"; no slash is added between them.
        return changingApplyUrl + applyId + "/details";
    }





    public static String getBargainingUrl(long productId) {
        // productId 7 gives ".../promos/points/wishlist/7/bargaining".
        return wishlistUrl + "/" + productId + "/bargaining";
    }

    public static String getCancelUrl(String applyId) {
        return changingApplyUrl + applyId + "/cancel";
    }

    public static String getDelayUrl(String applyId) {
        return changingApplyUrl + applyId + "/delay";
    }

    public static String getModTimesUrl(String applyId) {
        return changingApplyUrl + applyId + "/mod-times";
    }

    // The names callers use for the URLs above, and the older screens' URLs.
    public static String AUTH_URL = authUrl;
    public static String USERS_MESSAGES_URL = usersMessagesUrl;
    /**
     * Resolves to ".../promos/splash/report", since splashUrl already ends in a slash.
     */
    public static String AD_REPORT = splashUrl + "report";

    public static String userInfoUrl(long userId) {
        // Same result as getUserUrl.
        return getUserUrl(userId);
    }

    public static String SATO_POINTS_URL = satoPointsUrl;
    public static String POINTS_RULES_URL = pointsRulesUrl;

    public static String MALL_URL = mallUrl;

    /**
     * The coins path hangs off usersUrl: apiBaseUrl + "users/coins/messages".
     */
    public static String MSG_COIN = usersUrl + "/coins/messages";

    // older personal center, server choice, tips from parents, red envelopes, invites, shop, cards
    public static String THIRD_PARTY_LOGIN_URL = authQqUrl;
    /** PUT on the auth URL logs out, as the current logout does. */
    public static String LOGOUT_URL = authUrl;
    /**
     * Base for serverUrl(id).
     */
    public static String SERVERS = apiBaseUrl + "servers";
    private static String itipsBaseUrl = "http://www.lessons.example/promos/itips/";
    public static String GRATUITY_INFO = itipsBaseUrl + "info";
    public static String SHARE_INFO = itipsBaseUrl + "shareinfo";
    public static String WECHAT_SHARE = shareUrl;
    public static String OPEN_RED_ENVELOPE = pointsPromosUrl + "redenvelopes/open";
    private static String invitBaseUrl = "http://www.lessons.example/promos/invit/";
    public static String RECEIVE_INVITE_POINTS = invitBaseUrl + "receive";
    public static String RELIEVE_DESC = invitBaseUrl + "relievedesc";
    public static String RELIEVE_INVITEE = invitBaseUrl + "relieve";
    public static String MY_POINTS = pointsPromosUrl;
    public static String POINTS_PRODUCTS = mallUrl;
    /** Relative avatar paths are appended to the server URL. */
    public static String IMAGE_BASE_URL = serverUrlStable;
    public static String SEND_FLOWER = pointsPromosUrl + "flower";
    public static String PERSONAL_CARDS = usersUrl + "/cards";

    public static String serverUrl(long serverId) {
        // serverUrl(4) gives apiBaseUrl + "servers/4".
        return SERVERS + "/" + serverId;
    }

    // older home screens (HomeActivity, CenterActivity and their pages)
    public static String startup = activePromosUrl;
    /**
     * Fixed path apiBaseUrl + "users/info", unlike userInfoUrl(id), which embeds an id.
     */
    public static String USER_INFO = usersUrl + "/info";
    public static String TASKS = apiBaseUrl + "tasks";
    public static String SIGN_STATUS = signWeekUrl;
    public static String SIGN_URL = signWeekUrl;
    /**
     * Chains through MY_POINTS to pointsPromosUrl, so all three hold the same string.
     */
    public static String MY_POINTS_URL = MY_POINTS;
    public static String NEW_COUNT_URL = apiBaseUrl + "newcount";
    public static String JOB_GROUPS_URL = apiBaseUrl + "jobs/groups";
    /**
     * Must stay below THIRD_PARTY_LOGIN_URL, which it copies.
     */
    public static String EXTERNAL_LOGIN_URL = THIRD_PARTY_LOGIN_URL;

    public static String topicUrl(int unitId, int topicId) {
        // Identical to topic(unitId, topicId).
        return topic(unitId, topicId);
    }

    /** The topic itself (TopicEntity); topic() and topicUrl() answer the user's segments of it. */
    public static String getTopicUrl(int unitId, long topicId) {
        // The long topic id is cast to int, so values outside int range wrap; for unit 2, topic 8
        // the result is apiBaseUrl + "units/2/topics/8/info".
        return topic(unitId, (int) topicId) + "/info";
    }

    public static String suggestionUrl(int unitId, long topicId) {
        // Same int narrowing of topicId as getTopicUrl.
        return suggestion(unitId, (int) topicId);
    }

    /** The segments of a learning task (one learning record). */
    public static String taskSegmentUrl(int learningId) {
        // learningId 12 gives apiBaseUrl + "learnings/12/segments"; segmentUrl appends a segment
        // id to this.
        return apiBaseUrl + "learnings/" + learningId + "/segments";
    }

    /** POST finish=1 ends the learning task and gives its verdict. */
    public static String learningUrl(int learningId) {
        return apiBaseUrl + "learnings/" + learningId;
    }

    /** POST of a segment's answer; reqNextSegment=1 asks for the next one. */
    public static String segmentUrl(int learningId, int segmentId) {
        // segmentUrl(12, 3) gives apiBaseUrl + "learnings/12/segments/3".
        return taskSegmentUrl(learningId) + "/" + segmentId;
    }

    public static String getCourseList() {
        return apiBaseUrl + "courses";
    }

    public static String getCourseUrl() {
        // The no-argument overload returns the course list, not a single course like
        // getCourseUrl(String).
        return getCourseList();
    }

    public static String getAbilityInfo(long uid) {
        // uid 5 gives apiBaseUrl + "users/5/ability".
        return getUserUrl(uid) + "/ability";
    }

    // older self-study, jobs, buying and offer-wall screens
    public static String baseUrl = serverUrlStable;
    public static String JOB_LIST = apiBaseUrl + "jobs";
    public static String RANK_BONUS = pointsPromosUrl + "rankbonus";
    /**
     * Gives ".../promos/points/rankbonus/receive".
     */
    public static String RECEIVE_RANK_BONUS = RANK_BONUS + "/receive";
    public static String ORDER_URL = apiBaseUrl + "orders";
    public static String CHECK_ORDER = ORDER_URL + "/check";
    public static String TASK_LIST = pointsPromosUrl + "apptasks";
    /**
     * The three apptasks actions share TASK_LIST, e.g. ".../promos/points/apptasks/report".
     */
    public static String TASK_REPORT = TASK_LIST + "/report";
    public static String RECEIVE_POINTS = TASK_LIST + "/receive";
    public static String SEE_TASK = TASK_LIST + "/see";

    public static String units() {
        return apiBaseUrl + "units";
    }

    public static String getUnitsUrl() {
        return units();
    }

    public static String unitDetail(int unitId) {
        return units() + "/" + unitId;
    }

    public static String getUnitDetailUrl(int unitId) {
        return unitDetail(unitId);
    }

    /**
     * GET gives the topic's segments so far; with a segmentType it gives a new segment.
     */
    public static String topic(int unitId, int topicId) {
        // The hub for the unit and topic URLs: topic(2, 8) gives apiBaseUrl + "units/2/topics/8",
        // which nextSegment, suggestion, explainsUrl and completeUrl reuse or extend.
        return unitDetail(unitId) + "/topics/" + topicId;
    }

    public static String nextSegment(int unitId, int topicId) {
        // Returns exactly topic(unitId, topicId).
        return topic(unitId, topicId);
    }

    public static String suggestion(int unitId, int topicId) {
        return topic(unitId, topicId) + "/suggestion";
    }

    /** The purchase details (BuyDetail) of the course a unit belongs to. */
    public static String unitProducts(int unitId) {
        // unitProducts(2) gives apiBaseUrl + "units/2/products".
        return unitDetail(unitId) + "/products";
    }

    public static String explainsUrl(int unitId, int topicId, int segmentId) {
        // explainsUrl(2, 8, 5) gives ".../units/2/topics/8/segments/5/explains"; completeUrl
        // differs only in its last path part.
        return topic(unitId, topicId) + "/segments/" + segmentId + "/explains";
    }

    public static String completeUrl(int unitId, int topicId, int segmentId) {
        return topic(unitId, topicId) + "/segments/" + segmentId + "/complete";
    }

    public static String jobUrl(long jobId) {
        return JOB_LIST + "/" + jobId;
    }

    public static String receiveJob(long jobId) {
        // receiveJob(6) gives apiBaseUrl + "jobs/6/receive".
        return jobUrl(jobId) + "/receive";
    }
}
