package com.alvavan.xueba;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (bin/start): runs the app from its launcher under Robolectric against the
 * stand-in backend, then takes commands, one a line, from standard input:
 * show | click ID-OR-TEXT | type ID TEXT | back | pick IMAGE-FILE | wait SECONDS | log | service CLASS | open CLASS
 * | teacher CMD [KEY VALUE]... | quit.
 * After each it prints the screen, its visible texts and a new toast, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (AppDriver app = AppDriver.withServer()) {
            System.out.println("stand-in backend on http://127.0.0.1:" + app.server.port());
            app.launch();
            print(app, 0);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            int step = 1;
            // Starts past the lines the launch produced, so the per-step filter below reports only
            // lines caused by commands.
            int logShown = app.server.log().size();
            int outsideShown = 0;
            com.alvavan.xueba.live.TeacherClient teacher = null;
            int heardShown = 0;
            // The update also runs after a skipped blank or # line, so screenshot numbers can skip
            // values.
            for (String line; (line = in.readLine()) != null; step++) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // The limit of 3 keeps the rest of the line whole in w[2], so "type ID two words"
                // passes "two words" and an open command keeps its JSON intact.
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "quit":
                            return;
                        case "click":
                            // Skips the six characters of "click "; a bare "click" throws
                            // StringIndexOutOfBoundsException, which the catch below reports.
                            app.click(line.substring(6).trim());
                            break;
                        case "type":
                            app.type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            app.back();
                            break;
                        case "pick":
                            app.handBack(new java.io.File(line.substring(5).trim()));
                            break;
                        case "wait":
                            // Seconds to milliseconds, truncated: "wait 1.5" advances 1500 ms.
                            app.advance((long) (Double.parseDouble(w[1]) * 1000));
                            break;
                        case "log":
                            for (String l : app.server.log()) {
                                System.out.println("  server: " + l);
                            }
                            break;
                        case "service":
                            // as the host starts a service: service .service.AlarmService
                            app.startService(new android.content.Intent().setClassName("com.alvavan.xueba",
                                    w[1].startsWith(".") ? "com.alvavan.xueba" + w[1] : w[1]));
                            break;
                        case "open": {
                            // as the host opens an exported screen: open .activity.HomeActivity; the extras the host
                            // hands it may follow as one JSON object, an object value being the bean of the class
                            // after its name (default .bean.NAME), a number an int ("NAME:long" a long):
                            // {"Ask4Gratuity:.bean.gratuity.Ask4Gratuity":{...}}, {"id:long":5}
                            android.content.Intent intent = new android.content.Intent().setClassName("com.alvavan.xueba",
                                    w[1].startsWith(".") ? "com.alvavan.xueba" + w[1] : w[1]);
                            com.alibaba.fastjson.JSONObject extras = com.alibaba.fastjson.JSON.parseObject(w.length > 2 ? w[2] : "{}");
                            for (String key : extras.keySet()) {
                                // For key "id:long", name is "id" and bean is "long"; for key
                                // "Ask4Gratuity", bean defaults to ".bean.Ask4Gratuity".
                                String name = key.split(":")[0];
                                String bean = key.contains(":") ? key.substring(key.indexOf(':') + 1) : ".bean." + name;
                                Object value = extras.get(key);
                                if (value instanceof com.alibaba.fastjson.JSONObject) {
                                    // A leading dot is resolved against the app package, and the
                                    // parsed object must be Serializable or the cast throws.
                                    intent.putExtra(name, (java.io.Serializable) extras.getObject(key, com.alibaba.fastjson.util.TypeUtils
                                            .loadClass(bean.startsWith(".") ? "com.alvavan.xueba" + bean : bean)));
                                } else if (value instanceof Number && bean.equals("long")) {
                                    intent.putExtra(name, ((Number) value).longValue());
                                } else if (value instanceof Number) {
                                    // Numbers without the long marker become ints, so a value such
                                    // as 2.7 arrives as 2; strings, booleans and arrays fall
                                    // through to their string form.
                                    intent.putExtra(name, ((Number) value).intValue());
                                } else {
                                    intent.putExtra(name, String.valueOf(value));
                                }
                            }
                            app.open(intent);
                            break;
                        }
                        case "teacher": {
                            // the teacher's side of the class on screen (a second signaling client in its
                            // channel): teacher hello coursewareLast 3 | teacher handwriting handwriting 1,0.1,0.2;...
                            if (teacher == null) {
                                // Created once, from the CoursesContent extra of whatever screen
                                // is current at the first teacher command, then reused; without
                                // that extra getId() throws, the catch reports it and teacher
                                // stays null.
                                teacher = new com.alvavan.xueba.live.TeacherClient(((com.alvavan.xueba.bean.rts.CoursesContent)
                                        app.current().getIntent().getSerializableExtra("CoursesContent")).getId());
                            }
                            // Split without a limit: a[1] is the command, every later token is
                            // content; a bare "teacher" makes the array size negative and is
                            // reported as failed.
                            String[] a = line.split("\\s+");
                            Object[] content = new Object[a.length - 2];
                            for (int i = 2; i < a.length; i++) {
                                // Tokens made only of digits, dots and a minus sign are sent as
                                // JSON numbers, "3" as a number rather than text; "1,0.1,0.2;..."
                                // has commas and stays a string.
                                content[i - 2] = a[i].matches("-?[0-9.]+") ? com.alibaba.fastjson.JSON.parse(a[i]) : a[i];
                            }
                            teacher.send(a[1], content);
                            // Lets the app handle the message before the screen is printed.
                            app.settle();
                            break;
                        }
                        case "show":
                            break;
                        default:
                            System.out.println("  unknown command");
                    }
                } catch (AssertionError | RuntimeException e) {
                    System.out.println("  failed: " + e);
                }
                // Only SMS and mail lines are echoed each step; the log command prints everything.
                for (String l : app.server.log().subList(logShown, app.server.log().size())) {
                    if (l.contains("SMS") || l.contains("mail")) {
                        System.out.println("  server: " + l);
                    }
                }
                logShown = app.server.log().size();
                // Intents the app handed to other apps since the last step, as URIs.
                for (android.content.Intent other : app.outside().subList(outsideShown, app.outside().size())) {
                    System.out.println("  other app: " + other.toUri(0));
                }
                outsideShown = app.outside().size();
                for (; teacher != null && heardShown < teacher.heard.size(); heardShown++) {
                    // Acknowledgements are skipped; every other heard message is printed.
                    if (!"ack".equals(teacher.heard.get(heardShown).getString("cmd"))) {
                        System.out.println("  to the teacher: " + teacher.heard.get(heardShown));
                    }
                }
                print(app, step);
            }
        }
    }

    /**
     * Persists across steps; compared with Robolectric's running toast count so each toast is
     * printed once.
     */
    private static int toastsShown;

    private static void print(AppDriver app, int step) throws Exception {
        System.out.println("screen: " + (app.current() == null ? "none" : app.current().getClass().getName()));
        for (String t : app.texts()) {
            System.out.println("  text: " + t);
        }
        // Several toasts in one step print only the latest.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("  toast: " + AppDriver.lastToast());
        }
        for (String n : app.notifications()) {
            System.out.println("  notification: " + n);
        }
        // Screenshots are named step-N, with step 0 for the screen right after launch.
        if (app.current() != null) {
            System.out.println("  screenshot: " + app.screenshot("step-" + step));
        }
    }
}
