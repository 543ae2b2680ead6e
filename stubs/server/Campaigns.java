/*
 * Stand-in server (see StandInServer): not the real campaign and lucky-draw services. Answers from
 * data/campaigns/: the campaign list (campaigns.json, as the pull-XML the campaigns tab reads), the
 * report of a campaign resource taken (its sign checked, logged to data/log/campaigns.log), the
 * H7N9 widget's figures (h7n9.json), and the lucky draw's wheel (wheel.json): its configuration, a
 * prize drawn at random among the configured ones, the phone number of a prize and the share text.
 * The wheel answers only a request with a session id (the sign-in stand-in's); it keeps each
 * session's spins of the day in memory, and refuses a spin that costs more than the balance, 0.
 */
package server;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Campaigns implements Service {

    private final Random random = new SecureRandom();
    /** Spins of the day by session: the day, then the count. */
    private final Map<String, Object[]> spins = new HashMap<>();

    @Override
    public String[] hosts() {
        return new String[] {"api.example", "activity.example"};
    }

    @Override
    public boolean handle(Request request) throws IOException {
        if (request.path().startsWith("/campaigns/")) {
            request.file(request.data(request.path().substring(1)));
        } else if (request.pathIs("/Activity.ashx/ActivityListV3")) {
            campaigns(request);
        } else if (request.pathIs("/Activity.ashx/ActivityDownload")) {
            report(request);
        } else if (request.pathIs("/Other.ashx/DiseaseMsg")) {
            // The widget wants the answer to start with {"code": and takes code "0" for a failure.
            request.json(Json.write(read(request, "h7n9")));
        } else if (request.pathIs("/Activity.ashx/WheelConfig")) {
            wheel(request, "config");
        } else if (request.pathIs("/Activity.ashx/WheelResult")) {
            wheel(request, "result");
        } else if (request.pathIs("/Activity.ashx/WheelNumber")) {
            wheel(request, "number");
        } else if (request.pathIs("/Activity.ashx/ShareToWeibo")) {
            wheel(request, "share");
        } else {
            return false;
        }
        return true;
    }

    private static Map<?, ?> read(Request request, String name) throws IOException {
        return (Map<?, ?>) Json.parse(request.read("campaigns/" + name + ".json"));
    }

    private static String url(Request request, Object file) {
        return "http://" + request.host() + "/campaigns/" + file;
    }

    /** <result><code>0</code><data><item><activityId/>...<section/><location/></item>...</data></result> */
    private void campaigns(Request request) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>0</code><data>");
        for (Object o : (List<?>) read(request, "campaigns").get("items")) {
            Map<?, ?> item = (Map<?, ?>) o;
            xml.append("<item>");
            tag(xml, "activityId", item.get("activityId"));
            tag(xml, "activityName", item.get("name"));
            tag(xml, "activityDesc", item.get("desc"));
            tag(xml, "imgSrc", url(request, item.get("img")));
            tag(xml, "postUrl", item.get("postUrl"));
            tag(xml, "flag", item.get("flag"));
            tag(xml, "section", item.get("section"));
            tag(xml, "location", item.get("location"));
            xml.append("</item>");
        }
        request.xml(xml.append("</data></result>").toString());
    }

    private static void tag(StringBuilder xml, String name, Object value) {
        xml.append('<').append(name).append('>').append(LauncherXml.escape(value)).append("</").append(name).append('>');
    }

    /** Code 0 when the campaign offers the resource and the sign is md5(ResId ActivityId imei imsi sessionid); else 1. */
    private void report(Request request) throws IOException {
        String resId = String.valueOf(request.param("ResId"));
        String activityId = String.valueOf(request.param("ActivityId"));
        boolean offered = false;
        for (Object o : (List<?>) read(request, "campaigns").get("items")) {
            Map<?, ?> item = (Map<?, ?>) o;
            offered |= activityId.equals(item.get("activityId")) && ((List<?>) item.get("resIds")).contains(resId);
        }
        String sign = md5(resId + activityId + value(request, "imei") + value(request, "imsi") + value(request, "sessionid"));
        boolean taken = offered && sign.equalsIgnoreCase(String.valueOf(request.param("sign")));
        if (taken) {
            request.append("campaigns.log", "campaign " + activityId + " resource " + resId + " session " + value(request, "sessionid"));
        }
        request.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>" + (taken ? 0 : 1) + "</code></result>");
    }

    private static String value(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wheel's answers, for a request with a session id; without one, code 1 "请先登录". */
    private void wheel(Request request, String what) throws IOException {
        Map<?, ?> wheel = read(request, "wheel");
        String session = value(request, "SessionId").trim();
        Map<String, Object> answer = new LinkedHashMap<>();
        // The configuration's code is read in lower case, the others' in upper case.
        String code = what.equals("config") ? "code" : "Code";
        if (session.isEmpty() || session.equals("null")) {
            answer.put(code, 1);
            answer.put("Msg", "请先登录");
            answer.put("Desc", "请先登录");
            request.json(Json.write(answer));
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        answer.put(code, 0);
        if (what.equals("config")) {
            result.put("imgUrl", url(request, wheel.get("image")));
            result.put("latestCoin", wheel.get("latestCoin"));
            result.put("unit", wheel.get("unit"));
            result.put("isFirstUse", spinsToday(session, false) == 0);
            result.put("shareId", wheel.get("shareId"));
            result.put("shareType", wheel.get("shareType"));
            result.put("activityId", wheel.get("activityId"));
            result.put("tooltip", wheel.get("tooltip"));
            answer.put("Result", result);
        } else if (what.equals("result") && ((Number) wheel.get("latestCoin")).intValue() > 0) {
            // A spin costs latestCoin; every account's balance is 0 (the account platform answers unpaid).
            answer.put(code, 1);
            answer.put("Msg", "余额不足，无法抽奖");
        } else if (what.equals("result")) {
            List<?> prizes = (List<?>) wheel.get("prizes");
            Map<?, ?> prize = (Map<?, ?>) prizes.get(random.nextInt(prizes.size()));
            result.put("index", prize.get("index"));
            result.put("count", prize.get("count"));
            result.put("unit", prize.get("unit"));
            result.put("msg", prize.get("msg"));
            result.put("dayWheelCount", spinsToday(session, true));
            result.put("imgUrl", url(request, wheel.get("image")));
            answer.put("Result", result);
            request.append("campaigns.log", "wheel session " + session + " prize " + prize.get("index") + " " + prize.get("msg"));
        } else if (what.equals("number")) {
            String number = value(request, "Number").trim();
            boolean good = number.matches("1\\d{10}");
            answer.put(code, good ? 0 : 1);
            answer.put("Desc", good ? "提交成功" : "手机号码有误");
            if (good) {
                request.append("campaigns.log", "wheel session " + session + " number " + number);
            }
        } else {
            String msg = request.param("Msg");
            answer.put("Desc", String.format((String) wheel.get("shareText"), msg == null || msg.isEmpty() ? wheel.get("tooltip") : msg));
        }
        request.json(Json.write(answer));
    }

    /** The session's spins today, after counting one more when spin is set. */
    private synchronized int spinsToday(String session, boolean spin) {
        Object[] day = spins.get(session);
        if (day == null || !LocalDate.now().equals(day[0])) {
            day = new Object[] {LocalDate.now(), 0};
            spins.put(session, day);
        }
        if (spin) {
            day[1] = (Integer) day[1] + 1;
        }
        return (Integer) day[1];
    }
}
