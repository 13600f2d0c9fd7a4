/*
 * Stand-in for the almanac web site that CalendarAdapter reads, which no machine here reaches: an
 * HTTP server on loopback that serves /huangli/Y-M-D.html for any date, computed with the served
 * lunar library, in the element classes the adapter reads. Point the adapter at it with the
 * system property "almanac.url" set to baseUrl().
 */
package almanac;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlmanacPageServer {
    private static final Pattern PAGE = Pattern.compile("/huangli/(\\d{4})-(\\d{1,2})-(\\d{1,2})\\.html");
    private final HttpServer server;

    public AlmanacPageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/huangli/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/huangli/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PAGE.matcher(exchange.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        if (matcher.matches()) {
            body = page(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3))).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String page(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        String jishen = String.join(" ", lunar.getDayJiShen());
        String xiongsha = String.join(" ", lunar.getDayXiongSha());
        return "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<div class=\"suitable_con huanglisuoyi\">" + String.join(" ", lunar.getDayYi()) + "</div>"
                + "<div class=\"suitable_con huanglisuoji\">" + String.join(" ", lunar.getDayJi()) + "</div>"
                + "<p class=\"solar\">财神 " + lunar.getDayPositionCaiDesc() + "</p>"
                + "<p class=\"solar\">凶煞 " + xiongsha + "</p>"
                + "<p class=\"kalendar_foot_global\">吉神 " + jishen + "</p>"
                + "<p class=\"jishen\">吉神宜趋 " + jishen + "</p>"
                + "<p class=\"jishen\">凶神宜忌 " + xiongsha + "</p>"
                + "<p class=\"cs\">财神 " + lunar.getDayPositionCai() + " " + lunar.getDayPositionCaiDesc() + "</p>"
                + "<p class=\"cs\">喜神 " + lunar.getDayPositionXi() + " " + lunar.getDayPositionXiDesc() + "</p>"
                + "</body></html>";
    }
}
