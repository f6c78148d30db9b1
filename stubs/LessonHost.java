/*
 * Stand-in for the lesson host, which can't be had here: a small HTTP server on loopback that
 * serves lessons from a folder. GET /{name} answers the lessons of the sub-folder {name}, one file
 * per lesson (the file's name without its extension is the title, its text the body), as
 * {"nodes":[{"title":...,"body":...}]} in ISO-8859-1, the encoding the app reads; an unknown name
 * answers 404.
 *
 * Run: java stubs/LessonHost.java FOLDER [PORT]   (port 0 or none: any free port)
 * It prints the address it serves on, then serves until it is stopped.
 */

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class LessonHost {

    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File lessons = new File(folder, name);
            byte[] answer;
            int status;
            if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !lessons.isDirectory()) {
                status = 404;
                answer = new byte[0];
            } else {
                status = 200;
                answer = nodes(lessons).getBytes(StandardCharsets.ISO_8859_1);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=iso-8859-1");
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        System.out.println("Lesson host on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static String nodes(File lessons) throws IOException {
        File[] files = lessons.listFiles(File::isFile);
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"nodes\":[");
        for (File file : files) {
            String title = file.getName().replaceFirst("\\.[^.]*$", "");
            String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"title\":").append(quote(title)).append(",\"body\":").append(quote(body)).append('}');
        }
        return json.append("]}").toString();
    }

    // A JSON string; characters outside ISO-8859-1 are escaped so they survive that encoding.
    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < 0x20 || c > 0xff) quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
