/*
 * Stand-in server (see StandInServer): not the real account platform of portal.example (sign-in,
 * user info and pay), which can't be had, and keeps no accounts. The app posts a JSON packet
 * {Act, SessionId, Data:{...}} and reads {ResultCode, ErrorDesc, Content:{...}}. Act 1 opens a
 * session; a sign-in with a filled account and password signs that session in as the account,
 * the user-info acts answer that account, and sign-out ends the session. Every pay act answers
 * unpaid: the balance is 0, an order or charge is refused as short of money, and there are no pay
 * or charge records. links.example gives the platform's address table, which changes no address.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountPlatform implements Service {

    /** Sign-in acts, with UserName/Password or AccountName/AccountPass. */
    private static final Set<Integer> SIGN_IN = Set.of(4, 21, 31, 36, 37);

    /** User-info acts. */
    private static final Set<Integer> USER_INFO = Set.of(7, 11);

    /** Pay acts that would move money: pay types, charge, pay password, pay, order. */
    private static final Set<Integer> PAY = Set.of(6, 100, 101, 102, 104);

    /** Pay and charge records. */
    private static final Set<Integer> RECORDS = Set.of(105, 209);

    private static final int SIGN_OUT = 40;

    private static final int BALANCE = 103;

    /** The open sessions: session id to the account signed in with it, "" before a sign-in. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public String[] hosts() {
        return new String[] {"portal.example", "links.example"};
    }

    public boolean handle(Request request) throws IOException {
        if (request.host().equals("links.example")) {
            if (request.pathIs("/Update.ashx")) {
                request.json("{\"Ver\":\"1\",\"Data\":\"Urls.ashx\"}");
            } else if (request.pathIs("/Urls.ashx")) {
                request.json("{\"List\":[]}");
            } else {
                return false;
            }
            return true;
        }
        Map<?, ?> packet;
        try {
            packet = (Map<?, ?>) Json.parse(request.bodyText());
        } catch (RuntimeException e) {
            return false;
        }
        int act = packet.get("Act") instanceof Number ? ((Number) packet.get("Act")).intValue() : 0;
        Map<?, ?> data = packet.get("Data") instanceof Map ? (Map<?, ?>) packet.get("Data") : Collections.emptyMap();
        String session = packet.get("SessionId") instanceof String ? (String) packet.get("SessionId") : "";
        String account = sessions.get(session);
        Map<String, Object> content = new LinkedHashMap<>();
        if (act == 1) {
            session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, "");
            content.put("SessionId", session);
            content.put("ServerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            content.put("ServicePhone", "");
            content.put("AppName", "");
        } else if (SIGN_IN.contains(act)) {
            account = filled(data.get("UserName"), data.get("AccountName"));
            // Only blankness is checked here: any non-blank password signs in under any name,
            // where a real sign-in would compare it with the account's.
            if (account.isEmpty() || filled(data.get("Password"), data.get("AccountPass")).isEmpty()) {
                answer(request, 1, "请输入帐号和密码", content);
                return true;
            }
            if (session.isEmpty()) {
                session = UUID.randomUUID().toString().replace("-", "");
            }
            sessions.put(session, account);
            content.put("SessionId", session);
            user(account, content);
            content.put("AutoLoginSign", UUID.randomUUID().toString().replace("-", ""));
            content.put("HasSetPassword", "1");
            content.put("HasBind91", "1");
        } else if (!USER_INFO.contains(act) && !PAY.contains(act) && !RECORDS.contains(act) && act != SIGN_OUT
                && act != BALANCE) {
            answer(request, 1, "暂不支持此操作", content);
            return true;
        } else if (account == null || account.isEmpty()) {
            answer(request, 2, "尚未登录", content);
            return true;
        } else if (act == SIGN_OUT) {
            sessions.remove(session);
        } else if (USER_INFO.contains(act)) {
            user(account, content);
            content.put("HasPhoneNum", "0");
        } else if (act == BALANCE) {
            content.put("Balance", "0");
            content.put("HasPassword", "0");
            content.put("NeedCheckPayPassword", "0");
        } else if (RECORDS.contains(act)) {
            content.put("TotalCount", "0");
            content.put("Data", "");
        } else {
            content.put("Balance", "0");
            answer(request, 23002, "余额不足", content);
            return true;
        }
        answer(request, 0, "", content);
        return true;
    }

    /** The account's fields as the platform's parsers read them; its number is made from its name. */
    private static void user(String account, Map<String, Object> content) {
        content.put("Uin", String.valueOf(account.hashCode() & 0x7fffffff));
        content.put("UserName", account);
        content.put("NickName", account);
        // no birthday, sex or area set: "0" and "" as for an account that never gave them
        for (String field : new String[] {"BornYear", "BornMonth", "BornDay", "Sex"})
            content.put(field, "0");
        content.put("Province", "");
        content.put("City", "");
        content.put("CheckSum", "");
    }

    private static String filled(Object first, Object second) {
        String value = first instanceof String && !((String) first).trim().isEmpty() ? (String) first
                : second instanceof String ? (String) second : "";
        return value.trim();
    }

    /** The result code goes in the packet and, as some of the app's parsers read it there, in the content. */
    private static void answer(Request request, int code, String message, Map<String, Object> content) throws IOException {
        content.put("ResultCode", String.valueOf(code));
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("ResultCode", code);
        packet.put("ErrorDesc", message);
        packet.put("Content", content);
        request.json(Json.write(packet));
    }
}
