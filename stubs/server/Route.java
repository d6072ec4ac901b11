// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// One endpoint's work: read the request from the Call and answer through it.
package server;

import java.io.IOException;

public interface Route {

    void handle(Call call) throws IOException;
}
