/*
 * Stand-in server (see StandInServer): not the real weather service of api.weather.example. It
 * keeps the weather of several cities (data/weather/cities.json, under the codes of the app's city
 * list) and gives it for today: the forecast runs from yesterday to three days ahead. A city it does
 * not keep answers {}, which the app reads as no weather. City locate gives the nearest city it
 * keeps; soft/version the entry of data/weather/version.json for the app id; file/CalendarData the
 * almanac of a year (a zip holding CalendarData.db).
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Weather implements Service {

    private static final String WEEK = "日一二三四五六";

    public String[] hosts() {
        return new String[] {"api.weather.example"};
    }

    public boolean handle(Request request) throws IOException {
        if (request.pathIs("/weather")) {
            Map<String, Object> city = null;
            for (Map<String, Object> each : cities(request)) {
                if (each.get("citycode").equals(request.param("citycode"))) {
                    city = each;
                }
            }
            request.json(Json.write(city == null ? Collections.emptyMap() : weather(city)));
        } else if (request.pathIs("/city/locate")) {
            request.json(Json.write(locate(request)));
        } else if (request.pathIs("/soft/version")) {
            Object entry = ((Map<?, ?>) Json.parse(request.read("weather/version.json"))).get(request.param("appid"));
            request.json(Json.write(entry == null ? Collections.emptyList() : Collections.singletonList(entry)));
        } else if (request.path().matches("/file/CalendarData/Calendar_\\d+_2\\.zip")) {
            request.file(request.data("weather/CalendarData/" + request.path().substring(19)));
        } else {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cities(Request request) throws IOException {
        return (List<Map<String, Object>>) Json.parse(request.read("weather/cities.json"));
    }

    /** The answer for a city: its weather as of now, the forecast days named by their weekday. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> weather(Map<String, Object> city) {
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        List<Object> days = new ArrayList<>();
        for (Object each : (List<Object>) city.get("days")) {
            Map<String, Object> forecast = new LinkedHashMap<>();
            forecast.put("week", "周" + WEEK.charAt(day.get(Calendar.DAY_OF_WEEK) - 1));
            forecast.putAll((Map<String, Object>) each);
            days.add(forecast);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> sun = new LinkedHashMap<>((Map<String, Object>) city.get("sun"));
        sun.put("sysdate", today);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("now", city.get("now"));
        answer.put("forecast", Collections.singletonMap("days", days));
        answer.put("sun", sun);
        answer.put("pm", city.get("pm"));
        answer.put("time", now);
        return answer;
    }

    /** The kept city nearest to lat/lon; citycode "error" when the place is not given. */
    private static Map<String, Object> locate(Request request) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("citycode", "error");
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(request.param("lat"));
            lon = Double.parseDouble(request.param("lon"));
        } catch (RuntimeException e) {
            return answer;
        }
        double nearest = Double.MAX_VALUE;
        for (Map<String, Object> city : cities(request)) {
            double north = ((Number) city.get("lat")).doubleValue() - lat;
            double east = (((Number) city.get("lon")).doubleValue() - lon) * Math.cos(Math.toRadians(lat));
            if (north * north + east * east < nearest) {
                nearest = north * north + east * east;
                answer.put("citycode", city.get("citycode"));
                answer.put("cityname", city.get("cityname"));
            }
        }
        return answer;
    }
}
