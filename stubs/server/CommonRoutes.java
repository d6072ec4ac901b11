// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Endpoints outside the app's own server: the LeanCloud object read (LeanCloud's plain JSON, no envelope)
// and file downloads (any .apk path, under any host or the fixed IP, gets a generated body).
package server;

import com.google.gson.JsonObject;

import java.io.IOException;

public class CommonRoutes {

    static final int DOWNLOAD_SIZE = 64 * 1024;

    public static void register(Server server) {
        // GET /1.1/classes/{className}/{objectId}
        server.on("/1.1/classes/", "", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String[] parts = call.path().substring("/1.1/classes/".length()).split("/");
                JsonObject object = parts.length == 2 ? Server.state().leanObject(parts[0], parts[1]) : null;
                if (object == null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 101);
                    error.addProperty("error", "Object not found.");
                    call.json(404, error);
                    return;
                }
                JsonObject answer = object.deepCopy();
                answer.addProperty("objectId", parts[1]);
                call.json(200, answer);
            }
        });

        server.on("/", ".apk", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                byte[] body = new byte[DOWNLOAD_SIZE];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) (i * 31 + 7);
                }
                call.send(200, "application/vnd.android.package-archive", body);
            }
        });
    }
}
