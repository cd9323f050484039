/*
 * Stand-in for the college's SOAP web services (soap.example, www.service.example, portal.example), which can't be
 * reached here: an HTTP server on 127.0.0.1 that answers every operation the app calls, on any host and path, from
 * data.xml beside this file, and serves the profile photos in Photos/. start() points the JVM's proxy settings
 * (http.proxyHost, http.proxyPort) at it, so no address in the app changes. The SMS gateway is a device: the
 * message it would send goes to standard output.
 */
package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CollegeServices {
    static final String DIR = "stubs/server/services/";
    public final Document data;
    private final HttpServer server;

    private CollegeServices() throws Exception {
        data = parser().parse(new File(DIR + "data.xml"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static CollegeServices start() throws Exception {
        CollegeServices services = new CollegeServices();
        services.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(services.server.getAddress().getPort()));
        return services;
    }

    public void stop() {
        server.stop(0);
    }

    private static DocumentBuilder parser() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/Photos/")) {
                File photo = new File(DIR + "Photos", new File(path).getName());
                if (!photo.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                reply(exchange, Files.readAllBytes(photo.toPath()));
                return;
            }
            Document request = parser().parse(exchange.getRequestBody());
            Element body = (Element) request.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
            Element operation = (Element) body.getElementsByTagNameNS("*", "*").item(0);
            String name = operation.getLocalName();
            String result = answer(name, operation);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            reply(exchange, ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<" + name + "Response xmlns=\"" + operation.getNamespaceURI() + "\"><" + name + "Result>" + result + "</" + name + "Result></" + name + "Response>"
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("services: " + e);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private String answer(String operation, Element request) {
        switch (operation) {
            case "GetAIIMSAppVersion":
                return select("AppVersion", e -> true);
            case "GetCircular":
                return wrap("Circulars", select("Circular", e -> !date(text(e, "ActivateDate")).after(date(text(request, "dDate")))));
            case "GetAttendance":
                return wrap("Attendance", select("Subjects", e -> e.getAttribute("CandidateID").equals(text(request, "nCandidateID"))
                        && date(e.getAttribute("ClassDate")).equals(date(text(request, "dClassDate")))));
            case "AcademicTimeTable":
                String id = text(request, "TimeTableID");
                return wrap("AcademicTimeTable", select("TimeTable", e -> e.getAttribute("Status").equals(text(request, "Status"))
                        && (id.isEmpty() || id.equals(e.getAttribute("TimeTableID")))));
            case "CandidateLogin":
                Element student = student("UniqueRollNo", text(request, "cRollNo"));
                String candidateID = text(request, "nCandidateID");
                boolean matches = student != null && student.getAttribute("Password").equals(text(request, "cPassword"))
                        && (candidateID.isEmpty() || candidateID.equals(text(student, "CandidateID")));
                return matches ? xml(student, "Login") : "<Login/>";
            case "ForgotPassword":
                student = student("UniqueRollNo", text(request, "UserID"));
                if (student == null) {
                    return "<ForgotPassword/>";
                }
                String mobile = student.getAttribute("Mobile");
                if (!mobile.isEmpty()) {
                    System.out.println("SMS to " + mobile + ": your password is " + student.getAttribute("Password"));
                }
                return "<ForgotPassword><SMSSent>" + (mobile.isEmpty() ? "Not Sent" : "Sent") + "</SMSSent></ForgotPassword>";
            case "StudentChangePassword":
                student = student("CandidateID", text(request, "CandidateID"));
                boolean current = student != null && student.getAttribute("Password").equals(text(request, "CurPassword"));
                if (current) {
                    student.setAttribute("Password", text(request, "NewPassword"));
                }
                return "<StudentChangePassword><PassChanged>" + (current ? "1" : "0") + "</PassChanged></StudentChangePassword>";
            default:
                throw new IllegalArgumentException("no operation " + operation);
        }
    }

    private Element student(String field, String value) {
        NodeList students = data.getElementsByTagName("Student");
        for (int i = 0; i < students.getLength(); i++) {
            if (text((Element) students.item(i), field).equals(value)) {
                return (Element) students.item(i);
            }
        }
        return null;
    }

    private String select(String tag, Predicate<Element> wanted) {
        StringBuilder xml = new StringBuilder();
        NodeList records = data.getElementsByTagName(tag);
        for (int i = 0; i < records.getLength(); i++) {
            if (wanted.test((Element) records.item(i))) {
                xml.append(xml((Element) records.item(i), tag));
            }
        }
        return xml.toString();
    }

    private static String wrap(String tag, String records) {
        return records.isEmpty() ? "" : "<" + tag + ">" + records + "</" + tag + ">";
    }

    /** The element under the given name with its child elements, leaving out the stand-in's own attributes. */
    private static String xml(Element e, String tag) {
        StringBuilder children = new StringBuilder();
        for (int i = 0; i < e.getChildNodes().getLength(); i++) {
            if (e.getChildNodes().item(i) instanceof Element) {
                Element child = (Element) e.getChildNodes().item(i);
                children.append(xml(child, child.getTagName()));
            }
        }
        if (children.length() == 0) {
            children.append(e.getTextContent().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        return "<" + tag + ">" + children + "</" + tag + ">";
    }

    private static String text(Element e, String tag) {
        NodeList found = e.getElementsByTagNameNS("*", tag);
        return found.getLength() > 0 ? found.item(0).getTextContent().trim() : "";
    }

    private static Date date(String date) {
        try {
            return new SimpleDateFormat("d/MMMM/yyyy", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void reply(HttpExchange exchange, byte[] body) throws Exception {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
