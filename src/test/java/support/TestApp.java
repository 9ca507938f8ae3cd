/*
 * Boots the app for Robolectric tests and records what it produces. listen installs a System.out
 * tee and starts StubServer, whose proxy settings send the app's HTTP traffic to it. It also maps
 * message kinds to Unity objects and adds facade listeners that write into results. start then
 * launches Host and runs it through the splash screen. signIn and waitFor advance the app until a
 * condition holds. All of this is static and shared by every test in the JVM.
 */
package support;

import com.branoro.java.BranoRoIAP;
import com.branoro.java.BranoRoPush;
import com.branoro.java.BranoRoUser;
import com.branoro.unity.LxMessageHandle;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import example.Host;
import stubserver.StubServer;

/** Starts the game as UnityPlayerRun does, and keeps what reaches Unity, the listeners and System.out. */
public class TestApp {
    /** "User 2 msg", "IAP 1 msg", "Push 0 msg": what the facade listeners heard. */
    public static final List<String> results = new ArrayList<>();
    /**
     * Written from app threads and StubServer's threads; every access holds the TestApp.class
     * lock, which output() takes too.
     */
    private static final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    /** Everything printed so far: Unity's messages, App Events, the servers' requests. */
    public static synchronized String output() {
        return captured.toString();
    }

    public static void listen() {
        // Makes listen run only once per JVM: no second tee, server or set of listeners, and the
        // proxy properties are not reset again.
        if (System.out instanceof Tee) {
            return;
        }
        // Installed first so that everything printed afterwards, including StubServer's request
        // lines, is captured.
        System.setOut(new Tee(System.out));
        StubServer.start();
        // Kinds 1 to 3 map to the pay, user and push objects. Kind 2 gives the
        // "UnitySendMessage(UserManager, OnUserResult, …)" line that SignInTest expects.
        LxMessageHandle.registerCallBack(1, "PayManager", "OnPayResult");
        LxMessageHandle.registerCallBack(2, "UserManager", "OnUserResult");
        LxMessageHandle.registerCallBack(3, "PushManager", "OnPushResult");
        BranoRoUser.getInstance().setListener((code, msg) -> results.add("User " + code + " " + msg));
        BranoRoIAP.getInstance().setListener((code, msg) -> results.add("IAP " + code + " " + msg));
        BranoRoPush.getInstance().setListener((code, msg) -> results.add("Push " + code + " " + msg));
    }

    /** The launcher activity, the splash handing off to BranoRoActivity, and the plug-ins loaded. */
    public static Host start() {
        listen();
        Host host = new Host().start();
        // 7000 ms of app time covers the launcher, the splash screen and the plug-in loading
        // before any test step.
        host.run(7000);
        return host;
    }

    /** BranoRoUser.login, then the player picks the guest sign-in, and its result reaches the listener. */
    public static void signIn(Host host) {
        BranoRoUser.getInstance().login();
        // The tap below would miss if the login screen were not shown yet.
        waitFor(host, () -> host.find("btn_login_guest") != null && host.find("btn_login_guest").isShown());
        host.tap("btn_login_guest");
        // Stops on success (2) or failure (5), so refused sign-ins return as soon as they fail
        // instead of running until the limit.
        waitFor(host, () -> results.stream().anyMatch(r -> r.startsWith("User 2 ") || r.startsWith("User 5 ")));
    }

    /** Lets the app run until done holds, for about 40 s at most (the servers answer in real time). */
    public static void waitFor(Host host, BooleanSupplier done) {
        // At most 600 rounds, each running the app for 100 ms and then sleeping 40 ms in real
        // time, so StubServer's threads can answer.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            host.run(100);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still goes on until done holds or the
                // limit is reached.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Copies every byte to captured and to the original console. The true passed to super turns on
     * autoflush.
     */
    private static class Tee extends PrintStream {
        Tee(PrintStream console) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    synchronized (TestApp.class) {
                        captured.write(b);
                    }
                    console.write(b);
                }
            }, true);
        }
    }
}
