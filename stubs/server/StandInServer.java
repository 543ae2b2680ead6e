/*
 * Stand-in server: not the app's real servers, which can't be had. A small local HTTP server on the
 * JDK's com.sun.net.httpserver that answers the *.example hosts the app contacts, each service from
 * its own data under stubs/server/data and the request. The JVM reaches it through the hosts file
 * stubs/server/hosts (-Djdk.net.hosts.file); the README gives the commands.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final Map<String, Service> services = new TreeMap<>();
    private final File data;

    StandInServer(File data) {
        this.data = data;
    }

    void add(Service service) {
        for (String host : service.hosts()) {
            services.put(host, service);
        }
    }

    /** Usage: StandInServer [port, default 80] [data folder, default stubs/server/data] [address, default 127.0.0.1] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = new StandInServer(data);
        // one line a service
        server.add(new Weather());
        server.add(new Feedback());
        server.add(new VersionUpdate());
        server.add(new Statistics());
        server.add(new AccountPlatform());
        server.add(new FontPay());
        server.add(new PointsMall());
        server.add(new PromotedApps());
        server.add(new MediaCatalogue());
        server.add(new LauncherXml());
        server.add(new Campaigns());
        server.add(new ThemeShop());
        server.add(new AppMarket());
        server.add(new HotWords());
        server.add(new MyShop());
        server.add(new SceneShop());
        server.add(new WidgetShop());

        String address = args.length > 2 ? args[2] : "127.0.0.1";
        HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("stand-in server on " + address + ":" + port + ", data " + data.getAbsolutePath()
                + ", hosts " + server.services.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, data);
        try {
            System.out.println(exchange.getRequestMethod() + " " + request.host() + exchange.getRequestURI().getRawPath()
                    + (request.query().isEmpty() ? "" : "?" + request.query()));
            Service service = services.get(request.host());
            if (request.path().startsWith("/files/")) {
                request.file(new File(data, request.path().substring(1)));
            } else if (service == null || !service.handle(request)) {
                request.notFound();
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            request.reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }
}
