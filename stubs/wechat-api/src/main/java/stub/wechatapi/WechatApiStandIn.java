/* A stand-in for WeChat's servers (api/mp/open.weixin.qq.com), used for development and tests; not part of the component. */
package stub.wechatapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import me.chanjar.weixin.common.util.crypto.SHA1;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in for WeChat's servers: an HTTPS server for api.weixin.qq.com and the consent pages of
 * mp/open.weixin.qq.com, an HTTP proxy tunnelling {@code CONNECT host:443} to it, a control server for testers,
 * and the pushes (component_verify_ticket, authorizations, events) that WeChat sends to the gateway.
 */
public class WechatApiStandIn {

    private static final Set<String> HOSTS = Set.of("api.weixin.qq.com", "mp.weixin.qq.com", "open.weixin.qq.com");
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    final String appId;
    final String secret;
    private final String token;
    private final Properties settings;
    private final String gateway;
    private final WxCryptUtil crypt;
    private final Platform platform;
    private final ExecutorService pool = Executors.newCachedThreadPool(daemon("wechat-stand-in"));
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, daemon("wechat-stand-in-timer"));
    private HttpsServer https;
    private ServerSocket proxy;
    private HttpServer control;
    private volatile boolean ticketFailing;

    private WechatApiStandIn(Properties settings) {
        this.settings = settings;
        appId = required("wechat.component.app-id");
        secret = required("wechat.component.secret");
        token = required("wechat.component.token");
        String aesKey = required("wechat.component.aes-key");
        if (aesKey.length() != 43) {
            throw new IllegalArgumentException("wechat.component.aes-key must have 43 characters");
        }
        gateway = required("wechat.stand-in.gateway").replaceAll("/+$", "");
        crypt = new WxCryptUtil(token, aesKey, appId);
        platform = new Platform(this);
        for (String draft : setting("wechat.stand-in.drafts", "").split(",")) {
            if (!draft.isBlank()) {
                platform.addDraft(draft.trim());
            }
        }
    }

    /** Starts everything with these settings and returns once all servers listen. */
    public static WechatApiStandIn start(Properties settings) throws Exception {
        WechatApiStandIn standIn = new WechatApiStandIn(settings);
        standIn.startServers();
        return standIn;
    }

    /** args[0]: the path of a .properties settings file; starts and keeps running. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            throw new IllegalArgumentException("usage: WechatApiStandIn SETTINGS.properties");
        }
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(Path.of(args[0]))) {
            settings.load(in);
        }
        start(settings);
        new CountDownLatch(1).await();
    }

    public int proxyPort() {
        return proxy.getLocalPort();
    }

    public int controlPort() {
        return control.getAddress().getPort();
    }

    /** Pushes a new component_verify_ticket to the gateway now; a failure is only logged (once until it works again). */
    public void pushTicket() {
        try {
            sendTicket();
            if (ticketFailing) {
                log("component_verify_ticket pushed");
            }
            ticketFailing = false;
        } catch (IOException | RuntimeException e) {
            if (!ticketFailing) {
                log("component_verify_ticket push failed, retrying every " + setting("wechat.stand-in.ticket-seconds", "10")
                        + " s: " + e.getMessage());
            }
            ticketFailing = true;
        }
    }

    /** Encrypts a plain message or event XML as WeChat does, posts it to the gateway's /notify/{appid}/callback and answers its reply decrypted, or "". */
    public String push(String appid, String messageXml) {
        try {
            String openid = tag(messageXml, "FromUserName");
            String reply = post("/notify/" + appid + "/callback", openid == null ? "" : "&openid=" + URLEncoder.encode(openid, UTF_8),
                    messageXml).trim();
            return tag(reply, "Encrypt") == null ? reply
                    : crypt.decrypt(tag(reply, "MsgSignature"), tag(reply, "TimeStamp"), tag(reply, "Nonce"), reply);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user_version currently released for that mini program, or null. */
    public String releasedVersion(String appid) {
        synchronized (platform) {
            Platform.Account account = platform.accounts.get(appid);
            return account == null || account.releases.isEmpty() ? null : account.releases.peek().get("user_version").getAsString();
        }
    }

    /** The text contents sent through cgi-bin/message/custom/send by that authorizer, in order. */
    public List<String> customMessages(String appid) {
        synchronized (platform) {
            Platform.Account account = platform.accounts.get(appid);
            return account == null ? List.of() : new ArrayList<>(account.customMessages);
        }
    }

    public void stop() {
        timer.shutdownNow();
        https.stop(0);
        control.stop(0);
        close(proxy);
        pool.shutdownNow();
    }

    String setting(String key, String fallback) {
        String value = settings.getProperty(key);
        return value == null || value.isBlank() ? fallback : value.trim();
    }

    private String required(String key) {
        String value = setting(key, null);
        if (value == null) {
            throw new IllegalArgumentException("setting " + key + " missing");
        }
        return value;
    }

    static void log(String message) {
        System.out.println("[wechat-stand-in] " + message);
    }

    // ---- servers ----

    private void startServers() throws Exception {
        https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", platform::handle);
        https.setExecutor(pool);
        https.start();
        proxy = new ServerSocket(Integer.parseInt(setting("wechat.stand-in.proxy-port", "0")), 50, LOOPBACK);
        pool.execute(this::acceptProxy);
        control = HttpServer.create(new InetSocketAddress(LOOPBACK, Integer.parseInt(setting("wechat.stand-in.control-port", "0"))), 50);
        control.createContext("/", this::control);
        control.setExecutor(pool);
        control.start();
        timer.scheduleWithFixedDelay(this::pushTicket, 0, Long.parseLong(setting("wechat.stand-in.ticket-seconds", "10")), TimeUnit.SECONDS);
        log("proxy on port " + proxyPort() + ", control on port " + controlPort() + ", pushing to " + gateway);
    }

    /** The HTTPS server's key from the keystore, which is made (self-signed, for the WeChat host names) if missing. */
    private SSLContext sslContext() throws Exception {
        File file = new File(setting("wechat.stand-in.keystore", "target/wechat-stand-in.p12")).getAbsoluteFile();
        String password = setting("wechat.stand-in.keystore-password", "changeit");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // The certificate made here is self-signed, unlike the real WeChat hosts, whose
            // certificates chain to a public certificate authority. A client checking against the
            // JVM's default certificate store rejects this server unless it is set up to accept
            // this keystore's certificate.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "wechat-stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.weixin.qq.com, O=WeChat stand-in", "-ext", "SAN=dns:api.weixin.qq.com,dns:mp.weixin.qq.com,dns:open.weixin.qq.com",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + output);
            }
            log("created keystore " + file);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file.toPath())) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), new TrustManager[0], null); // no client certificates; the JVM's trust store stays untouched
        return context;
    }

    private void acceptProxy() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                // closed by stop(), or a failed accept
            }
        }
    }

    /** Answers CONNECT to a WeChat host by tunnelling bytes to the HTTPS server; anything else is refused. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("closed before the request head ended");
                }
                head.write(b);
            }
            String[] request = head.toString(ISO_8859_1).split("\r\n")[0].split(" ");
            OutputStream out = client.getOutputStream();
            if (request.length < 2 || !request[0].equals("CONNECT")) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
            } else if (!HOSTS.contains(request[1].replaceAll(":\\d+$", "").toLowerCase())) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
            } else {
                Socket server = new Socket(LOOPBACK, https.getAddress().getPort());
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                pool.execute(() -> pump(server, client));
                pump(client, server);
            }
        } catch (IOException e) {
            // the client went away
        }
        close(client);
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
        close(from);
        close(to);
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** POST /push/ticket, POST /push/{appid} with a message XML, POST /draft with "user_version:user_desc". */
    private void control(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        int status = 200;
        String answer;
        try {
            if (!exchange.getRequestMethod().equals("POST") || !path.matches("/push/[^/]+|/draft")) {
                status = 404;
                answer = "POST /push/ticket, /push/{appid} (a message XML) or /draft (user_version:user_desc)";
            } else if (path.equals("/push/ticket")) {
                sendTicket();
                answer = "component_verify_ticket pushed";
            } else if (path.equals("/draft")) {
                synchronized (platform) {
                    answer = "draft_id " + platform.addDraft(body.trim());
                }
            } else {
                answer = push(path.substring("/push/".length()), body);
            }
        } catch (IOException | RuntimeException e) {
            status = 502;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // ---- pushes ----

    private void sendTicket() throws IOException {
        String ticket;
        synchronized (platform) {
            ticket = platform.issueTicket();
        }
        post("/notify/receive_ticket", "", Platform.xml("AppId", appId, "CreateTime", Platform.now() / 1000,
                "InfoType", "component_verify_ticket", "ComponentVerifyTicket", ticket));
    }

    /** Pushes a plain XML to the gateway on a background thread after delayMillis; failures are logged. */
    void pushLater(long delayMillis, String path, String plainXml) {
        later(delayMillis, () -> {
            try {
                post(path, "", plainXml);
            } catch (IOException | RuntimeException e) {
                log("push to " + path + " failed: " + e.getMessage());
            }
        });
    }

    void later(long delayMillis, Runnable task) {
        timer.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Encrypts the XML as WeChat does and posts it with timestamp, nonce, signature, encrypt_type and msg_signature. */
    private String post(String path, String query, String plainXml) throws IOException {
        String encrypted = crypt.encrypt(plainXml);
        String timestamp = tag(encrypted, "TimeStamp");
        String nonce = tag(encrypted, "Nonce");
        URL url = new URL(gateway + path + "?timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA1.gen(token, timestamp, nonce)
                + "&encrypt_type=aes&msg_signature=" + tag(encrypted, "MsgSignature") + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(encrypted.getBytes(UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String reply = in == null ? "" : new String(in.readAllBytes(), UTF_8);
        if (status >= 300) {
            throw new IOException("gateway answered " + status + " to " + path + ": " + reply);
        }
        return reply;
    }

    /** The text of the first element of that name in an XML (CDATA or not), or null. */
    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
