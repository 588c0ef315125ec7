package com.dalbenia.paramita;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.Utility;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in school server (stubs/server) once per test JVM, on the port the db_url string names. */
public final class TestServer {

    public static final int PORT = 8089;
    public static final String API_KEY = "NFA-7A41-SAMPLE-KEY";
    private static Process process;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server/school_server.py", String.valueOf(PORT))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/school_server.log"));
        pb.environment().put("SCHOOL_SERVER_LOG", "target/received.log");
        process = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not start: see target/school_server.log");
    }

    /**
     * Leaves the preferences as signing in with the sample account and choosing the student with
     * this enrollment id do (LoginActivity, then Utility.loadStudentData).
     */
    public static void signIn(Context context, String enrollmentId) throws Exception {
        SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putString("SchoolApiKey", API_KEY).putString("usernamekey", "parent1")
                .putString("passwordkey", "paramita123").putBoolean("isloggedin", true)
                .putString("main_user_id", "5001").putString("main_student_enrollment_id", "101")
                .putString("schoolServiceURLKey", "http://127.0.0.1:" + PORT + "/SchoolService.asmx").commit();
        for (StudentInfoModel student : ApiClient.getClient1(context).create(ApiInterface.class)
                .getSiblingAccounts("101", "5001", API_KEY).execute().body()) {
            if (student.getStudentEnrollmentId().equals(enrollmentId)) {
                Utility.loadStudentData(context, student);
            }
        }
    }

    /** What the server kept from the Save, Logout and SendExceptionMail calls, as JSON text. */
    public static String received() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/api/_received").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the main looper until the condition holds: network replies arrive on background threads.
     * The looper's clock moves on with the wait, as a device's does, so delayed messages (such as
     * Picasso's batched deliveries) come due.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
