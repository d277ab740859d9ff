/*
 * Stand-in for the cloud server (see README); the real cloud is not rebuilt here. An HTTP server on the
 * loopback address at a port the system picks: start() points the cloud client at it through the
 * "obbeto.cloud.url" setting. It answers each API name with the result that the run put in `results`,
 * any other with an error answer, and keeps the requests it got.
 */
package obbeto.sydetor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.android.network.Business;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudStandIn {
    public static final String NOT_FOUND = "API_NOT_FOUND";
    public static final Map<String, Object> results = new ConcurrentHashMap<>();
    public static final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            String api = request.getString("a");
            JSONObject answer = new JSONObject();
            answer.put("success", results.containsKey(api));
            if (results.containsKey(api)) {
                answer.put("result", results.get(api));
            } else {
                answer.put("errorCode", NOT_FOUND);
                answer.put("errorMsg", "no result for " + api);
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        InetSocketAddress address = server.getAddress();
        System.setProperty(Business.CLOUD_URL, "http://" + address.getHostString() + ":" + address.getPort() + "/");
    }
}
