/* Stand-in for the plugin's update site, http://shop-updates.example, which can't be reached here: an
 * HTTP server on loopback that answers /Updates/PexShop/Updates.html with the version it was started
 * with. The JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) point the
 * plugin's request at it. Start: java -cp standin-server.jar standin.UpdateSite <port> <version> */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class UpdateSite {

	public static HttpServer start(int port, String version) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/Updates/PexShop/Updates.html", exchange -> {
			byte[] body = version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		return http;
	}

	public static void main(String[] args) throws IOException {
		String version = args.length > 1 ? args[1] : "";
		HttpServer http = start(Integer.parseInt(args[0]), version);
		System.out.println("Update site on 127.0.0.1:" + http.getAddress().getPort() + " publishes \"" + version + "\"");
	}
}
