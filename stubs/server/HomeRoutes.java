// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The home tab's endpoints: the home configuration (the tiles of the service grid) from the data's "home",
// and the weather service's "now" query (HeWeather v5's plain JSON, no envelope) from the data's "weather"
// list, found by city name, city id or "lon,lat" (the nearest city within half a degree).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class HomeRoutes {

    public static void register(Server server) {
        // POST /appEstatelc/get/heardAll  spId
        server.on("/appEstatelc/get/heardAll", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (call.param("spId", "").isEmpty()) {
                    call.fail(500, "spId不能为空");
                    return;
                }
                call.ok(Server.state().object("home").deepCopy());
            }
        });

        // GET /v5/now  city, key
        server.on("/v5/now", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject found = findCity(call.param("city", ""));
                JsonObject answer = new JsonObject();
                if (call.param("key", "").isEmpty()) {
                    answer.addProperty("status", "invalid key");
                } else if (found == null) {
                    answer.addProperty("status", "unknown city");
                } else {
                    answer = found.deepCopy();
                    answer.addProperty("status", "ok");
                }
                JsonArray list = new JsonArray();
                list.add(answer);
                JsonObject body = new JsonObject();
                body.add("HeWeather5", list);
                call.json(200, body);
            }
        });
    }

    private static JsonObject findCity(String city) {
        JsonObject nearest = null;
        double best = 0.5;
        String[] lonLat = city.split(",");
        for (JsonElement element : Server.state().list("weather")) {
            JsonObject basic = element.getAsJsonObject().getAsJsonObject("basic");
            if (city.equals(basic.get("city").getAsString()) || city.equalsIgnoreCase(basic.get("id").getAsString())) {
                return element.getAsJsonObject();
            }
            if (lonLat.length == 2) {
                try {
                    double distance = Math.hypot(Double.parseDouble(lonLat[0]) - basic.get("lon").getAsDouble(),
                            Double.parseDouble(lonLat[1]) - basic.get("lat").getAsDouble());
                    if (distance < best) {
                        best = distance;
                        nearest = element.getAsJsonObject();
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return nearest;
    }
}
